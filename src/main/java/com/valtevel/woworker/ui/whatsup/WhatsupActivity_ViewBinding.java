/*
 * Binds the five views WhatsupActivity declares with @BindView by looking up their ids in a source
 * view, and clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType,
 * which fails with the quoted field description if the view is missing or has another type.
 */
package com.valtevel.woworker.ui.whatsup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WhatsupActivity_ViewBinding implements Unbinder {
  private WhatsupActivity target;

  @UiThread
  public WhatsupActivity_ViewBinding(WhatsupActivity target) {
    // With only the activity given, the window's decor view is the search root, so ids are looked
    // up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsupActivity_ViewBinding(WhatsupActivity target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'rlRoot'", RelativeLayout.class);
    target.ctLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'ctLayout'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'ivClose'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsupActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ctLayout = null;
    target.scrollView = null;
    target.ivClose = null;
    target.llContainer = null;
  }
}
