/*
 * Assigns the check icon and text views of a DialogTimesAdapter row holder by id, and clears them
 * in unbind.
 */
package com.valtevel.woworker.customviews.datetime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DialogTimesAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private DialogTimesAdapter.AppViewHolder target;

  /**
   * Called from ButterKnife.bind(this, view) in AppViewHolder, with the inflated row as source.
   */
  public DialogTimesAdapter$AppViewHolder_ViewBinding(DialogTimesAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    // The text field is bound to the text_location id of the event_location row layout.
    target.text = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogTimesAdapter.AppViewHolder target = this.target;
    // Guards against unbinding twice; after the first unbind the holder's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.text = null;
  }
}
