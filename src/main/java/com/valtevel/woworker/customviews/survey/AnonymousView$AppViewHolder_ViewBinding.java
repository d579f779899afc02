/*
 * Assigns the seven child views of AnonymousView's view holder from a root view by resource id,
 * and nulls them all in unbind(). The bound widgets cover the end date, the anonymity notice, the
 * additional-info slot, the start and document buttons and the statistics list.
 */
package com.valtevel.woworker.customviews.survey;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.button_happy.ButtonView;

public class AnonymousView$AppViewHolder_ViewBinding
implements Unbinder {
    private AnonymousView.AppViewHolder target;

    /**
     * findRequiredViewAsType throws if an id is absent or the view has a different class, so
     * binding fails at once when the layout lacks a field. The two button ids must point at
     * ButtonView instances.
     */
    public AnonymousView$AppViewHolder_ViewBinding(AnonymousView.AppViewHolder appViewHolder, View view) {
        this.target = appViewHolder;
        appViewHolder.dateEnd = Utils.findRequiredViewAsType(view, R.id.date_end, "field 'dateEnd'", TextView.class);
        appViewHolder.anonymousText = Utils.findRequiredViewAsType(view, R.id.anonymous_text, "field 'anonymousText'", TextView.class);
        appViewHolder.additionalInfo = Utils.findRequiredViewAsType(view, R.id.additionalInfo, "field 'additionalInfo'", LinearLayout.class);
        appViewHolder.anonymousLayout = Utils.findRequiredViewAsType(view, R.id.anonymous_layout, "field 'anonymousLayout'", LinearLayout.class);
        appViewHolder.bwStart = Utils.findRequiredViewAsType(view, R.id.button_start, "field 'bwStart'", ButtonView.class);
        appViewHolder.bwIterationDocument = Utils.findRequiredViewAsType(view, R.id.button_iteration_document, "field 'bwIterationDocument'", ButtonView.class);
        appViewHolder.layoutStatistics = Utils.findRequiredViewAsType(view, R.id.layout_statistics, "field 'layoutStatistics'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is the guard against a second unbind(), which throws instead of clearing again.
        AnonymousView.AppViewHolder appViewHolder = this.target;
        if (appViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        appViewHolder.dateEnd = null;
        appViewHolder.anonymousText = null;
        appViewHolder.additionalInfo = null;
        appViewHolder.anonymousLayout = null;
        appViewHolder.bwStart = null;
        appViewHolder.bwIterationDocument = null;
        appViewHolder.layoutStatistics = null;
    }
}
