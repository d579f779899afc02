/*
 * Fills the activity's logo and message fields from a view tree and clears them on unbind; the
 * one-argument constructor uses the window's decor view as that tree.
 */
package com.valtevel.woworker.ui.maintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class MaintenanceActivity_ViewBinding implements Unbinder {
  private MaintenanceActivity target;

  public MaintenanceActivity_ViewBinding(MaintenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceActivity_ViewBinding(MaintenanceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when either id is missing or has another type, so the layout
    // must contain both views.
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textMaintenance = Utils.findRequiredViewAsType(source, R.id.text_maintenance, "field 'textMaintenance'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.textMaintenance = null;
  }
}
