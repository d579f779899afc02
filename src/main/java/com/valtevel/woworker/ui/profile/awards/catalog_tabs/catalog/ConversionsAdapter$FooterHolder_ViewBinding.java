/*
 * Binds the footer's container, coin icon and coin label into a ConversionsAdapter.FooterHolder
 * and releases them on unbind.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ConversionsAdapter$FooterHolder_ViewBinding implements Unbinder {
  private ConversionsAdapter.FooterHolder target;

  public ConversionsAdapter$FooterHolder_ViewBinding(ConversionsAdapter.FooterHolder target,
      View source) {
    this.target = target;

    // All three ids must be present in the inflated footer layout with these types, or
    // construction fails and names the missing field.
    target.layoutFooter = Utils.findRequiredViewAsType(source, R.id.layout_footer, "field 'layoutFooter'", LinearLayout.class);
    target.coinImage = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'coinImage'", ImageView.class);
    target.coinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversionsAdapter.FooterHolder target = this.target;
    // A null target means unbind already ran, so a second call is rejected instead of quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFooter = null;
    target.coinImage = null;
    target.coinName = null;
  }
}
