/*
 * Drives a catalog list screen: on construction it reads a mode from the arguments, shows any
 * locally stored response for the user, then asks the repository for a fresh one. Mode 1001 works
 * on the response's products with a CatalogAdapter, and any other mode works on its conversions
 * with a ConversionsAdapter. Stored and fresh responses take the same path: the response field is
 * set, the coin balance is shown, the distinct categories go to the view and the list is created
 * or refreshed. The repository calls back through showSurveyList or showAdvancedSurvey, and
 * selectCategory later filters the list from the last applied response.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.beans.ProductCatalogCategory;
import com.valtevel.woworker.model.CoinsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import encoded.text.strings.StringDecoder;

class CatalogPresenter2 implements CatalogPresenter {

    /**
     * Raw JSON last read from the local store, used only while parsing in the two load methods.
     */
    private String jsonResponse;

    /**
     * Read from the arguments with a default of 0; 1001 selects products and CatalogAdapter, and
     * every other value selects conversions and ConversionsAdapter.
     */
    private int mode;

    /**
     * Last applied response. Adapter click handlers and selectCategory read the coin and balances
     * from it, and every path sets it before the list is built.
     */
    private CoinsResponse response;

    /**
     * Typed as Object because it is either a CatalogAdapter or a ConversionsAdapter, depending on
     * mode. It is created on the first non-empty list and reused after that.
     */
    private Object adapter;

    private final CatalogSource repository;
    private final CatalogView view;
    private final UserSession user;

    public CatalogPresenter2(CatalogView view, Bundle arguments) {
        this.view = view;
        // The presenter builds its own repository and registers itself so that the repository's
        // network callbacks reach it.
        this.repository = new CatalogRepository(view.getContext());
        this.repository.setPresenter(this);
        // User data is loaded before any load step because both the store lookups and the requests
        // use its id and session id.
        this.user = repository.getUserData();

        // mode must be set before the branch below; until then it is still 0, which would pick the
        // conversions path.
        readArguments(arguments);

        // Stored content is shown first, synchronously, and a request is fired afterwards. In mode
        // 1001 the read uses the error-prefixed entry and the request is the advanced survey one.
        if (mode == 1001) {
            loadStoredCatalog();
            repository.saveSetting(user.getSessionId(), user.getId());
        } else {
            // Other modes read the message-prefixed entry and then request the survey list.
            loadFreshCatalog();
            repository.putCachedValue(user.getSessionId(), user.getId());
        }
    }

    /**
     * Linear scan comparing ids only, so two distinct objects with the same id count as the same
     * category. The cast holds because the scan runs before the synthetic all entry is inserted.
     */
    private boolean containsCategory(ArrayList<Object> categories, ProductCatalogCategory item) {
        for (ProductCatalogCategory category : (ArrayList<ProductCatalogCategory>) (ArrayList) categories) {
            if (category.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Categories are sent before the list. An empty list still yields no categories, since the all
     * entry is only added when at least one category exists.
     */
    private void processResponse(CoinsResponse coinsResponse) {
        if (mode == 1001) {
            view.showItems(extractCategories(coinsResponse.getProducts()));
            showCatalogList(coinsResponse.getProducts());

        } else {
            view.showItems(extractCategories(coinsResponse.getConversions()));
            showConversionList(coinsResponse.getConversions());
        }
    }

    /**
     * Filters source by the chosen category and pushes the result along with the current coin. For
     * example, with products in categories 3, 3 and 5, choosing 5 pushes one item and choosing -1
     * pushes all three.
     */
    private void updateAdapterList(Object adapter, ProductCatalogCategory category, ArrayList<ProductCatalog> source) {

        ArrayList<ProductCatalog> temp = new ArrayList<>();

        // id -1 is the synthetic "all categories" entry
        if (category.getId() == -1) {
            temp.addAll(source);
        } else {
            for (ProductCatalog catalog : source) {
                if ((catalog.getProductCatalogCategory().getId()) == category.getId()) {
                    temp.add(catalog);
                }
            }
        }

        // The adapter type picks which setData runs; ConversionsAdapter also receives the total
        // conversions from the stored response.
        if (adapter instanceof CatalogAdapter) {
            ((CatalogAdapter) this.adapter).setData(response.getCoin(), temp);
        } else {
            ((ConversionsAdapter) this.adapter).setData(response.getCoin(), response.getTotalConversions(), temp);
        }
    }

    /**
     * Builds the synthetic first entry with id -1, which updateAdapterList treats as no filter.
     * Its label comes from LanguageManager.
     */
    private Object createAllCategory() {
        ProductCatalogCategory category = new ProductCatalogCategory();
        category.setId(-1);
        category.setName(LanguageManager.getString(StringDecoder.decode(-6526495648000271958L)));
        return category;
    }

    /**
     * Keeps categories in order of first appearance and prepends the all entry only when at least
     * one exists. For example, products in categories 7, 2 and 7 give [all, 7, 2].
     */
    private ArrayList<Object> extractCategories(ArrayList<ProductCatalog> catalogs) {
        ArrayList<Object> categories = new ArrayList<>();

        for (ProductCatalog catalog : catalogs) {
            if (!containsCategory(categories, catalog.getProductCatalogCategory())) {
                categories.add(catalog.getProductCatalogCategory());
            }
        }
        if (categories.size() > 0) {
            categories.add(0, createAllCategory());
        }

        return categories;
    }

    /**
     * An empty list shows the empty state. Otherwise the CatalogAdapter is built once and handed
     * to the view, and later lists only refresh it.
     */
    private void showCatalogList(ArrayList<ProductCatalog> list) {
        if (list.size() > 0) {
            view.showEmptyState(false);
            if (adapter == null) {
                // The handler takes the product from the row tag and reads coin and balance from
                // the response field at click time, so it sees the latest applied response.
                adapter = new CatalogAdapter(view.getActivity(), response.getCoin(), list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductCatalog product = (ProductCatalog) v.getTag();
                        view.openProductDetail(response.getCoin(), response.getTotalBalance(), product);
                    }
                });
                view.setAdapter(adapter);
            } else {
                ((CatalogAdapter) adapter).setData(response.getCoin(), list);
            }
        } else {
            view.showEmptyState(true);
        }
    }

    /**
     * Reads the error-prefixed entry for the user id. A parse failure is only logged, and the
     * result is applied only when its status is 1.
     */
    private void loadStoredCatalog() {
        jsonResponse = repository.getCachedValue(user.getId());

        if (!TextUtils.isEmpty(jsonResponse)) {

            // Starting from a new instance keeps response non-null when parsing throws, so the
            // status check below can still run.
            CoinsResponse response = new CoinsResponse();

            try {
                response = ResponseParser.parseTicketResponse(jsonResponse);
            } catch (HappyException e) {
                e.printStackTrace();
            }

            if (response.getStatus() == 1) {

                this.response = response;
                view.showCoinBalance(response.getCoin(), response.getTotalBalance());
                processResponse(response);
            }
        }
    }

    /**
     * Same steps as loadStoredCatalog, but it reads the message-prefixed entry.
     */
    private void loadFreshCatalog() {

        jsonResponse = repository.getSetting(user.getId());

        if (!TextUtils.isEmpty(jsonResponse)) {

            CoinsResponse response = new CoinsResponse();

            try {
                response = ResponseParser.parseTicketResponse(jsonResponse);
            } catch (HappyException e) {
                e.printStackTrace();
            }

            if (response.getStatus() == 1) {
                this.response = response;
                view.showCoinBalance(response.getCoin(), response.getTotalBalance());
                processResponse(response);
            }
        }
    }

    /**
     * Same flow as showCatalogList, but it builds a ConversionsAdapter, which also takes the total
     * conversions.
     */
    private void showConversionList(ArrayList<ProductCatalog> list) {
        if (list.size() > 0) {
            view.showEmptyState(false);
            if (adapter == null) {
                adapter = new ConversionsAdapter(view.getActivity(), response.getCoin(), response.getTotalConversions(), list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductCatalog product = (ProductCatalog) v.getTag();
                        view.openProductDetail(response.getCoin(), response.getTotalBalance(), product);
                    }
                });
                view.setAdapter(adapter);
            } else {
                ((ConversionsAdapter) adapter).setData(response.getCoin(), response.getTotalConversions(), list);
            }
        } else {
            view.showEmptyState(true);
        }
    }

    private void readArguments(Bundle extras) {
        // A missing key yields 0, which selects the conversions path.
        mode = extras.getInt(StringDecoder.decode(-6526495605050598998L), 0);
    }

    /**
     * Called by the repository with a survey list reply that differs from the stored text. It
     * replaces the response and repeats the balance, category and list steps.
     */
    @Override
    public void showSurveyList(CoinsResponse coinsResponse) {
        response = coinsResponse;
        view.showCoinBalance(response.getCoin(), response.getTotalBalance());
        processResponse(response);
    }

    /**
     * Same handling for the advanced survey reply, which the repository requests in mode 1001.
     */
    @Override
    public void showAdvancedSurvey(CoinsResponse coinsResponse) {
        response = coinsResponse;
        view.showCoinBalance(response.getCoin(), response.getTotalBalance());
        processResponse(response);
    }

    /**
     * Assumes a response has already been applied and the adapter created. The casts follow mode,
     * matching the adapter type the list methods built.
     */
    @Override
    public void selectCategory(ProductCatalogCategory category) {
        if (mode == 1001) {
            updateAdapterList((CatalogAdapter) adapter, category, response.getProducts());
        } else {
            updateAdapterList((ConversionsAdapter) adapter, category, response.getConversions());
        }
    }

    @Override
    public void errorService(HappyException he) {
        view.errorService(he);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Only the message reaches the view; the enable flag is not passed on.
     */
    @Override
    public void startLoading(String message, boolean enable) {
        view.showLoading(message);
    }
}
