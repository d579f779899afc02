/*
 * Fills GallerySelectorActivity's gridView and send fields from a view tree and sets them back to
 * null on unbind.
 */
package com.valtevel.woworker.customviews.attach.gallery.selector;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GallerySelectorActivity_ViewBinding implements Unbinder {
  private GallerySelectorActivity target;

  /**
   * Searches the activity's decor view, so the content view must already be set when this runs.
   */
  public GallerySelectorActivity_ViewBinding(GallerySelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GallerySelectorActivity_ViewBinding(GallerySelectorActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted string names the field
    // in the error message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    GallerySelectorActivity target = this.target;
    // Unbinding works once; because target is nulled here, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.send = null;
  }
}
