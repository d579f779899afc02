package com.valtevel.woworker.ui.wall.content.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class StoriesAdapterRecycler$HeaderChannelHolder_ViewBinding implements Unbinder {
  private StoriesAdapterRecycler.HeaderChannelHolder target;

  public StoriesAdapterRecycler$HeaderChannelHolder_ViewBinding(StoriesAdapterRecycler.HeaderChannelHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.imagecategory, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.namecategoty, "field 'name'", TextViewCF.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StoriesAdapterRecycler.HeaderChannelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.layout = null;
    target.layoutImage = null;
  }
}
