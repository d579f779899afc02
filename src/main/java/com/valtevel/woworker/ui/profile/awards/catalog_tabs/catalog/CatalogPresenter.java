/*
 * Declares the operations of the catalog presenter: two handlers that take a CoinsResponse,
 * category selection, error reporting, and the start and finish of loading. It is visible only
 * inside this package.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import com.valtevel.woworker.beans.ProductCatalogCategory;
import com.valtevel.woworker.model.CoinsResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface CatalogPresenter {

    void showSurveyList(CoinsResponse response);

    void showAdvancedSurvey(CoinsResponse response);

    void selectCategory(ProductCatalogCategory category);

    void errorService(HappyException ex);

    void finishLoading();

    void startLoading(String message, boolean isToast);
}
