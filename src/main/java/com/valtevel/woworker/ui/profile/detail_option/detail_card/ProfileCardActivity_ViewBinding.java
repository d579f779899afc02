/*
 * ButterKnife binder for ProfileCardActivity. On construction it finds each of the activity's
 * fifteen annotated views by id inside the source view and assigns it to the matching field.
 * unbind clears those fields and the target.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileCardActivity_ViewBinding implements Unbinder {
  private ProfileCardActivity target;

  /**
   * With no explicit source, views are looked up in the activity window's decor view, so
   * setContentView must already have run.
   */
  public ProfileCardActivity_ViewBinding(ProfileCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileCardActivity_ViewBinding(ProfileCardActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or of another type; the quoted field name
    // identifies the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.emptyCard = Utils.findRequiredViewAsType(source, R.id.empty_card, "field 'emptyCard'", TextViewCF.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", FrameLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", RelativeLayout.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", CardView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", RelativeLayout.class);
    target.imageCard = Utils.findRequiredViewAsType(source, R.id.image_card, "field 'imageCard'", ImageView.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", CircleImageView.class);
    target.cardInfoContainer = Utils.findRequiredViewAsType(source, R.id.card_info_container, "field 'cardInfoContainer'", LinearLayout.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardCode = Utils.findRequiredViewAsType(source, R.id.card_code, "field 'cardCode'", TextView.class);
    target.cardDate = Utils.findRequiredViewAsType(source, R.id.card_date, "field 'cardDate'", TextView.class);
    target.imageCodeContainer = Utils.findRequiredViewAsType(source, R.id.image_code_container, "field 'imageCodeContainer'", RelativeLayout.class);
    target.imageCode = Utils.findRequiredViewAsType(source, R.id.image_code, "field 'imageCode'", ImageView.class);
  }

  /**
   * Allowed once per binder. A second call throws IllegalStateException because the target has
   * already been cleared.
   */
  @Override public void unbind() {
    ProfileCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.container = null;
    target.close = null;
    target.emptyCard = null;
    target.shadow = null;
    target.cardLayout = null;
    target.cardContainer = null;
    target.card = null;
    target.imageCard = null;
    target.imageUser = null;
    target.cardInfoContainer = null;
    target.cardName = null;
    target.cardCode = null;
    target.cardDate = null;
    target.imageCodeContainer = null;
    target.imageCode = null;
  }
}
