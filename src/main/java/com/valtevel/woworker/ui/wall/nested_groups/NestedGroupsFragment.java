package com.valtevel.woworker.ui.wall.nested_groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.personal_groups.adapters.GroupsAdapter;
import com.valtevel.woworker.ui.wall.WallActivity;

/**
 * An area made of other areas: the list of its areas; choosing one opens its wall.
 */
public class NestedGroupsFragment extends BaseFragment {

    private static final String ARG_AREA = "area";

    public static NestedGroupsFragment newInstance(CompanyArea companyArea) {
        NestedGroupsFragment fragment = new NestedGroupsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_AREA, companyArea);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nested_groups, container, false);
        CompanyArea companyArea = (CompanyArea) getArguments().getSerializable(ARG_AREA);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new GroupsAdapter(getActivity(), session, companyArea.getAreas(), true, v -> {
            CompanyArea area = (CompanyArea) v.getTag();
            if (area != null) {
                Intent intent = new Intent(getActivity(), WallActivity.class);
                intent.putExtra("group", area);
                startActivity(intent);
            }
        }));

        return rootView;
    }
}
