/*
 * ButterKnife binding that looks up each annotated view of CreateGroupDetailActivity by id,
 * assigns it to the matching field, and nulls them all on unbind. The one-argument constructor
 * binds against the window's decor view, so it must run after setContentView has inflated the
 * layout. Each lookup is required: a missing id or a view of the wrong type fails at bind time,
 * naming the field in the message.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;

public class CreateGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind clears it.
   */
  private CreateGroupDetailActivity target;

  public CreateGroupDetailActivity_ViewBinding(CreateGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupDetailActivity_ViewBinding(CreateGroupDetailActivity target, View source) {
    this.target = target;

    // The quoted field names are used only to build the error message when a lookup fails.
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
    target.imagePlaceholder = Utils.findRequiredViewAsType(source, R.id.image_placeholder, "field 'imagePlaceholder'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.name_group, "field 'etName'", EditTextCF.class);
    target.visibilityTitle = Utils.findRequiredViewAsType(source, R.id.visibility_title, "field 'visibilityTitle'", TextViewCF.class);
    target.visibilitySelector = Utils.findRequiredViewAsType(source, R.id.visibility_selector, "field 'visibilitySelector'", SwitchCF.class);
    target.addMemberViewer = Utils.findRequiredViewAsType(source, R.id.add_member_viewer, "field 'addMemberViewer'", AddMemberViewer.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", RelativeLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.description_group, "field 'etDescription'", EditTextCF.class);
  }

  @Override
  public void unbind() {
    CreateGroupDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the activity no longer holds the views after unbind.
    target.layoutImage = null;
    target.imagePlaceholder = null;
    target.imageView = null;
    target.etName = null;
    target.visibilityTitle = null;
    target.visibilitySelector = null;
    target.addMemberViewer = null;
    target.next = null;
    target.etDescription = null;
  }
}
