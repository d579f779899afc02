/*
 * Contract the presenter uses to fetch a product and to read the signed-in user's session data.
 */
package com.valtevel.woworker.ui.profile.awards.detail_product;

import com.valtevel.woworker.model.UserSession;

interface DetailProductModel {

    void setPresenter(DetailProductPresenter2 presenter2);

    void loadProduct(String sessionId, int productId);

    UserSession getUserData();
}
