package com.valtevel.woworker.ui.wall.content.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.TextViewEllipsable;
import com.valtevel.woworker.customviews.event_view.DateEventSmallView;

public class StoriesAdapterRecycler$AppViewHolder_ViewBinding implements Unbinder {
  private StoriesAdapterRecycler.AppViewHolder target;

  public StoriesAdapterRecycler$AppViewHolder_ViewBinding(StoriesAdapterRecycler.AppViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextViewEllipsable.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextViewCF.class);
    target.editDate = Utils.findRequiredViewAsType(source, R.id.editDate, "field 'editDate'", TextViewCF.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ImageView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.statusImage, "field 'statusImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextViewCF.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextViewEllipsable.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'imagesLayout'", RelativeLayout.class);
    target.groupStory = Utils.findRequiredViewAsType(source, R.id.group_story, "field 'groupStory'", GroupStory.class);
    target.dateEventView = Utils.findRequiredViewAsType(source, R.id.date_event, "field 'dateEventView'", DateEventSmallView.class);
    target.userAvailability = Utils.findRequiredViewAsType(source, R.id.user_availability, "field 'userAvailability'", ImageView.class);
    target.statusEvent = Utils.findRequiredViewAsType(source, R.id.status_event, "field 'statusEvent'", TextViewCF.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
    target.reactionsLayout = Utils.findRequiredViewAsType(source, R.id.reactionsLayout, "field 'reactionsLayout'", RelativeLayout.class);
    target.additionalInfo = Utils.findRequiredViewAsType(source, R.id.additional_info, "field 'additionalInfo'", LinearLayout.class);
    target.layoutDocument = Utils.findRequiredViewAsType(source, R.id.layout_document, "field 'layoutDocument'", LinearLayout.class);
    target.document = Utils.findRequiredViewAsType(source, R.id.document, "field 'document'", ImageView.class);
    target.layoutUrl = Utils.findRequiredViewAsType(source, R.id.layout_url, "field 'layoutUrl'", LinearLayout.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.url, "field 'url'", ImageView.class);
    target.containerBelowBody = Utils.findRequiredViewAsType(source, R.id.container_below_body, "field 'containerBelowBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StoriesAdapterRecycler.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.editDate = null;
    target.userImage = null;
    target.shadow = null;
    target.statusImage = null;
    target.userName = null;
    target.body = null;
    target.imagesLayout = null;
    target.groupStory = null;
    target.dateEventView = null;
    target.userAvailability = null;
    target.statusEvent = null;
    target.itemLayout = null;
    target.reactionsLayout = null;
    target.additionalInfo = null;
    target.layoutDocument = null;
    target.document = null;
    target.layoutUrl = null;
    target.url = null;
    target.containerBelowBody = null;
  }
}
