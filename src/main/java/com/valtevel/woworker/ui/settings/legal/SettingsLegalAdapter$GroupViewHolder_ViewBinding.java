/*
 * Fills the six view fields of a legal group row's GroupViewHolder from the row layout. unbind
 * releases those references. GroupViewHolder's constructor triggers this binding through
 * ButterKnife.bind.
 */
package com.valtevel.woworker.ui.settings.legal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class SettingsLegalAdapter$GroupViewHolder_ViewBinding implements Unbinder {

  private SettingsLegalAdapter.GroupViewHolder target;

  public SettingsLegalAdapter$GroupViewHolder_ViewBinding(
      SettingsLegalAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks that id or
    // the view has another type. A layout change must keep all six ids.
    target.legalTitle = Utils.findRequiredViewAsType(source, R.id.legal_title, "field 'legalTitle'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.layoutResponse = Utils.findRequiredViewAsType(source, R.id.layout_response, "field 'layoutResponse'", RelativeLayout.class);
    target.legalDate = Utils.findRequiredViewAsType(source, R.id.legal_date, "field 'legalDate'", TextView.class);
    target.legalStatus = Utils.findRequiredViewAsType(source, R.id.legal_status, "field 'legalStatus'", TextView.class);
    target.legalArrow = Utils.findRequiredViewAsType(source, R.id.legal_arrow, "field 'legalArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingsLegalAdapter.GroupViewHolder target = this.target;
    // Guards against a second unbind; the target is detached first, then every field it filled is
    // set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalTitle = null;
    target.ivExpand = null;
    target.layoutResponse = null;
    target.legalDate = null;
    target.legalStatus = null;
    target.legalArrow = null;
  }
}
