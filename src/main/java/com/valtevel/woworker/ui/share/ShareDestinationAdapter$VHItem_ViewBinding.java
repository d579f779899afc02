/*
 * Binds the title, circular logo and next-arrow views of a destination item row to VHItem's
 * fields, and unbind clears all three. findRequiredViewAsType fails when any of them is missing
 * from the row layout or has another type.
 */
package com.valtevel.woworker.ui.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareDestinationAdapter$VHItem_ViewBinding implements Unbinder {
  private ShareDestinationAdapter.VHItem target;

  public ShareDestinationAdapter$VHItem_ViewBinding(ShareDestinationAdapter.VHItem target,
      View source) {
    this.target = target;

    // The title id comes from butterknife's R class while logo and next come from the app's R
    // class, matching the @BindView annotations on VHItem.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextViewCF.class);
    target.imageView = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.logo, "field 'imageView'", CircleImageView.class);
    target.next = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareDestinationAdapter.VHItem target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imageView = null;
    target.next = null;
  }
}
