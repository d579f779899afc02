package com.valtevel.woworker.ui.wall.group_category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;

/**
 * A category that groups others (news channels, document folders, external contents): the list of
 * the area's categories under it. Choosing one shows its content in the same tab.
 */
public class GroupCategoryFragment extends BaseFragment implements WallContentCallback {

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_AREA = "area";

    private Category category;
    private CompanyArea companyArea;
    private CategoryListener presenter;
    private GroupCategoryAdapter adapter;
    private RecyclerView recyclerView;
    private EmptyView emptyView;

    public static GroupCategoryFragment newInstance(Category category, CompanyArea companyArea) {
        GroupCategoryFragment fragment = new GroupCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        args.putSerializable(ARG_AREA, companyArea);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_category, container, false);
        category = (Category) getArguments().getSerializable(ARG_CATEGORY);
        companyArea = (CompanyArea) getArguments().getSerializable(ARG_AREA);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = new EmptyView(getActivity());
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroupCategoryAdapter(getActivity(), new ArrayList<>(), v -> {
            Category selected = (Category) v.getTag();
            if (selected != null && presenter != null) {
                presenter.onCategorySelected(selected);
            }
        });
        recyclerView.setAdapter(adapter);

        reload();
        return rootView;
    }

    /**
     * The area's categories whose parent is this one, in the area's order.
     */
    private ArrayList<Category> findChildren() {
        ArrayList<Category> children = new ArrayList<>();
        for (Category item : companyArea.getCategories()) {
            if (category.getId().equals(item.getParentId())) {
                children.add(item);
            }
        }
        return children;
    }

    @Override
    public void setPresenter(CategoryListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void reload() {
        if (adapter == null) {
            return;
        }
        ArrayList<Category> children = findChildren();
        adapter.setItems(children);

        if (children.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showMessage(LanguageManager.getString("GROUP_CATEGORY_EMPTY"), R.drawable.privategroups_icon_empty);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing to add: this content lists categories, not posts.
     */
    @Override
    public void addStory(Story story) {
    }
}
