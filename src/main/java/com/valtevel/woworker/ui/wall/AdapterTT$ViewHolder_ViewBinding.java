/*
 * Binds the six view fields of an AdapterTT$ViewHolder to views found by id in a row view, and
 * sets them to null on unbind. Each lookup checks that the view exists and has the expected type,
 * and otherwise throws with the field name in the message.
 */
package com.valtevel.woworker.ui.wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterTT$ViewHolder_ViewBinding implements Unbinder {
  private AdapterTT$ViewHolder target;

  public AdapterTT$ViewHolder_ViewBinding(AdapterTT$ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageCircle = Utils.findRequiredViewAsType(source, R.id.image_circle, "field 'imageCircle'", CircleImageView.class);
    target.layoutIcon = Utils.findRequiredViewAsType(source, R.id.layoutIcon, "field 'layoutIcon'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextViewCF.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    AdapterTT$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw rather than run twice. After
    // this the holder's fields are null, so the row's views must not be reached through it.
    this.target = null;

    target.image = null;
    target.imageCircle = null;
    target.layoutIcon = null;
    target.title = null;
    target.date = null;
    target.description = null;
  }
}
