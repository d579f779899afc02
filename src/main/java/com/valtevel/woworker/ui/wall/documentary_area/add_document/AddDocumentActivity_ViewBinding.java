/*
 * Binds the activity's annotated view fields by looking up each id in a source view and casting it
 * to the declared type; the one-argument constructor uses the window's decor view as that source.
 * unbind drops the references and may run only once.
 */
package com.valtevel.woworker.ui.wall.documentary_area.add_document;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class AddDocumentActivity_ViewBinding implements Unbinder {
  private AddDocumentActivity target;

  public AddDocumentActivity_ViewBinding(AddDocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, when the id is missing from the layout or has another
   * view type, so the layout must contain all six views.
   */
  public AddDocumentActivity_ViewBinding(AddDocumentActivity target, View source) {
    this.target = target;

    target.titleDocument = Utils.findRequiredViewAsType(source, R.id.title_document, "field 'titleDocument'", EditText.class);
    target.textPlaceholder = Utils.findRequiredViewAsType(source, R.id.text_placeholder, "field 'textPlaceholder'", TextViewCF.class);
    target.imageDocument = Utils.findRequiredViewAsType(source, R.id.image_document, "field 'imageDocument'", ImageView.class);
    target.documentName = Utils.findRequiredViewAsType(source, R.id.document_name, "field 'documentName'", TextViewCF.class);
    target.addDocument = Utils.findRequiredViewAsType(source, R.id.add_document, "field 'addDocument'", TextViewCF.class);
    target.save_document = Utils.findRequiredViewAsType(source, R.id.save_document, "field 'save_document'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddDocumentActivity target = this.target;
    // Clearing target first makes a second call throw IllegalStateException instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleDocument = null;
    target.textPlaceholder = null;
    target.imageDocument = null;
    target.documentName = null;
    target.addDocument = null;
    target.save_document = null;
  }
}
