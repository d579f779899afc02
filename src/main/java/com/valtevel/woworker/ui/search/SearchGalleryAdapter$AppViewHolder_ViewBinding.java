/*
 * Binds the gallery cell's image view by id and clears it on unbind; the lookup throws if the view
 * is missing or has the wrong type.
 */
package com.valtevel.woworker.ui.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class SearchGalleryAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private SearchGalleryAdapter.AppViewHolder target;

  public SearchGalleryAdapter$AppViewHolder_ViewBinding(SearchGalleryAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchGalleryAdapter.AppViewHolder target = this.target;
    // target is set to null first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
