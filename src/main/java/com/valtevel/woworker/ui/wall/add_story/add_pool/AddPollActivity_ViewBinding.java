/*
 * Wires AddPollActivity's annotated fields to views in its layout and clears them again, as
 * ButterKnife.bind and the returned Unbinder expect. The one-argument constructor searches the
 * activity's decor view. Each lookup throws when the id is missing or the view has another type,
 * so a layout change surfaces at bind time.
 */
package com.valtevel.woworker.ui.wall.add_story.add_pool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class AddPollActivity_ViewBinding implements Unbinder {
  private AddPollActivity target;

  public AddPollActivity_ViewBinding(AddPollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPollActivity_ViewBinding(AddPollActivity target, View source) {
    this.target = target;

    target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'optionsContainer'", LinearLayout.class);
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", LinearLayout.class);
    target.imageCalendar = Utils.findRequiredViewAsType(source, R.id.image_calendar, "field 'imageCalendar'", ImageView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextViewCF.class);
    target.addOption = Utils.findRequiredViewAsType(source, R.id.add_option, "field 'addOption'", TextViewCF.class);
    target.savePoll = Utils.findRequiredViewAsType(source, R.id.save_poll, "field 'savePoll'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; a second call throws
   * because target has already been cleared.
   */
  @Override
  public void unbind() {
    AddPollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsContainer = null;
    target.layoutDate = null;
    target.imageCalendar = null;
    target.textDate = null;
    target.addOption = null;
    target.savePoll = null;
  }
}
