/*
 * Assigns the four views of a PollOptionView row holder from a source view and sets them back to
 * null on unbind. Each quoted string names a field for the error raised when a required view is
 * missing or has the wrong type. A second unbind throws IllegalStateException because target has
 * already been cleared.
 */
package com.valtevel.woworker.customviews.poll;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class PollOptionView$AppViewHolder_ViewBinding implements Unbinder {
  private PollOptionView.AppViewHolder target;

  public PollOptionView$AppViewHolder_ViewBinding(PollOptionView.AppViewHolder target, View source) {
    this.target = target;

    target.optionContainer = Utils.findRequiredViewAsType(source, R.id.option_container, "field 'optionContainer'", RelativeLayout.class);
    target.optionTitle = Utils.findRequiredViewAsType(source, R.id.option_title, "field 'optionTitle'", TextView.class);
    target.optionMsg = Utils.findRequiredViewAsType(source, R.id.option_msg, "field 'optionMsg'", EditText.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'buttonDelete'", Button.class);
  }

  @Override
  public void unbind() {
    PollOptionView.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionContainer = null;
    target.optionTitle = null;
    target.optionMsg = null;
    target.buttonDelete = null;
  }
}
