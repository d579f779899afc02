/*
 * Looks up the activity's three bound views by id and assigns them to its fields, then clears them
 * on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, using the
 * given field description in the message.
 */
package com.valtevel.woworker.ui.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ClearableEditText;

public class GeneralSearchActivity_ViewBinding implements Unbinder {
  private GeneralSearchActivity target;

  public GeneralSearchActivity_ViewBinding(GeneralSearchActivity target) {
    // With no root given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralSearchActivity_ViewBinding(GeneralSearchActivity target, View source) {
    this.target = target;

    target.searchCoworker = Utils.findRequiredViewAsType(source, R.id.searchCoworker, "field 'searchCoworker'", ClearableEditText.class);
    target.containerList = Utils.findRequiredViewAsType(source, R.id.container_list, "field 'containerList'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GeneralSearchActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCoworker = null;
    target.containerList = null;
    target.emptyView = null;
  }
}
