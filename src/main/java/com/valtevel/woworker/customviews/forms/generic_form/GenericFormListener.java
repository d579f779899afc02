/*
 * Callback contract for a generic form: picked image or video URIs, a changed field, cancellation
 * and a request to add.
 */
package com.valtevel.woworker.customviews.forms.generic_form;

import android.net.Uri;

import com.valtevel.woworker.beans.GenericField;

public interface GenericFormListener {
  void onImagePicked(Uri uri);

  void onVideoPicked(Uri uri);

  void onFieldChanged(GenericField field);

  void onCancel();

  void onAddRequested();
}
