/*
 * Binds the activity's title field, description field and save view from the window's decor view,
 * and nulls them on unbind. The title id is resolved from the butterknife library's R class,
 * matching the activity's annotation, while the other two come from the app's R class.
 */
package com.valtevel.woworker.ui.profile.evaluations.add_question;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddQuestionActivity_ViewBinding implements Unbinder {
  private AddQuestionActivity target;

  public AddQuestionActivity_ViewBinding(AddQuestionActivity target) {
    // Without an explicit source view, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddQuestionActivity_ViewBinding(AddQuestionActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.description, "field 'description'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.save, "field 'save'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.save = null;
  }
}
