/*
 * Assigns the name, date and icon views of a survey response row to SurveyAdapter.ResponseHolder
 * and clears them again in unbind, which throws if called a second time.
 */
package com.valtevel.woworker.ui.survey.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class SurveyAdapter$ResponseHolder_ViewBinding implements Unbinder {
  private SurveyAdapter.ResponseHolder target;

  public SurveyAdapter$ResponseHolder_ViewBinding(SurveyAdapter.ResponseHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The icon id comes from
    // the library's R class.
    target.name = Utils.findRequiredViewAsType(source, R.id.name_response, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_response, "field 'date'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SurveyAdapter.ResponseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.icon = null;
  }
}
