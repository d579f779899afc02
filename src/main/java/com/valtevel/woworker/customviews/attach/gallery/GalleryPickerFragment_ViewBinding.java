/*
 * Binds the fragment's grid and floating action button by ID, failing if either is missing or has
 * the wrong type, and clears both on unbind.
 */
package com.valtevel.woworker.customviews.attach.gallery;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GalleryPickerFragment_ViewBinding implements Unbinder {

  private GalleryPickerFragment target;

  public GalleryPickerFragment_ViewBinding(GalleryPickerFragment target, View source) {
    this.target = target;

    target.gridView =
        Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'",
        FloatingActionButton.class);
  }

  /**
   * target is nulled first, so a second call throws IllegalStateException instead of clearing
   * twice.
   */
  @Override public void unbind() {
    GalleryPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.send = null;
  }
}
