/*
 * Coordinates a product detail screen between its view and a DetailProductModelImpl that it
 * creates itself. Construction wires the model back to this presenter, loads the user session,
 * reads the product data from the launching intent and shows it at once. requestProduct later
 * starts the model's request, whose callbacks come back here and are forwarded to the view's
 * loading and error methods.
 */
package com.valtevel.woworker.ui.profile.awards.detail_product;

import android.content.Intent;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscation.strings.runtime.StringDecoder;

class DetailProductPresenter implements DetailProductPresenter2 {


    private final DetailProductView view;
    private final DetailProductModel model;

    private Coin coin;
    private int productType;
    private ProductCatalog product;
    private final UserSession userData;


    /**
     * Order matters here: setPresenter must come before any model work so callbacks have a
     * receiver, and readIntent must run before showProductDetails, which receives the values it
     * fills in.
     */
    public DetailProductPresenter(DetailProductView view, Intent intent) {
        this.view = view;
        this.model = new DetailProductModelImpl(view.getContext());
        model.setPresenter(this);

        userData = model.getUserData();
        readIntent(intent);

        this.view.showProductDetails(coin, productType, product);

    }

    private void readIntent(Intent intent) {
        coin = (Coin) intent.getSerializableExtra(StringDecoder.decode(-6526496635842750038L));
        productType = intent.getIntExtra(StringDecoder.decode(-6526496657317586518L), 0);
        product = (ProductCatalog) intent.getSerializableExtra(StringDecoder.decode(-6526496717447128662L));
    }

    @Override
    public Coin getCoin() {
        return coin;
    }

    @Override
    public int getBalance() {
        // Returns the int read from the intent into productType, which defaults to 0 when that
        // extra is absent.
        return productType;
    }

    @Override
    public void requestProduct() {

        model.loadProduct(userData.getSessionId(), product.getId());
    }

    @Override
    public void onLoadSuccess() {
        view.hideLoading();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String msg, boolean flag) {
        view.showLoading(msg);
    }
}
