/*
 * Binds ContactView's fields in ButterKnife's generated form. The constructor finds the image and
 * the two text views by id in the source view and assigns them to the target's package-private
 * fields, and unbind clears them. The one-argument constructor uses the target as its own source,
 * which is the case ContactView.initView reaches through ButterKnife.bind(view).
 */
package com.valtevel.woworker.customviews.chat.chat_contact;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ContactView_ViewBinding implements Unbinder {
  private ContactView target;

  public ContactView_ViewBinding(ContactView target) {
    this(target, target);
  }

  public ContactView_ViewBinding(ContactView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.imageContact = Utils.findRequiredViewAsType(source, R.id.image_contact, "field 'imageContact'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextViewCF.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ContactView target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageContact = null;
    target.textName = null;
    target.textPhone = null;
  }
}
