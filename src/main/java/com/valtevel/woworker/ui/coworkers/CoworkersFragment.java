/*
 * Shows a searchable coworker list for an area and leaves the data and decisions to a
 * CoworkerListPresenter built in onCreateView from the fragment's arguments. The fragment is the
 * presenter's screen: it supplies the RecyclerView and shows progress, messages, option menus and
 * profiles. Search input and menu choices go back to the presenter. An add button, shown only when
 * the presenter reports a personal admin group, opens the add-members screen with request code
 * 404. A result of 111 carries new members, which are passed to presenter.showCoworkers.
 */
package com.valtevel.woworker.ui.coworkers;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

public class CoworkersFragment extends BaseFragment implements CoworkerListScreen {
    private CoworkerListView presenter;

    @BindView(R.id.RecView)
    RecyclerView recView;

    @BindView(R.id.searchCoworker)
    ClearableEditText searchCoworker;

    @BindView(R.id.empty)
    TextViewCF empty;

    @BindView(R.id.add)
    RelativeLayout addCoworker;

    public CoworkersFragment() {
    }

    /**
     * Stores the values under these keys in the arguments bundle, which onCreateView passes whole
     * to the presenter.
     */
    public static CoworkersFragment newInstance(String id, boolean personalGroup, boolean isAdmin, boolean isPrivate) {
        CoworkersFragment fragment = new CoworkersFragment();
        Bundle args = new Bundle();
        args.putString("area_id", id);
        args.putBoolean("personal_group", personalGroup);
        args.putBoolean("is_admin", isAdmin);
        args.putBoolean("is_private", isPrivate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recView;
    }


    @Override
    public void errorService(HappyException exception) {
        // Handled only while the fragment is attached; the host activity is cast to BaseActivity.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showCoworkerMenu(final Coworker coworker, List<String> menu) {
        // Only String choices are forwarded, together with the coworker captured by this call.
        DialogHelper.showStringListDialog((BaseActivity) getActivity(), coworker.getCompleteName(), menu, (value, dialogInterface) -> {
            if (value instanceof String) {
                presenter.onCoworkerOption(value, coworker);
            }
        });
    }

    @Override
    public void openProfile(Coworker coworker) {
        // Does nothing unless profiles are enabled in the session config.
        if (session.getConfig().isProfileEnabled()) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("coworker", coworker);
            startActivity(intent);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog((BaseActivity) getActivity(), title, message);
    }

    private void setupAddButton() {
        // The button stays in its layout default state unless the presenter reports a personal
        // group where the user is admin.
        if (presenter.isPersonalAdminGroup()) {
            addCoworker.setVisibility(View.VISIBLE);
            addCoworker.setOnClickListener(view -> {
                Intent addIntent = new Intent(getContext(), CreateGroupAddMembersActivity.class);
                Bundle bundle = new Bundle();

                // The add screen gets the same area id and privacy the presenter holds, so new
                // members go to this group.
                bundle.putString("area_id", presenter.getAreaId());
                bundle.putBoolean("is_private", presenter.isPrivate());

                addIntent.putExtras(bundle);

                startActivityForResult(addIntent, 404);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 404 with result 111 is handled. The members extra is cast unchecked to a
        // list of Coworker.
        if (requestCode == 404 && resultCode == 111) {
            ArrayList<Coworker> newMembers = (ArrayList<Coworker>) data.getSerializableExtra("members");

            presenter.showCoworkers(newMembers);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coworkers, null);
        ButterKnife.bind(this, rootView);

        WorkerUtils.styleEditText(searchCoworker);

        addCoworker.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        recView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Created after the views are bound and the recycler has its layout manager, and before
        // setupAddButton and the listeners that call the presenter.
        presenter = new CoworkerListPresenter(this, getArguments());

        setupAddButton();

        // The keyboard search action filters with the typed query and true. Returning false leaves
        // the event unconsumed, so the default editor handling still runs.
        searchCoworker.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = v.getText().toString();
                presenter.filter(query, true);
            }
            return false;
        });

        // Clearing the field through the clear control resets the filter with true, as the search
        // action does.
        searchCoworker.setListener(() -> presenter.filter("", true));

        searchCoworker.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Typing filters with false. Empty text resets the filter; otherwise filtering starts
            // only once the length reaches Constants.retryCount. With a threshold of 3, for
            // example, "an" changes nothing and "ana" filters.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    presenter.filter("", false);
                } else if (s.toString().length() >= Constants.retryCount) {
                    presenter.filter(s.toString(), false);
                }
            }
        });
        return rootView;
    }

    @Override
    public View getRootView() {
        // The empty-state label is what this fragment hands out as its root view.
        return empty;
    }
}
