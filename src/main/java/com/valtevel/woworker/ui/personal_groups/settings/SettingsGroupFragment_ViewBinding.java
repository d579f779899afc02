/*
 * Binds the settings fragment's widgets with ButterKnife. The constructor looks up each view by id
 * in the inflated source, checks its class and assigns it to the matching fragment field; unbind
 * clears them all again. Utils.findRequiredViewAsType throws when an id is missing or the view has
 * a different class, and its message names the field. The layout ids, the field types and the
 * classes listed here must therefore stay in step. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsGroupFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, so the binding does not keep the fragment reachable afterwards.
   */
  private SettingsGroupFragment target;

  /**
   * Adding a bound field means adding one lookup here and one clearing line in unbind; the
   * descriptive string is what a failed lookup reports.
   */
  public SettingsGroupFragment_ViewBinding(SettingsGroupFragment target, View source) {
    this.target = target;

    // CircleImageView comes from the hdodenhof library, so the layout element must use that class.
    target.imageGroup = Utils.findRequiredViewAsType(source, R.id.image_group, "field 'imageGroup'", CircleImageView.class);
    target.changeImage = Utils.findRequiredViewAsType(source, R.id.change_image, "field 'changeImage'", ImageView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", RelativeLayout.class);
    target.nameGroup = Utils.findRequiredViewAsType(source, R.id.name_group, "field 'nameGroup'", TextViewCF.class);
    target.pencilName = Utils.findRequiredViewAsType(source, R.id.pencil_name, "field 'pencilName'", ImageView.class);
    target.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'layoutDescription'", RelativeLayout.class);
    target.descriptionGroup = Utils.findRequiredViewAsType(source, R.id.description_group, "field 'descriptionGroup'", TextViewCF.class);
    target.pencilDescription = Utils.findRequiredViewAsType(source, R.id.pencil_description, "field 'pencilDescription'", ImageView.class);
    // Some ids differ from their field names, for example visibility_title, out_group and
    // text_button, so searches by field name will not find the layout id.
    target.tvVisibilityTitle = Utils.findRequiredViewAsType(source, R.id.visibility_title, "field 'tvVisibilityTitle'", TextViewCF.class);
    // SwitchCF is the app's own switch class; a plain Switch in the layout would fail this check.
    target.svVisibilitySelector = Utils.findRequiredViewAsType(source, R.id.visibility_selector, "field 'svVisibilitySelector'", SwitchCF.class);
    target.labelPrivateGroup = Utils.findRequiredViewAsType(source, R.id.label_private_group, "field 'labelPrivateGroup'", TextView.class);
    target.showChat = Utils.findRequiredViewAsType(source, R.id.show_chat, "field 'showChat'", SwitchCF.class);
    target.textOut = Utils.findRequiredViewAsType(source, R.id.text_out, "field 'textOut'", TextViewCF.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out_group, "field 'out'", RelativeLayout.class);
    target.leaveButton = Utils.findRequiredViewAsType(source, R.id.text_button, "field 'leaveButton'", TextViewCF.class);
    // Several layout_ ids here are text views rather than containers, including notifications,
    // content home, multimedia and block user, so the class argument must follow the XML element,
    // not the id.
    target.layoutNotifications = Utils.findRequiredViewAsType(source, R.id.layout_notifications, "field 'layoutNotifications'", TextViewCF.class);
    target.layoutOut = Utils.findRequiredViewAsType(source, R.id.layout_out, "field 'layoutOut'", LinearLayout.class);
    target.layoutPrivate = Utils.findRequiredViewAsType(source, R.id.layout_private, "field 'layoutPrivate'", LinearLayout.class);
    target.layoutChat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'layoutChat'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.groupHeader = Utils.findRequiredViewAsType(source, R.id.group_header, "field 'groupHeader'", ImageView.class);
    target.addHeaderGroup = Utils.findRequiredViewAsType(source, R.id.add_image_group, "field 'addHeaderGroup'", ImageView.class);
    target.layoutContentHome = Utils.findRequiredViewAsType(source, R.id.layout_content_home, "field 'layoutContentHome'", TextViewCF.class);
    target.layoutMultimedia = Utils.findRequiredViewAsType(source, R.id.layout_multimedia, "field 'layoutMultimedia'", TextViewCF.class);
    target.layoutRestriction = Utils.findRequiredViewAsType(source, R.id.layout_restriction, "field 'layoutRestriction'", LinearLayout.class);
    target.restrictionSpinner = Utils.findRequiredViewAsType(source, R.id.restriction_spinner, "field 'restrictionSpinner'", Spinner.class);
    target.spinnerArrow = Utils.findRequiredViewAsType(source, R.id.spinner_arrow, "field 'spinnerArrow'", ImageView.class);
    target.shareGroup = Utils.findRequiredViewAsType(source, R.id.share_group, "field 'shareGroup'", ImageView.class);
    target.layoutBlockUser = Utils.findRequiredViewAsType(source, R.id.layout_block_user, "field 'layoutBlockUser'", TextViewCF.class);
  }

  /**
   * The target is copied to a local and the field nulled first, so a repeated call fails fast
   * instead of touching a fragment already released.
   */
  @Override
  public void unbind() {
    SettingsGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected when the fragment's view is
    // destroyed while the fragment itself lives on.
    target.imageGroup = null;
    target.changeImage = null;
    target.layoutName = null;
    target.nameGroup = null;
    target.pencilName = null;
    target.layoutDescription = null;
    target.descriptionGroup = null;
    target.pencilDescription = null;
    target.tvVisibilityTitle = null;
    target.svVisibilitySelector = null;
    target.labelPrivateGroup = null;
    target.showChat = null;
    target.textOut = null;
    target.out = null;
    target.leaveButton = null;
    target.layoutNotifications = null;
    target.layoutOut = null;
    target.layoutPrivate = null;
    target.layoutChat = null;
    target.layoutHeader = null;
    target.groupHeader = null;
    target.addHeaderGroup = null;
    target.layoutContentHome = null;
    target.layoutMultimedia = null;
    target.layoutRestriction = null;
    target.restrictionSpinner = null;
    target.spinnerArrow = null;
    target.shareGroup = null;
    target.layoutBlockUser = null;
  }
}
