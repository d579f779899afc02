/*
 * Holds the title, error text and EditTextCF of a text-entry layout, each filled by Butter Knife
 * from its resource id.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import android.widget.TextView;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class FieldEditText$Holder {
    @BindView(R.id.field_title) TextView fieldTitle;
    @BindView(R.id.field_error) TextViewCF fieldError;
    @BindView(R.id.field_edit_text) EditTextCF fieldEditText;
}
