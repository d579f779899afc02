/*
 * Binds the views of a product detail screen to fields of a DetailProductActivity and later clears
 * them. The constructor resolves every field from one root view by resource id, casting each to
 * its declared widget type. unbind nulls the same fields so the activity no longer holds the
 * views. The calls pair up as one construction, then at most one unbind, because a second unbind
 * throws.
 */
package com.valtevel.woworker.ui.profile.awards.detail_product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.button_happy.ButtonView;

public class DetailProductActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. The first unbind sets it to null, which is how a
   * repeated call is detected.
   */
  private DetailProductActivity target;

  public DetailProductActivity_ViewBinding(DetailProductActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's inflated window. The activity's content must therefore be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws an exception naming the field
   * when the id is absent from source or the view is not of the requested class. A layout that
   * drops or retypes one of these ids therefore fails here rather than at first use.
   */
  public DetailProductActivity_ViewBinding(DetailProductActivity target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.layoutHeaderConversion = Utils.findRequiredViewAsType(source, R.id.layout_header_conversion, "field 'layoutHeaderConversion'", RelativeLayout.class);
    target.productDate = Utils.findRequiredViewAsType(source, R.id.product_date, "field 'productDate'", TextView.class);
    target.productStatus = Utils.findRequiredViewAsType(source, R.id.product_status, "field 'productStatus'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
    target.layoutInstructions = Utils.findRequiredViewAsType(source, R.id.layout_instructions, "field 'layoutInstructions'", LinearLayout.class);
    target.productInstructions = Utils.findRequiredViewAsType(source, R.id.product_instructions, "field 'productInstructions'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", FrameLayout.class);
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
    target.categoryConverted = Utils.findRequiredViewAsType(source, R.id.category_converted, "field 'categoryConverted'", FrameLayout.class);
    target.categoryImageConverted = Utils.findRequiredViewAsType(source, R.id.category_image_converted, "field 'categoryImageConverted'", ImageView.class);
    target.categoryTag = Utils.findRequiredViewAsType(source, R.id.category_tag, "field 'categoryTag'", TextView.class);
    // The layout element with this id must be the app's ButtonView class or a subclass of it, not
    // a plain Android button.
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.buy_button, "field 'buyButton'", ButtonView.class);
    target.coinImage = Utils.findRequiredViewAsType(source, R.id.coin_image, "field 'coinImage'", ImageView.class);
    target.coinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before clearing it, so the activity's fields can still be
    // reached after this.target is nulled.
    DetailProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.layoutHeaderConversion = null;
    target.productDate = null;
    target.productStatus = null;
    target.productImage = null;
    target.productTitle = null;
    target.productDescription = null;
    target.layoutInstructions = null;
    target.productInstructions = null;
    target.category = null;
    target.categoryImage = null;
    target.categoryConverted = null;
    target.categoryImageConverted = null;
    target.categoryTag = null;
    target.buyButton = null;
    target.coinImage = null;
    target.coinName = null;
  }
}
