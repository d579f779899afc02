/*
 * Looks up the eight child views of a catalog row by id, stores them in the matching fields of a
 * CatalogAdapter.AppViewHolder, and clears those fields again on unbind. The constructor must run
 * before the holder's fields are read, and unbind may run only once because a second call throws.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class CatalogAdapter$AppViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CatalogAdapter.AppViewHolder target;

  public CatalogAdapter$AppViewHolder_ViewBinding(CatalogAdapter.AppViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated class, and the quoted field name
    // appears in the error if the row layout lacks the id or holds another type there.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.layoutCoin = Utils.findRequiredViewAsType(source, R.id.layout_coin, "field 'layoutCoin'", LinearLayout.class);
    target.coinImage = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'coinImage'", ImageView.class);
    target.coinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinName'", TextView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", FrameLayout.class);
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
    target.categoryTag = Utils.findRequiredViewAsType(source, R.id.category_tag, "field 'categoryTag'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.layoutCoin = null;
    target.coinImage = null;
    target.coinName = null;
    target.productTitle = null;
    target.category = null;
    target.categoryImage = null;
    target.categoryTag = null;
  }
}
