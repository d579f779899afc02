package com.valtevel.woworker.ui.wall.counter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DaysCounter;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.model.DaysCounterList;
import com.valtevel.woworker.ui.wall.counter.animation_counter.AnimatedCounter;
import com.valtevel.woworker.ui.wall.counter.animation_counter.CounterPart;
import com.valtevel.woworker.ui.wall.counter.animation_counter.exceptions.BuilderDataException;
import com.valtevel.woworker.ui.wall.counter.animation_counter.exceptions.NullPartException;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.CompanyLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * The "counter" content of an area: the user's day counters (/api/list_counter), each number
 * counting up from zero when shown.
 */
public class CounterFragment extends BaseFragment implements CompanyLoader.Callback {

    private static final String ARG_AREA = "area";
    private static final String ARG_CATEGORY = "category";
    private static final long COUNT_DURATION = 1500;

    private LinearLayout countersLayout;
    private EmptyView emptyView;
    private final ArrayList<AnimatedCounter> counters = new ArrayList<>();

    public static CounterFragment newInstance(CompanyArea area, Category category) {
        CounterFragment fragment = new CounterFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_AREA, area);
        args.putSerializable(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_counter, container, false);
        countersLayout = rootView.findViewById(R.id.counters);
        emptyView = new EmptyView(getActivity());
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) rootView).addView(emptyView);

        showProgress();
        CompanyLoader.loadCompany(RequestBodyBuilder.buildTwoFieldBody(session.getSessionId(),
                AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext())), this);

        return rootView;
    }

    @Override
    public void onCompanyLoaded(DaysCounterList list, String json) {
        if (!isAdded()) {
            return;
        }
        dismissProgress();
        countersLayout.removeAllViews();

        if (list.getList().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showMessage(LanguageManager.getString("GROUP_CATEGORY_EMPTY"), R.drawable.privategroups_icon_empty);
            return;
        }

        emptyView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (DaysCounter counter : list.getList()) {
            View row = inflater.inflate(R.layout.item_counter, countersLayout, false);
            TextViewCF name = row.findViewById(R.id.name);
            TextViewCF value = row.findViewById(R.id.value);
            name.setText(counter.getName());
            value.setTextColor(WorkerUtils.primaryColor);
            countersLayout.addView(row);
            animate(value, String.valueOf(counter.getDays()));
        }
    }

    /**
     * Counts from zeros to the value.
     */
    private void animate(TextViewCF view, String finish) {
        String start = finish.replaceAll("[0-9]", "0");
        try {
            AnimatedCounter counter = new AnimatedCounter.Builder(view)
                    .addPart(new CounterPart(start, finish, COUNT_DURATION, new DecelerateInterpolator()))
                    .build();
            counters.add(counter);
            counter.start();
        } catch (BuilderDataException | NullPartException e) {
            e.printStackTrace();
            view.setText(finish);
        }
    }

    @Override
    public void failureCall(HappyException error) {
        if (!isAdded()) {
            return;
        }
        dismissProgress();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showMessage(LanguageManager.getString("GROUP_CATEGORY_EMPTY"), R.drawable.privategroups_icon_empty);
    }

    @Override
    public void onDestroyView() {
        for (AnimatedCounter counter : counters) {
            counter.cancel();
        }
        counters.clear();
        super.onDestroyView();
    }
}
