/*
 * Lists legal documents as expandable groups, one per LegalHistory, each with child rows for its
 * versions' responses, and opens LegalActivity for a tapped row. LegalPresenter, created in
 * onCreate, delivers data through showHistories. That method either shows the empty view or
 * flattens the histories into child lists and sets a new adapter. When LegalActivity returns with
 * request code 417 and result code 135, the presenter is asked to refresh.
 */
package com.valtevel.woworker.ui.settings.legal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.beans.LegalResponse;
import com.valtevel.woworker.beans.LegalVersion;
import com.valtevel.woworker.customviews.legal.LegalVersionAndResponse;
import com.valtevel.woworker.ui.legal.LegalActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import runtime.text.strings.StringDecoder;

public class SettingsLegalActivity extends BaseActivity implements LegalView2 {

    private LegalPresenter presenter;

    @BindView(R.id.list)
    ExpandableListView list;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private SettingsLegalAdapter adapter;

    /**
     * histories and legalItems run in parallel: entry i of legalItems holds the child rows for
     * entry i of histories.
     */
    private ArrayList<LegalHistory> histories;
    private ArrayList<ArrayList<LegalVersionAndResponse>> legalItems;

    /**
     * Only sets the coloured toolbar title; no progress indicator is shown.
     */
    private void showLoading() {
        setToolbarTitleColor(LanguageManager.getString(StringDecoder.decode(-6526452182931236438L)), WorkerUtils.primaryColor);
    }

    /**
     * Returns true only when version sits at index 0 of its history's version list and response at
     * index 0 of that version's responses, both found through indexOf, which uses equals. Example:
     * versions [v1, v2], v1 responses [r1, r2]: (v1, r1) gives positions 0 and 0, so true; (v1,
     * r2) gives 0 and 1, so false. If no history contains the version, both positions stay -1 and
     * the result is false.
     */
    private boolean isFirstResponse(ArrayList<LegalHistory> histories, LegalVersion version, LegalResponse response) {
        int versionPosition = -1;
        int responsePosition = -1;

        LegalVersion realVersion = null;

        // If several histories contain the version, the last match wins.
        for (LegalHistory histori : histories) {
            if (histori.getVersions().contains(version)) {
                versionPosition = histori.getVersions().indexOf(version);

                realVersion = histori.getVersions().get(versionPosition);
            }

        }

        if (realVersion != null) {
            responsePosition = realVersion.getResponses().indexOf(response);
        }

        return versionPosition == 0 && responsePosition == 0;
    }

    private void buildItems(ArrayList<LegalHistory> histories) {

        this.histories = new ArrayList<>();
        legalItems = new ArrayList<>();

        // Both lists are rebuilt from scratch on every call, so a refresh replaces the old rows.
        for (LegalHistory history : histories) {
            ArrayList<LegalVersionAndResponse> responses = new ArrayList<>();
            this.histories.add(history);

            if (history.getVersions().size() > 0) {
                // Flattens responses version by version in list order. Example: versions v1 [r1,
                // r2] and v2 [r3] give rows (v1,r1), (v1,r2), (v2,r3).
                for (int i = 0; i < history.getVersions().size(); i++) {
                    for (LegalResponse responseOnly : history.getVersions().get(i).getResponses()) {
                        responses.add(new LegalVersionAndResponse(history.getVersions().get(i), responseOnly));
                    }
                }
            }

            // Drops the first flattened row, (v1,r1) in the example, leaving (v1,r2) and (v2,r3).
            // A history with no responses keeps an empty child list, so indexes still line up with
            // histories.
            if (responses.size() > 0) {
                responses.remove(0);
            }
            legalItems.add(responses);
        }
    }

    @Override
    public void showHistories(final ArrayList<LegalHistory> histories) {

        // An empty list only toggles visibility; any previous adapter stays attached to the hidden
        // list.
        if (histories.size() == 0) {
            showEmptyView();
        } else {
            showList();

            buildItems(histories);

            adapter = new SettingsLegalAdapter(this, this.histories, legalItems, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's tag carries the version and response pair. The intent passes the
                    // version id, the response and the isFirstResponse flag.
                    LegalVersionAndResponse temp = (LegalVersionAndResponse) v.getTag();
                    Intent intent = new Intent(SettingsLegalActivity.this, LegalActivity.class);
                    intent.putExtra(StringDecoder.decode(-6526452775636723286L), temp.getVersion().getId());
                    intent.putExtra(StringDecoder.decode(-6526452818586396246L), temp.getResponse());
                    // Uses the histories argument captured by this listener, not the field; both
                    // hold the same elements.
                    intent.putExtra(StringDecoder.decode(-6526452883010905686L), isFirstResponse(histories, temp.getVersion(), temp.getResponse()));
                    // The same request code, 417, is matched in onActivityResult.
                    startActivityForResult(intent, 417);
                }
            });

            list.setAdapter(adapter);
        }
    }

    public void showList() {
        emptyView.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException happyException) {
        handleException(happyException);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return SettingsLegalActivity.this;
    }

    @Override
    public void showLoading(String s) {
        setProgressMessage(s);
        showProgress();
    }

    @Override
    public void showMessage(String tittle, String message) {
        DialogHelper.showMessageDialog(this, tittle, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result leaves the list unchanged.
        if (requestCode == 417 && resultCode == 135) {
            presenter.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_settings);

        ButterKnife.bind(this);

        // The title is set before the presenter starts delivering data.
        showLoading();
        presenter = new LegalPresenter(this);
    }
}
