/*
 * Binds and releases the layout_content LinearLayout of ContentHomeActivity in the ButterKnife
 * Unbinder style. The one-argument constructor searches the activity's decor view, and unbind
 * clears both the target reference and the field.
 */
package com.valtevel.woworker.ui.settings.content_home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ContentHomeActivity_ViewBinding implements Unbinder {

    private ContentHomeActivity target;

    public ContentHomeActivity_ViewBinding(ContentHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContentHomeActivity_ViewBinding(ContentHomeActivity target, View source) {
        this.target = target;

        // Fails with an exception if the layout has no layout_content view or that view is not a
        // LinearLayout.
        target.layoutContent = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContentHomeActivity target = this.target;
        // A second unbind call throws because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutContent = null;
    }
}
