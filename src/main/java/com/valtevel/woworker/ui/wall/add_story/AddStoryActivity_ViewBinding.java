/*
 * Looks up sixteen views of the add-story screen by resource id, stores them in the activity's
 * fields, and clears them again on unbind. The one-argument constructor passes the window's decor
 * view to the two-argument one as the search root, so it must run after the activity's content
 * view is set. Each lookup is required, so a missing id or a view of the wrong class fails
 * construction, and the quoted field name appears in the error. Only the first call to unbind
 * succeeds; any later call throws.
 */
package com.valtevel.woworker.ui.wall.add_story;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.share.ShareView;
import com.valtevel.woworker.customviews.story.AddPhotoView;

public class AddStoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private AddStoryActivity target;

  public AddStoryActivity_ViewBinding(AddStoryActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddStoryActivity_ViewBinding(AddStoryActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails instead of returning null when the id is absent or the
    // view is not of the given class, so a layout change that drops or retypes one of these views
    // breaks construction here.
    target.ivAnonymous = Utils.findRequiredViewAsType(source, R.id.anonymous, "field 'ivAnonymous'", ImageView.class);
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.images, "field 'ivImages'", ImageView.class);
    target.ivPoll = Utils.findRequiredViewAsType(source, R.id.poll, "field 'ivPoll'", ImageView.class);
    target.ivReaction = Utils.findRequiredViewAsType(source, R.id.reaction, "field 'ivReaction'", ImageView.class);
    target.tvTitleReaction = Utils.findRequiredViewAsType(source, R.id.title_reaction, "field 'tvTitleReaction'", TextViewCF.class);
    target.ivRemoveReaction = Utils.findRequiredViewAsType(source, R.id.remove_reaction, "field 'ivRemoveReaction'", ImageView.class);
    target.rlSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'rlSend'", RelativeLayout.class);
    target.ivSendBackground = Utils.findRequiredViewAsType(source, R.id.send_background, "field 'ivSendBackground'", ImageView.class);
    target.ivSendArrow = Utils.findRequiredViewAsType(source, R.id.send_arrow, "field 'ivSendArrow'", ImageView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'etMessage'", MultiAutoCompleteTextView.class);
    target.llstatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'llstatus'", LinearLayout.class);
    target.addPhotoView = Utils.findRequiredViewAsType(source, R.id.addPhotoView, "field 'addPhotoView'", AddPhotoView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareview, "field 'shareView'", ShareView.class);
    target.animAnnonimous = Utils.findRequiredViewAsType(source, R.id.anim_annonimous, "field 'animAnnonimous'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before the checks below, so a second
    // unbind sees null and throws IllegalStateException.
    AddStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer refers to the views once unbound.
    target.ivAnonymous = null;
    target.ivImages = null;
    target.ivPoll = null;
    target.ivReaction = null;
    target.tvTitleReaction = null;
    target.ivRemoveReaction = null;
    target.rlSend = null;
    target.ivSendBackground = null;
    target.ivSendArrow = null;
    target.etMessage = null;
    target.llstatus = null;
    target.addPhotoView = null;
    target.shareView = null;
    target.animAnnonimous = null;
    target.toolbar = null;
    target.rlMain = null;
  }
}
