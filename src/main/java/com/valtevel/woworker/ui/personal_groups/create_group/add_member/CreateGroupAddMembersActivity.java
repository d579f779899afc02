package com.valtevel.woworker.ui.personal_groups.create_group.add_member;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;
import com.valtevel.woworker.customviews.add_member.MemberChangeListener;
import com.valtevel.woworker.ui.coworkers.CoworkersPresenter;
import com.valtevel.woworker.ui.personal_groups.create_group.detail.CreateGroupDetailActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.BundleRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Chooses coworkers for a personal group. Two uses:
 * - creating a group (no extras): "next" goes on to CreateGroupDetailActivity with the chosen
 *   coworkers ("invitees"); the group it creates is returned as "group" (result 131);
 * - adding members to a group ("area_id", "is_private"): "add" makes each chosen coworker a member
 *   (/api/join_member_group) and returns them as "members" (result 111). Guests can only be added
 *   to private groups.
 */
public class CreateGroupAddMembersActivity extends BaseActivity implements MemberChangeListener, BundleRequest.BundleCallback {

    private static final int LIST_TYPE_SELECTABLE = 4;
    private static final int REQUEST_GROUP_DETAIL = 412;

    @BindView(R.id.searchCoworker)
    ClearableEditText search;
    @BindView(R.id.add_member_viewer)
    AddMemberViewer addMemberViewer;
    @BindView(R.id.RecView)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    TextViewCF empty;
    @BindView(R.id.next)
    RelativeLayout next;
    @BindView(R.id.text_button)
    TextViewCF textButton;

    private CoworkersPresenter coworkersPresenter;

    // Group the members are added to (null when a new group is being created)
    private String areaId;
    private boolean isPrivate;

    private ArrayList<Coworker> pendingMembers = new ArrayList<>();
    private final ArrayList<Coworker> addedMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_add_members);
        ButterKnife.bind(this);

        areaId = getIntent().getStringExtra("area_id");
        isPrivate = getIntent().getBooleanExtra("is_private", false);

        setToolbarTitleColor(LanguageManager.getString(isNewGroup() ? "CREATE_PERSONAL_GROUP_TITLE" : "MEMBERS"), WorkerUtils.primaryColor);
        textButton.setText(LanguageManager.getString(isNewGroup() ? "NEXT" : "ADD"));
        next.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        next.setVisibility(isNewGroup() ? View.VISIBLE : View.GONE);
        next.setOnClickListener(view -> onNext());

        addMemberViewer.setChangeStatus(this);
        addMemberViewer.setDefaultTextCounter(LanguageManager.getString("MEMBERS"));

        WorkerUtils.styleEditText(search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        coworkersPresenter = new CoworkersPresenter(this, recyclerView, session, LIST_TYPE_SELECTABLE);
        coworkersPresenter.setupGroupListWithList(empty, view -> onCoworkerSelected((Coworker) view.getTag()),
                "", false, "group_members_" + (isNewGroup() ? "new" : areaId), new ArrayList<>());

        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                coworkersPresenter.changeQuery(v.getText().toString(), false);
            }
            return false;
        });
        search.setListener(() -> coworkersPresenter.changeQuery("", false));
        search.addTextChangedListener(new TextWatcher() {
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

        hideKeyboard();
    }

    private boolean isNewGroup() {
        return TextUtils.isEmpty(areaId);
    }

    private void onCoworkerSelected(Coworker coworker) {
        if (coworker == null || coworker.getBlockType() != 0 || coworker.getId().equals(session.getId())) return;

        if (coworker.isGuest() && !isNewGroup() && !isPrivate) {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("WARNING"), LanguageManager.getString("PRIVATE_GROUP_WITH_GUESTS"));
            return;
        }

        addMemberViewer.addCoworker(coworker);
    }

    private void onNext() {
        ArrayList<Coworker> members = new ArrayList<>(addMemberViewer.getList());

        if (isNewGroup()) {
            Intent intent = new Intent(this, CreateGroupDetailActivity.class);
            intent.putExtra("invitees", members);
            startActivityForResult(intent, REQUEST_GROUP_DETAIL);
        } else if (!members.isEmpty()) {
            pendingMembers = members;
            addedMembers.clear();
            setProgressMessage(LanguageManager.getString("SENDING"));
            showProgress();
            addNextMember();
        }
    }

    // Makes the next chosen coworker a member of the group; returns them all when none is left
    private void addNextMember() {
        if (pendingMembers.isEmpty()) {
            dismissProgress();
            Intent data = new Intent();
            data.putExtra("members", addedMembers);
            setResult(111, data);
            finish();
            return;
        }

        Coworker coworker = pendingMembers.get(0);
        String body = RequestBodyBuilder.buildFourFieldBody(session.getSessionId(), areaId, coworker.getId(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        Bundle bundle = new Bundle();
        bundle.putSerializable("coworker", coworker);
        BundleRequest.fetchWithBundle(body, bundle, this);
    }

    @Override
    public void onBundleLoaded(Bundle bundle) {
        addedMembers.add((Coworker) bundle.getSerializable("coworker"));
        pendingMembers.remove(0);
        addNextMember();
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        handleException(exception);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_GROUP_DETAIL && resultCode == 1702 && data != null) {
            CompanyArea group = (CompanyArea) data.getSerializableExtra("group");
            Intent result = new Intent();
            result.putExtra("group", group);
            setResult(131, result);
            finish();
        }
    }

    // MemberChangeListener

    @Override
    public void onMemberClick(Coworker coworker) {
    }

    @Override
    public void onMaxMembersReached() {
        DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"), LanguageManager.getString("MAX_MEMBERS_REACHED_PERSONAL_GROUPS"));
    }

    @Override
    public void onMembersEmptied() {
    }

    @Override
    public void onListChanged() {
        if (!isNewGroup()) {
            next.setVisibility(addMemberViewer.getList().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onInviteClick() {
    }

    @Override
    public void onCoworkerClick(Coworker coworker) {
    }
}
