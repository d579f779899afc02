/*
 * Screen operations the product detail presenter drives. On a successful request it calls
 * hideLoading and then finishLoading; on failure it calls errorService and then finishLoading.
 */
package com.valtevel.woworker.ui.profile.awards.detail_product;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface DetailProductView extends LoadingView {

    void showProductDetails(Coin coin, int productType, ProductCatalog product);

    void errorService(HappyException error);

    void hideLoading();
}
