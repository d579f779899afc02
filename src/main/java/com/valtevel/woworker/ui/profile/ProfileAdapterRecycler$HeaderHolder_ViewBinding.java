/*
 * Wires each view field of the profile header holder to the matching child of the inflated header
 * row, and releases those references on unbind. The constructor looks up fourteen views by id
 * through Utils.findRequiredViewAsType, which fails at bind time when an id is missing or the view
 * has another type, so the header layout must contain all of them with the listed classes. unbind
 * drops the stored target before nulling the fields, so a repeated call throws instead of clearing
 * twice.
 */
package com.valtevel.woworker.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.FollowProfileView;
import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileAdapterRecycler$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is null after unbind, and that null is what marks the
   * bindings as cleared.
   */
  private ProfileAdapterRecycler.HeaderHolder target;

  public ProfileAdapterRecycler$HeaderHolder_ViewBinding(ProfileAdapterRecycler.HeaderHolder target,
      View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.profileHeader = Utils.findRequiredViewAsType(source, R.id.profile_header, "field 'profileHeader'", ImageView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", LinearLayout.class);
    target.addImageProfile = Utils.findRequiredViewAsType(source, R.id.add_image_profile, "field 'addImageProfile'", ImageView.class);
    target.image_user = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'image_user'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextViewCF.class);
    target.pencil = Utils.findRequiredViewAsType(source, R.id.pencil, "field 'pencil'", ImageView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextViewCF.class);
    // The field followMe is filled from the follows_me id; the two names differ, so renaming one
    // does not rename the other.
    target.followMe = Utils.findRequiredViewAsType(source, R.id.follows_me, "field 'followMe'", TextViewCF.class);
    target.following = Utils.findRequiredViewAsType(source, R.id.following, "field 'following'", FollowProfileView.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layoutName'", RelativeLayout.class);
    target.dashboardContainer = Utils.findRequiredViewAsType(source, R.id.dashboard_container, "field 'dashboardContainer'", LinearLayout.class);
    target.shareProfile = Utils.findRequiredViewAsType(source, R.id.share_profile, "field 'shareProfile'", ImageView.class);
    target.userAvailability = Utils.findRequiredViewAsType(source, R.id.user_availability, "field 'userAvailability'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileAdapterRecycler.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call stops at the null check
    // above.
    this.target = null;

    target.layoutHeader = null;
    target.profileHeader = null;
    target.shadow = null;
    target.addImageProfile = null;
    target.image_user = null;
    target.userName = null;
    target.pencil = null;
    target.area = null;
    target.followMe = null;
    target.following = null;
    target.layoutName = null;
    target.dashboardContainer = null;
    target.shareProfile = null;
    target.userAvailability = null;
  }
}
