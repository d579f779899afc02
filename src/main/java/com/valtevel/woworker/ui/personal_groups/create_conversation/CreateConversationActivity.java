package com.valtevel.woworker.ui.personal_groups.create_conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.coworkers.CoworkersPresenter;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

/**
 * Picks the coworker to start a 1:1 conversation with: a searchable list of coworkers (the
 * search starts with the "search" extra); the chosen one is returned as "coworker" (RESULT_OK).
 */
public class CreateConversationActivity extends BaseActivity {

    @BindView(R.id.searchCoworker)
    ClearableEditText searchCoworker;
    @BindView(R.id.progress_search)
    ProgressBar progressSearch;
    @BindView(R.id.empty)
    TextViewCF empty;
    @BindView(R.id.RecView)
    RecyclerView recyclerView;

    private CoworkersPresenter coworkersPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_conversation);
        ButterKnife.bind(this);
        setToolbarTitleColor(LanguageManager.getString("SELECT_COWORKER"), WorkerUtils.primaryColor);

        WorkerUtils.styleEditText(searchCoworker);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        coworkersPresenter = new CoworkersPresenter(this, recyclerView, session, 0);
        coworkersPresenter.setupListWithProgress(empty, view -> {
            Coworker coworker = (Coworker) view.getTag();
            if (coworker != null && coworker.getBlockType() == 0 && !coworker.getId().equals(session.getId())) {
                Intent data = new Intent();
                data.putExtra("coworker", coworker);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }, "conversation_coworkers", progressSearch);

        searchCoworker.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                coworkersPresenter.changeQuery(v.getText().toString(), true);
            }
            return false;
        });
        searchCoworker.setListener(() -> coworkersPresenter.changeQuery("", true));
        searchCoworker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    coworkersPresenter.changeQuery("", false);
                } else if (s.length() >= Constants.retryCount) {
                    coworkersPresenter.changeQuery(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        String search = getIntent().getStringExtra("search");
        if (!TextUtils.isEmpty(search)) {
            searchCoworker.setText(search);
            searchCoworker.setSelection(search.length());
        }
    }
}
