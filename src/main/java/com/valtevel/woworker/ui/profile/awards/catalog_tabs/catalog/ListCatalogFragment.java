/*
 * Hosts one catalog tab, made up of a list area, an empty-state view and, once items arrive, a
 * filter bar. onCreateView binds the views, sets a vertical LinearLayoutManager and creates a
 * CatalogPresenter2 from this fragment and its arguments. The fragment implements CatalogView,
 * whose callbacks receive the adapter, the filter items, the coin balance, loading and empty
 * state, and errors. Filter selections go to the presenter through selectCategory, and
 * openProductDetail starts the detail screen with the coin, the balance and the product as extras.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.beans.ProductCatalogCategory;
import com.valtevel.woworker.customviews.button_filter.ButtonFilter;
import com.valtevel.woworker.customviews.button_filter.FilterCallback;
import com.valtevel.woworker.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.woworker.ui.profile.awards.detail_product.DetailProductActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;

import protection.strings.runtime.StringDecryptor;

import java.util.ArrayList;

public class ListCatalogFragment extends BaseFragment implements CatalogView, FilterCallback {

    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private ButtonFilter filter;
    private CatalogPresenter presenter;
    /**
     * Tab host that receives the coin balance. It must be set through setActivity before
     * showCoinBalance runs, because that call dereferences it.
     */
    private TabsCatalogActivity activity;

    /**
     * The category id goes into the arguments bundle, which survives re-creation of the fragment
     * and is handed to the presenter in onCreateView.
     */
    public static ListCatalogFragment newInstance(int categoryId) {
        ListCatalogFragment fragment = new ListCatalogFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt(StringDecryptor.decrypt(-6526495085359556182L), categoryId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showItems(final ArrayList<Object> categories) {
        // An empty list leaves any existing filter in place. A non-empty one replaces it, so at
        // most one filter bar is attached to the container.
        if (categories.size() > 0) {
            if (filter != null)
                container.removeView(filter);
            filter = new ButtonFilter(getContext(), categories, this, getResources().getColor(R.color.profile_awards_1));
            container.addView(filter);
        }
    }

    @Override
    public void showEmptyState(boolean result) {
        if (result) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errorService(HappyException ex) {
        // Skipped while detached. Handling is delegated to the host activity, which must be a
        // BaseActivity for the cast to succeed.
        if (getActivity() != null)
            ((BaseActivity)getActivity()).handleException(ex);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showLoading(String message) {
        this.setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showCoinBalance(Coin coin, int amount) {
        activity.setCoinData(coin, amount);
    }

    @Override
    public void showMessage(String title, String message) {
        // isAdded prevents showing a dialog after the fragment has left its activity.
        if (isAdded())
            DialogHelper.showMessageDialog((BaseActivity) getActivity(),title, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied against the fragment container.
        View view = inflater.inflate(R.layout.activity_list_catalog, null);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // Created after ButterKnife.bind, so the bound views already exist when the presenter
        // receives this fragment.
        presenter = new CatalogPresenter2(this, getArguments());
        return view;
    }

    @Override
    public void onSelectionChanged(Object object) {
        // The cast requires every item passed to showItems for the filter to be a
        // ProductCatalogCategory.
        ProductCatalogCategory category = (ProductCatalogCategory) object;
        presenter.selectCategory(category);
    }

    @Override
    public void onOverlayVisibilityChanged(boolean shouldShowOverlay) {

    }

    @Override
    public void setAdapter(Object object) {
        // Any argument that is not a RecyclerView.Adapter fails this cast.
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) object;
        recyclerView.setAdapter(adapter);
    }

    public void setActivity(TabsCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openProductDetail(Coin coin, int userBalance, ProductCatalog product) {
        // The detail screen is started from the host activity, so its result with request code 434
        // goes to that activity's onActivityResult rather than this fragment's.
        Intent intent = new Intent(getActivity(), DetailProductActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526495128309229142L), coin);
        intent.putExtra(StringDecryptor.decrypt(-6526495149784065622L), userBalance);
        intent.putExtra(StringDecryptor.decrypt(-6526495209913607766L), product);
        getActivity().startActivityForResult(intent, 434);
    }
}
