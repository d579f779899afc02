package com.valtevel.woworker.ui.wall.content.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class StoriesAdapterRecycler$MoodHolder_ViewBinding implements Unbinder {
  private StoriesAdapterRecycler.MoodHolder target;

  public StoriesAdapterRecycler$MoodHolder_ViewBinding(StoriesAdapterRecycler.MoodHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextViewCF.class);
    target.bigImage = Utils.findRequiredViewAsType(source, R.id.image_big, "field 'bigImage'", ImageView.class);
    target.normalIcon = Utils.findRequiredViewAsType(source, R.id.normal_icon, "field 'normalIcon'", ImageView.class);
    target.normalTitle = Utils.findRequiredViewAsType(source, R.id.normal_title, "field 'normalTitle'", TextView.class);
    target.sadIcon = Utils.findRequiredViewAsType(source, R.id.sad_icon, "field 'sadIcon'", ImageView.class);
    target.sadTitle = Utils.findRequiredViewAsType(source, R.id.sad_title, "field 'sadTitle'", TextView.class);
    target.smallImage = Utils.findRequiredViewAsType(source, R.id.image_small, "field 'smallImage'", ImageView.class);
    target.happyIcon = Utils.findRequiredViewAsType(source, R.id.happy_icon, "field 'happyIcon'", ImageView.class);
    target.happyTitle = Utils.findRequiredViewAsType(source, R.id.happy_title, "field 'happyTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StoriesAdapterRecycler.MoodHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.bigImage = null;
    target.normalIcon = null;
    target.normalTitle = null;
    target.sadIcon = null;
    target.sadTitle = null;
    target.smallImage = null;
    target.happyIcon = null;
    target.happyTitle = null;
  }
}
