/*
 * A form section layout with a title TextView and a container for its rows;
 * FormSectionView_ViewBinding looks up both fields by id and fills them.
 */
package com.valtevel.woworker.customviews.forms;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.clubdecampo.k7.R;

public class FormSectionView extends LinearLayout {

    @BindView(R.id.section_title) TextView sectionTitle;
    @BindView(R.id.section_container) LinearLayout sectionContainer;

    protected FormSectionView() {
        super(null);
    }

}
