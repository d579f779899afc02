package com.valtevel.woworker.ui.wall.content.adapters;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.valtevel.woworker.customviews.TextViewCF;

public class StoriesAdapterRecycler$FooterHolder_ViewBinding implements Unbinder {
  private StoriesAdapterRecycler.FooterHolder target;

  public StoriesAdapterRecycler$FooterHolder_ViewBinding(StoriesAdapterRecycler.FooterHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    StoriesAdapterRecycler.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
