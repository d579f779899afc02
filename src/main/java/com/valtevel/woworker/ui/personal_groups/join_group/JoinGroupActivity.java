package com.valtevel.woworker.ui.personal_groups.join_group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.ui.personal_groups.adapters.GroupsAdapter;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.BundleRequest;
import com.valtevel.woworker.utils.api.requests2.FlaggedRecordFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Lists the public groups the user can join (/api/list_groups), searchable by name, with
 * "load more" at the end; choosing one and confirming joins it (/api/join_member_group) and
 * returns it as "group" (result 131).
 */
public class JoinGroupActivity extends BaseActivity implements FlaggedRecordFetcher.FlaggedRecordCallback, BundleRequest.BundleCallback {

    private static final int PAGE_SIZE = 20;

    @BindView(R.id.et_search)
    ClearableEditText etSearch;
    @BindView(R.id.empty)
    TextViewCF empty;
    @BindView(R.id.RecView)
    RecyclerView recyclerView;

    private GroupsAdapter adapter;
    private String search = "";
    private int count = PAGE_SIZE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_group);
        ButterKnife.bind(this);
        setToolbarTitleColor(LanguageManager.getString("JOIN_PUBLIC_GROUP"), WorkerUtils.primaryColor);

        WorkerUtils.styleEditText(etSearch);
        empty.setText(LanguageManager.getString("NO_MATCH"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new GroupsAdapter(this, session, new ArrayList<>(), true, view -> confirmJoin((CompanyArea) view.getTag()));
        recyclerView.setAdapter(adapter);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchGroups(v.getText().toString());
            }
            return false;
        });
        etSearch.setListener(() -> searchGroups(""));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchGroups(s.toString());
            }
        });

        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();
        loadGroups();
    }

    private void searchGroups(String text) {
        if (text.equals(search)) return;
        search = text;
        count = PAGE_SIZE;
        loadGroups();
    }

    private void loadGroups() {
        String body = RequestBodyBuilder.buildPageBody(session.getSessionId(), search, count,
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        FlaggedRecordFetcher.fetchFlaggedRecord(body, true, this);
    }

    private void loadMore() {
        count += PAGE_SIZE;
        adapter.setLoading(true);
        loadGroups();
    }

    @Override
    public void onFlaggedRecordLoaded(CompanyAreaGroups response) {
        dismissProgress();

        ArrayList<CompanyArea> groups = response.getGroups();
        // A full page means there may be more
        adapter.setFooterClickListener(groups.size() >= count ? view -> loadMore() : null);
        adapter.setItems(groups);

        empty.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void confirmJoin(CompanyArea area) {
        if (area == null) return;

        DialogHelper.showTwoButtonDialog(this, area.getName(), area.getDescription(),
                LanguageManager.getString("JOIN_THE_GROUP"), LanguageManager.getString("CANCEL"),
                (dialog, which) -> joinGroup(area));
    }

    private void joinGroup(CompanyArea area) {
        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();

        String body = RequestBodyBuilder.buildFourFieldBody(session.getSessionId(), area.getId(), session.getId(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", area);
        BundleRequest.fetchWithBundle(body, bundle, this);
    }

    @Override
    public void onBundleLoaded(Bundle bundle) {
        dismissProgress();

        Intent data = new Intent();
        data.putExtra("group", bundle.getSerializable("group"));
        setResult(131, data);
        finish();
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        adapter.setLoading(false);
        handleException(exception);
    }
}
