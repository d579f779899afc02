package com.valtevel.woworker.ui.wall.content.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.RoundedImageView;
import com.valtevel.woworker.customviews.TextViewCF;

public class StoriesAdapterRecycler$BannerHolder_ViewBinding implements Unbinder {
  private StoriesAdapterRecycler.BannerHolder target;

  public StoriesAdapterRecycler$BannerHolder_ViewBinding(StoriesAdapterRecycler.BannerHolder target, View source) {
    this.target = target;

    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextViewCF.class);
    target.bigImage = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'bigImage'", RoundedImageView.class);
    target.smallImage = Utils.findRequiredViewAsType(source, R.id.image_small, "field 'smallImage'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoriesAdapterRecycler.BannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutText = null;
    target.mainLayout = null;
    target.text = null;
    target.bigImage = null;
    target.smallImage = null;
    target.close = null;
  }
}
