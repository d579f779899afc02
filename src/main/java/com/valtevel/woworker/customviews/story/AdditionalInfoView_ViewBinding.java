/*
 * Looks up AdditionalInfoView's five bound child views by resource id, assigns them to its fields,
 * and nulls them again in unbind(). The one-argument constructor uses the view itself as the root
 * to search, which fits a view that inflates its layout into itself.
 */
package com.valtevel.woworker.customviews.story;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class AdditionalInfoView_ViewBinding
implements Unbinder {
    private AdditionalInfoView target;

    public AdditionalInfoView_ViewBinding(AdditionalInfoView additionalInfoView) {
        this(additionalInfoView, additionalInfoView);
    }

    /**
     * Each lookup throws when the id is missing or the found view's class differs from the field,
     * so the inflated layout must contain all five ids with matching types.
     */
    public AdditionalInfoView_ViewBinding(AdditionalInfoView additionalInfoView, View view) {
        this.target = additionalInfoView;
        additionalInfoView.additionalInfoTitle = Utils.findRequiredViewAsType(view, R.id.additional_info_title, "field 'additionalInfoTitle'", TextViewCF.class);
        additionalInfoView.previewLayout = Utils.findRequiredViewAsType(view, R.id.preview_layout, "field 'previewLayout'", RelativeLayout.class);
        additionalInfoView.documentContainer = Utils.findRequiredViewAsType(view, R.id.document_container, "field 'documentContainer'", LinearLayout.class);
        additionalInfoView.fileIcon = Utils.findRequiredViewAsType(view, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        additionalInfoView.fileName = Utils.findRequiredViewAsType(view, R.id.file_name, "field 'fileName'", TextView.class);
    }

    @Override
    public void unbind() {
        AdditionalInfoView additionalInfoView = this.target;
        // The first call sets target to null, so a second call throws rather than clearing the
        // fields twice.
        if (additionalInfoView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        additionalInfoView.additionalInfoTitle = null;
        additionalInfoView.previewLayout = null;
        additionalInfoView.documentContainer = null;
        additionalInfoView.fileIcon = null;
        additionalInfoView.fileName = null;
    }
}
