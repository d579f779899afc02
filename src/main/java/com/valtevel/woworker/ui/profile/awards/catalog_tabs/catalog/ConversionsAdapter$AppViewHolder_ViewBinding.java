/*
 * Finds the seven child views of a conversion row by id and assigns them to a
 * ConversionsAdapter.AppViewHolder. unbind nulls them again and throws if it is called a second
 * time.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ConversionsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private ConversionsAdapter.AppViewHolder target;

  public ConversionsAdapter$AppViewHolder_ViewBinding(ConversionsAdapter.AppViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The title id comes from the ButterKnife library's R class rather than the app's, so the row
    // layout must give its title view that id.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.layoutCoin = Utils.findRequiredViewAsType(source, R.id.layout_coin, "field 'layoutCoin'", LinearLayout.class);
    target.coinImage = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'coinImage'", ImageView.class);
    target.coinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversionsAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used, so the check above catches any
    // later call.
    this.target = null;

    target.image = null;
    target.title = null;
    target.status = null;
    target.date = null;
    target.layoutCoin = null;
    target.coinImage = null;
    target.coinName = null;
  }
}
