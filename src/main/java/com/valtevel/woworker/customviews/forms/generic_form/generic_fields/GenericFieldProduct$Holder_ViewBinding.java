/*
 * Binds the five views of the product field's holder and releases them again. The views are the
 * image card, the image, the product text, the quantity box and the delete icon. The constructor
 * looks up each one as a required view of a given type. unbind sets every reference to null and
 * throws if it is called a second time.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class GenericFieldProduct$Holder_ViewBinding implements Unbinder {
  private GenericFieldProduct.Holder target;

  public GenericFieldProduct$Holder_ViewBinding(GenericFieldProduct.Holder target, View source) {
    // Each required lookup fails at once if the id is missing from the layout or the view is of
    // another class. The quoted label is used in that error.
    this.target = target;

    target.productImageCard = Utils.findRequiredViewAsType(source, R.id.product_image_card, "field 'productImageCard'", CardView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productText = Utils.findRequiredViewAsType(source, R.id.product_text, "field 'productText'", TextView.class);
    target.productQuantity = Utils.findRequiredViewAsType(source, R.id.product_quantity, "field 'productQuantity'", EditText.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields so that a repeated unbind reaches the null check and
    // throws instead of clearing twice.
    GenericFieldProduct.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageCard = null;
    target.productImage = null;
    target.productText = null;
    target.productQuantity = null;
    target.iconDelete = null;
  }
}
