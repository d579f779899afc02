/*
 * Declares what the catalog presenter needs from its screen: category items, empty state, errors,
 * coin balance, an adapter passed as Object and opening a product detail, on top of LoadingView.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface CatalogView extends LoadingView {

    void showItems(ArrayList<Object> data);

    void showEmptyState(boolean visible);

    void errorService(HappyException he);

    void showCoinBalance(Coin coin, int total);

    void setAdapter(Object adapter);

    void openProductDetail(Coin coin, int totalBalance, ProductCatalog product);


}
