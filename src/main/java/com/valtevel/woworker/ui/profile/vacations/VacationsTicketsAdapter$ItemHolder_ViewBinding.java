/*
 * Binds the four views of an ItemHolder row by id into the holder's fields and clears them again
 * on unbind. A missing view, or one of the wrong type, makes findRequiredViewAsType fail in the
 * constructor.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class VacationsTicketsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private VacationsTicketsAdapter.ItemHolder target;

  public VacationsTicketsAdapter$ItemHolder_ViewBinding(VacationsTicketsAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.actionNext = Utils.findRequiredViewAsType(source, R.id.action_next, "field 'actionNext'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.container, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VacationsTicketsAdapter.ItemHolder target = this.target;
    // Unbind works once: it nulls its own target first, so a second call finds null and throws
    // IllegalStateException without touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvText = null;
    target.actionNext = null;
    target.layout = null;
  }
}
