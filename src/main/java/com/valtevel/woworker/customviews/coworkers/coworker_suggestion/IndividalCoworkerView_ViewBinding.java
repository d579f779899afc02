/*
 * Fills IndividalCoworkerView's three view fields by resource id, and clears them in unbind.
 */
package com.valtevel.woworker.customviews.coworkers.coworker_suggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndividalCoworkerView_ViewBinding implements Unbinder {
  private IndividalCoworkerView target;

  /**
   * Uses the target as its own view source, which matches ButterKnife.bind(view) being called on
   * the custom view.
   */
  public IndividalCoworkerView_ViewBinding(IndividalCoworkerView target) {
    this(target, target);
  }

  public IndividalCoworkerView_ViewBinding(IndividalCoworkerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'circleImageView'", CircleImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'tvNum'", TextView.class);
    target.ivRecommended = Utils.findRequiredViewAsType(source, R.id.recommended, "field 'ivRecommended'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndividalCoworkerView target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the view references held by the custom view.
    target.circleImageView = null;
    target.tvNum = null;
    target.ivRecommended = null;
  }
}
