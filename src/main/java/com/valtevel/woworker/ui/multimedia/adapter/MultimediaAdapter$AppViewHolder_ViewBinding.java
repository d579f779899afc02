/*
 * Wires an AppViewHolder to its inflated item view: the constructor finds the image and
 * video-placeholder views by id and stores them in the holder, and unbind clears them again.
 */
package com.valtevel.woworker.ui.multimedia.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class MultimediaAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private MultimediaAdapter.AppViewHolder target;

  public MultimediaAdapter$AppViewHolder_ViewBinding(MultimediaAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.placeholderVideo = Utils.findRequiredViewAsType(source, R.id.placeholder_video, "field 'placeholderVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MultimediaAdapter.AppViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.placeholderVideo = null;
  }
}
