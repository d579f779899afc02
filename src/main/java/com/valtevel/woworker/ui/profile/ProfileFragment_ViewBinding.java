/*
 * Connects a profile fragment's recycler view, new-post floating button and blocked-user info text
 * to the views in its layout, and drops those references on unbind. unbind works once: a second
 * call finds the target null and throws IllegalStateException.
 */
package com.valtevel.woworker.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // The layout must hold a RecyclerView with the RecView id, or the lookup fails when the
    // fragment is bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
    target.newPost = Utils.findRequiredViewAsType(source, R.id.new_post, "field 'newPost'", FloatingActionButton.class);
    target.blockUserInfo = Utils.findRequiredViewAsType(source, R.id.block_user_info, "field 'blockUserInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.newPost = null;
    target.blockUserInfo = null;
  }
}
