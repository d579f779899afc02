/*
 * Copies the five views that BlockQuestionMultiple.Holder needs out of an inflated layout into the
 * holder's fields, and clears them again. ButterKnife.bind on the holder builds this object, and
 * its constructor does the lookups. unbind is the matching teardown and can run only once per
 * binding.
 */
package com.valtevel.woworker.customviews.questions.question_types;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class BlockQuestionMultiple$Holder_ViewBinding implements Unbinder {
    private BlockQuestionMultiple.Holder target;

    /**
     * Each lookup throws, naming the field in the message, if the id is absent from source or the
     * view is not of the given type, so the layout must contain all five ids.
     */
    public BlockQuestionMultiple$Holder_ViewBinding(BlockQuestionMultiple.Holder holder, View source) {
        this.target = holder;
        holder.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
        holder.questionDescription = Utils.findRequiredViewAsType(source, R.id.question_description, "field 'questionDescription'", TextView.class);
        holder.questionOptional = Utils.findRequiredViewAsType(source, R.id.question_optional, "field 'questionOptional'", TextView.class);
        holder.questionOptions = Utils.findRequiredViewAsType(source, R.id.question_options, "field 'questionOptions'", ImageView.class);
        holder.containerOptions = Utils.findRequiredViewAsType(source, R.id.container_options, "field 'containerOptions'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BlockQuestionMultiple.Holder holder = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.questionTitle = null;
        holder.questionDescription = null;
        holder.questionOptional = null;
        holder.questionOptions = null;
        holder.containerOptions = null;
    }
}
