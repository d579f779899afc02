/*
 * Assigns recyclerView from the window's decor view or a given view and clears it on unbind.
 */
package com.valtevel.woworker.ui.multimedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class MultimediaActivity_ViewBinding implements Unbinder {
  private MultimediaActivity target;

  public MultimediaActivity_ViewBinding(MultimediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultimediaActivity_ViewBinding(MultimediaActivity target, View source) {
    this.target = target;

    // Fails when the layout lacks recycler_view or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultimediaActivity target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
