/*
 * ButterKnife binding for LegalActivity. It finds R.id.container as a required ScrollView,
 * searching the window's decor view in the one-argument form, and stores it in the activity's
 * field. unbind nulls the field and throws if it is called a second time.
 */
package com.valtevel.woworker.ui.legal;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class LegalActivity_ViewBinding implements Unbinder {
    private LegalActivity target;

    public LegalActivity_ViewBinding(LegalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LegalActivity_ViewBinding(LegalActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ScrollView.class);
    }

    @Override
    public void unbind() {
        LegalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
