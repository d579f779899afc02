/*
 * Binding for ViewHolder: the constructor copies twenty-two required views from the row view into
 * the holder's fields, and unbind sets the same twenty-two fields back to null. Construction must
 * come before any field is read, and each instance can be unbound once; the class keeps only a
 * reference to the holder, which unbind drops.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.TextViewCF;

public class ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null once unbind has run.
   */
  private ViewHolder target;

  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call either returns the view cast to the given class or throws,
    // naming the field in its message, so a successful constructor leaves none of these fields
    // null.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.statusImage, "field 'statusImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextViewCF.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextViewCF.class);
    // The only lookup that uses butterknife.R.id.title instead of the app's R, matching the
    // annotation on the holder field.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextViewCF.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextViewCF.class);
    target.editDate = Utils.findRequiredViewAsType(source, R.id.editDate, "field 'editDate'", TextViewCF.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'imagesLayout'", RelativeLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
    target.reactionsLayout = Utils.findRequiredViewAsType(source, R.id.reactionsLayout, "field 'reactionsLayout'", RelativeLayout.class);
    target.groupStory = Utils.findRequiredViewAsType(source, R.id.group_story, "field 'groupStory'", GroupStory.class);
    // These two targets are public fields, so once set they are also visible to code outside the
    // package.
    target.containerBelowBody = Utils.findRequiredViewAsType(source, R.id.container_below_body, "field 'containerBelowBody'", LinearLayout.class);
    target.containerAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.container_additional_info, "field 'containerAdditionalInfo'", LinearLayout.class);
    target.llEventDateLocation = Utils.findRequiredViewAsType(source, R.id.event_date_location, "field 'llEventDateLocation'", LinearLayout.class);
    target.statusEvent = Utils.findRequiredViewAsType(source, R.id.status_event, "field 'statusEvent'", TextViewCF.class);
    target.additionalInfo = Utils.findRequiredViewAsType(source, R.id.additional_info, "field 'additionalInfo'", LinearLayout.class);
    target.layoutUrl = Utils.findRequiredViewAsType(source, R.id.layout_url, "field 'layoutUrl'", LinearLayout.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", ImageView.class);
    target.layoutDocument = Utils.findRequiredViewAsType(source, R.id.layout_document, "field 'layoutDocument'", LinearLayout.class);
    target.document = Utils.findRequiredViewAsType(source, R.id.document, "field 'document'", ImageView.class);
    // Checked against plain TextView, so any TextView subclass in the layout also passes.
    target.confirmRead = Utils.findRequiredViewAsType(source, R.id.confirm_read, "field 'confirmRead'", TextView.class);
    target.userAvailability = Utils.findRequiredViewAsType(source, R.id.user_availability, "field 'userAvailability'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every reference set in the constructor, in the same order, so the holder no longer
    // keeps the row's views.
    target.userImage = null;
    target.statusImage = null;
    target.userName = null;
    target.date = null;
    target.title = null;
    target.body = null;
    target.editDate = null;
    target.imagesLayout = null;
    target.itemLayout = null;
    target.reactionsLayout = null;
    target.groupStory = null;
    target.containerBelowBody = null;
    target.containerAdditionalInfo = null;
    target.llEventDateLocation = null;
    target.statusEvent = null;
    target.additionalInfo = null;
    target.layoutUrl = null;
    target.url = null;
    target.layoutDocument = null;
    target.document = null;
    target.confirmRead = null;
    target.userAvailability = null;
  }
}
