/*
 * Assigns WHMoodView's seven annotated fields the views with matching ids under a source view, and
 * clears them again on unbind. A missing id or wrong view type makes the lookup throw with the
 * field name in the message.
 */
package com.valtevel.woworker.customviews.working_hours.wh_register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class WHMoodView_ViewBinding implements Unbinder {
  private WHMoodView target;

  /**
   * Uses the target view itself as the tree to search.
   */
  public WHMoodView_ViewBinding(WHMoodView target) {
    this(target, target);
  }

  public WHMoodView_ViewBinding(WHMoodView target, View source) {
    this.target = target;

    target.layoutSuccess = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'layoutSuccess'", LinearLayout.class);
    target.textRegister = Utils.findRequiredViewAsType(source, R.id.text_register, "field 'textRegister'", TextView.class);
    target.textToday = Utils.findRequiredViewAsType(source, R.id.text_today, "field 'textToday'", TextView.class);
    target.textWeek = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'textWeek'", TextView.class);
    target.layoutMood = Utils.findRequiredViewAsType(source, R.id.layout_mood, "field 'layoutMood'", LinearLayout.class);
    target.textMood = Utils.findRequiredViewAsType(source, R.id.text_mood, "field 'textMood'", TextView.class);
    // textAnonymous must be a TextViewCF, not just a TextView, or the lookup throws.
    target.textAnonymous = Utils.findRequiredViewAsType(source, R.id.text_anonymous, "field 'textAnonymous'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    // May run only once: a second call throws IllegalStateException. Nulling every field drops the
    // view's references to its children.
    WHMoodView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSuccess = null;
    target.textRegister = null;
    target.textToday = null;
    target.textWeek = null;
    target.layoutMood = null;
    target.textMood = null;
    target.textAnonymous = null;
  }
}
