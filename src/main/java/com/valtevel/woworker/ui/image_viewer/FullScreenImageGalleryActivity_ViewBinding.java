/*
 * Binds the gallery activity's pager, indicator and comment view by id from a given root view, or
 * from the window's decor view by default. It assigns them straight into the activity's fields.
 * unbind clears those fields and refuses a second call.
 */
package com.valtevel.woworker.ui.image_viewer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.ComponentViewPagerPoints;

public class FullScreenImageGalleryActivity_ViewBinding implements Unbinder {
  private FullScreenImageGalleryActivity target;

  public FullScreenImageGalleryActivity_ViewBinding(FullScreenImageGalleryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenImageGalleryActivity_ViewBinding(FullScreenImageGalleryActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ComponentViewPagerPoints.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentView'", CommentView.class);
  }

  @Override
  public void unbind() {
    FullScreenImageGalleryActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.commentView = null;
  }
}
