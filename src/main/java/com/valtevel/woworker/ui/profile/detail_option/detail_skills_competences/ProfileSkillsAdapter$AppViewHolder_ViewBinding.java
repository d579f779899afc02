/*
 * Wires the four views of a skill-list row into its holder's fields by looking each id up under
 * the given source view, and clears them again on unbind. Each lookup is required and typed, so a
 * missing id or a view of another class fails when the binding is built rather than later during
 * drawing.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ProfileSkillsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private ProfileSkillsAdapter.AppViewHolder target;

  public ProfileSkillsAdapter$AppViewHolder_ViewBinding(ProfileSkillsAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.skillName = Utils.findRequiredViewAsType(source, R.id.skillName, "field 'skillName'", TextViewCF.class);
    target.skillValidations = Utils.findRequiredViewAsType(source, R.id.skillValidations, "field 'skillValidations'", TextViewCF.class);
    target.actionSkill = Utils.findRequiredViewAsType(source, R.id.actionSkill, "field 'actionSkill'", ImageView.class);
    target.percentageContainer = Utils.findRequiredViewAsType(source, R.id.percentage_container, "field 'percentageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileSkillsAdapter.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind call hits the null
    // check above and throws instead of silently running again.
    this.target = null;

    target.skillName = null;
    target.skillValidations = null;
    target.actionSkill = null;
    target.percentageContainer = null;
  }
}
