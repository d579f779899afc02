/*
 * Fills the video field holder's single picker view by id from the source view, and clears it
 * again in unbind; unbind may run only once.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.story.AddPhotoView;

public class GenericFieldVideo$Holder_ViewBinding implements Unbinder {
  private GenericFieldVideo.Holder target;

  public GenericFieldVideo$Holder_ViewBinding(GenericFieldVideo.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an AddPhotoView, and it
    // puts the quoted field name in the message.
    target.addPhotoView = Utils.findRequiredViewAsType(source, R.id.addPhotoView, "field 'addPhotoView'", AddPhotoView.class);
  }

  @Override
  public void unbind() {
    GenericFieldVideo.Holder target = this.target;
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPhotoView = null;
  }
}
