/*
 * Binds the fragment's container, recycler view and empty-state view by id into
 * ListCatalogFragment and clears them on unbind; a second unbind throws.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ListCatalogFragment_ViewBinding implements Unbinder {
  private ListCatalogFragment target;

  public ListCatalogFragment_ViewBinding(ListCatalogFragment target, View source) {
    this.target = target;

    // Each view must exist in the inflated layout with the stated class, or binding fails and
    // names the field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later call hits the check above.
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
