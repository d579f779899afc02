/*
 * Assigns the fragment's recycler, search box, empty label and add button from views found under a
 * given root, and nulls them on unbind. Two fields do not match their ids: recView reads RecView
 * and addCoworker reads add.
 */
package com.valtevel.woworker.ui.coworkers;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;

public class CoworkersFragment_ViewBinding implements Unbinder {
  private CoworkersFragment target;

  public CoworkersFragment_ViewBinding(CoworkersFragment target, View source) {
    this.target = target;

    // Each lookup throws if the fragment layout lacks the id or holds another view class there, so
    // the layout must provide all four views.
    target.recView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recView'", RecyclerView.class);
    target.searchCoworker = Utils.findRequiredViewAsType(source, R.id.searchCoworker, "field 'searchCoworker'", ClearableEditText.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextViewCF.class);
    target.addCoworker = Utils.findRequiredViewAsType(source, R.id.add, "field 'addCoworker'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CoworkersFragment target = this.target;
    // unbind works once; nulling target makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recView = null;
    target.searchCoworker = null;
    target.empty = null;
    target.addCoworker = null;
  }
}
