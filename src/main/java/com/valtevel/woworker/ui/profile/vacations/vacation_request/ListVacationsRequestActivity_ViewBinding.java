/*
 * Looks up the activity's RecyclerView and FloatingActionButton by id and stores them in its
 * package-visible fields. The one-argument constructor searches the window's decor view. unbind
 * clears both fields and works once only: a second call finds target null and throws
 * IllegalStateException.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ListVacationsRequestActivity_ViewBinding implements Unbinder {
  private ListVacationsRequestActivity target;

  public ListVacationsRequestActivity_ViewBinding(ListVacationsRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListVacationsRequestActivity_ViewBinding(ListVacationsRequestActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ListVacationsRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fab = null;
  }
}
