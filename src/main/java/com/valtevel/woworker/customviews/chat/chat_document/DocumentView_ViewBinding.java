/*
 * Binds DocumentView's fields in ButterKnife's generated form. It finds the icon image view and
 * the name text view by id in the source view, stores them on the target, and unbind sets both to
 * null. DocumentView.initView reaches this class through ButterKnife.bind, with the view itself as
 * both target and source.
 */
package com.valtevel.woworker.customviews.chat.chat_document;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DocumentView_ViewBinding implements Unbinder {
  private DocumentView target;

  public DocumentView_ViewBinding(DocumentView target) {
    this(target, target);
  }

  public DocumentView_ViewBinding(DocumentView target, View source) {
    this.target = target;

    target.documentImage = Utils.findRequiredViewAsType(source, R.id.document_image, "field 'documentImage'", ImageView.class);
    target.documentName = Utils.findRequiredViewAsType(source, R.id.document_name, "field 'documentName'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentView target = this.target;
    // Blocks a repeated unbind: after the first call target is null, and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentImage = null;
    target.documentName = null;
  }
}
