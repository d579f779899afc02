/*
 * Screen that lists areas and groups in a RecyclerView, with a search box, a floating action
 * button or reveal menu, and an empty-state view that replaces the list. It is a thin view:
 * onCreateView binds the views, builds a PersonalGroupsPresenterImpl2 around this fragment and
 * hands it the arguments before onCreate. User input is then forwarded to that controller, which
 * calls back through the PersonalGroupsView methods here. Child screens are started for a result,
 * and onActivityResult routes their answers back by request code. It also sets the shouldRefresh
 * flag that onResume passes to the next load.
 */
package com.valtevel.woworker.ui.personal_groups;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.coworkers.coworker_suggestion.CoworkerSuggestionView;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.listeners.Validator;
import com.valtevel.woworker.listeners.ValidatorRegistry;
import com.valtevel.woworker.ui.personal_groups.adapters.GroupsAdapter;
import com.valtevel.woworker.ui.personal_groups.create_conversation.CreateConversationActivity;
import com.valtevel.woworker.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity;
import com.valtevel.woworker.ui.personal_groups.join_group.JoinGroupActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import secure.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class PersonalGroupsFragment extends BaseFragment implements PersonalGroupsView, Validator {

    /**
     * Passed by onResume as the loadGroups refresh argument. It starts true, is reset to true by
     * every activity result and is cleared only when a result hands an area to the controller.
     * Android delivers onActivityResult before onResume, so the value set there is the one the
     * reload uses.
     */
    boolean shouldRefresh = true;
    @BindView(R.id.container)
    RelativeLayout layout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearableEditText etSearch;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * Both setupFab and setupFabMenu tint and show this button; only one of them wires its click
     * to the controller.
     */
    @BindView(R.id.new_post)
    FloatingActionButton action;
    @BindView(R.id.fabMenu)
    FABRevealMenu fabMenu;
    /**
     * Created in onCreateView; every method here that dereferences it assumes the view has already
     * been created.
     */
    private PersonalGroupsController presenter;

    /**
     * Removes the empty view if one is attached and makes the list visible again; with no empty
     * view present it only shows the list.
     */
    private void removeEmptyView() {
        EmptyView emptyView = findEmptyView();
        if (emptyView != null) {
            layout.removeView(emptyView);
        }

        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the attached empty view or inserts a new one at child index 0, so it is drawn beneath
     * the container's later children and repeated calls do not stack copies. It then fills in
     * text, icon and listener, stretches it over the container and hides the list. It does nothing
     * while the fragment has no activity, which the new view needs as its context.
     */
    private void showEmptyView(SpannableString spannableString, int resource, View.OnClickListener listener) {
        if (getActivity() != null) {
            EmptyView emptyView = findEmptyView();
            if (emptyView == null) {
                emptyView = new EmptyView(getActivity());
                layout.addView(emptyView, 0);
            }

            emptyView.setTextListener(listener);
            emptyView.showTextWithIcon(spannableString, resource);
            emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan of the container's direct children that returns the first EmptyView, or null;
     * nested views are not searched.
     */
    private EmptyView findEmptyView() {
        EmptyView emptyView = null;

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if ((child instanceof EmptyView)) {
                emptyView = (EmptyView) child;
                break;
            }
        }

        return emptyView;
    }

    /**
     * Reached through ValidatorRegistry only between onStart and onStop. When the controller
     * accepts the second string as a search, a non-refresh loadGroups is posted to the main
     * looper, so it runs on the UI thread after this call returns, and false is returned.
     * Otherwise the result is true. The first and third arguments are not read.
     */
    @Override
    public boolean validate(String s, String s1, int i) {
        if (presenter.isValidSearch(s1)) {
            new Handler(Looper.getMainLooper()).post(() -> presenter.loadGroups(false));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showErrorAlert(String code) {
        // Title and message template come from LanguageManager, and replaceOrDefault puts the code
        // into the template. The host activity must be a BaseActivity, or the cast below throws
        // ClassCastException.
        String title = LanguageManager.getString(StringDecryptor.decrypt(-6526456628222387798L));

        String language = LanguageManager.getString(StringDecryptor.decrypt(-6526456714121733718L));
        String message = WorkerUtils.replaceOrDefault(language, code);

        // The single listener given to the dialog forwards to onDialogDismiss.
        DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), title, message,
                LanguageManager.getString(StringDecryptor.decrypt(-6526456817200948822L)), LanguageManager.getString(StringDecryptor.decrypt(-6526456847265719894L)), (dialogInterface, i) -> {
                    presenter.onDialogDismiss();
                });
    }

    @Override
    public void showCoworkerSuggestions(ArrayList<CoworkerSuggestionView.CoworkerItem> items, View.OnClickListener listener) {
        // Builds a wrap-content suggestion view and, after calling removeTaggedView on the current
        // empty view, adds it at the top of that view. The same listener handles taps on the
        // suggestions and on the empty view's text. With no context or no attached empty view
        // nothing is shown.
        if (getContext() != null) {
            CoworkerSuggestionView view = new CoworkerSuggestionView(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setData(items);

            EmptyView emptyView = findEmptyView();
            if (emptyView != null) {
                emptyView.removeTaggedView();
                emptyView.addTopView(view);
                emptyView.setTextListener(listener);

                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void openCreateGroup() {
        // Request code 410 is shared with openJoinGroup, so results from both screens take the
        // same branch in onActivityResult.
        Intent intent = new Intent(getActivity(), CreateGroupAddMembersActivity.class);
        startActivityForResult(intent, 410);
    }

    @Override
    public String getSearchText() {
        // Falls back to a fixed default string when the field has no text object, so callers never
        // receive null from it.
        String search = StringDecryptor.decrypt(-6526456877330490966L);
        if (etSearch.getText() != null) {
            search = etSearch.getText().toString();
        }

        return search;
    }

    @Override
    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        removeEmptyView();
    }

    @Override
    public void openJoinGroup() {
        Intent intent = new Intent(getActivity(), JoinGroupActivity.class);
        startActivityForResult(intent, 410);
    }

    @Override
    public void openWall(CompanyArea area, boolean shouldShowUsers) {
        // Runs only while the fragment is attached, because a fragment's startActivityForResult
        // throws when it is not. The area and the flag travel as extras, and the answer arrives
        // under request code 405.
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra(StringDecryptor.decrypt(-6526456580977747542L), area);
            intent.putExtra(StringDecryptor.decrypt(-6526456606747551318L), shouldShowUsers);
            startActivityForResult(intent, 405);
        }
    }

    @Override
    public void setAdapter(GroupsAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void errorService(HappyException e) {
        // Delegates to the host activity's handler; the host must be a BaseActivity, and nothing
        // happens while detached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(e);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void setSearchVisible(boolean shouldShowSearch) {
        if (shouldShowSearch) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String message) {
        // The message is set before the progress is shown, so it appears with the new text.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void setupFab() {
        // Tints the button with the app's primary colour and makes a plain tap open the
        // controller's FAB action. setupFabMenu instead anchors a reveal menu to the same button.
        action.setBackgroundTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
        action.show();
        action.setOnClickListener(view -> {
            presenter.onFabClick();
        });
    }

    @Override
    public void showEmptyState(SpannableString emptyMessage, int icon, View.OnClickListener listener) {
        recyclerView.setVisibility(View.GONE);
        showEmptyView(emptyMessage, icon, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result first sets shouldRefresh back to true, and the branches below clear it when
        // they hand an area to the controller. For example, a 410 result with code 143 clears the
        // flag and calls openArea(area, true). The next onResume then calls loadGroups(false).
        super.onActivityResult(requestCode, resultCode, data);

        shouldRefresh = true;

        // 411 is the code openCreateConversation uses. -1 is Activity.RESULT_OK, and only then,
        // with extras present, is the returned Coworker passed on.
        if (requestCode == 411) {
            if (resultCode == -1 && data != null) {
                if (data.getExtras() != null) {
                    Coworker coworker =
                            (Coworker) data.getExtras().getSerializable(StringDecryptor.decrypt(-6526456434948859478L));
                    presenter.onCoworkerAdded(coworker);
                }
            }
        } else if (requestCode == 4000) {
            // Only the existing adapter, if one is set, is told to redraw every row; no data is
            // reloaded here.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (requestCode == 410) {
            // Code 131 opens the returned area with shouldShowUsers false and 143 with true. Any
            // other code, or a result without extras, leaves the refresh flag set.
            if (data != null && data.getExtras() != null) {
                if (resultCode == 131) {
                    shouldRefresh = false;

                    CompanyArea area =
                            (CompanyArea) data.getExtras().getSerializable(StringDecryptor.decrypt(-6526456473603565142L));
                    presenter.openArea(area, false);
                } else if (resultCode == 143) {
                    shouldRefresh = false;

                    CompanyArea area =
                            (CompanyArea) data.getExtras().getSerializable(StringDecryptor.decrypt(-6526456499373368918L));
                    presenter.openArea(area, true);
                }
            }
        } else if (requestCode == 405) {
            // 405 comes from openWall. Code 130 reports an updated area, read from the intent
            // extras, to onAreaChanged.
            if (data != null && data.getExtras() != null) {
                if (resultCode == 130) {
                    shouldRefresh = false;
                    CompanyArea area = (CompanyArea) data.getSerializableExtra(StringDecryptor.decrypt(-6526456525143172694L));
                    presenter.onAreaChanged(area);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_personal_group, container, false);

        // Views are bound before the presenter is built, so any call it makes back into this
        // fragment during loadArguments or onCreate finds non-null fields. The arguments are
        // handed over before onCreate runs.
        ButterKnife.bind(this, view);

        presenter = new PersonalGroupsPresenterImpl2(this);
        presenter.loadArguments(getArguments());
        presenter.onCreate();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is made visible before each reload, and loadGroups receives the flag left by
        // onActivityResult.
        recyclerView.setVisibility(View.VISIBLE);

        presenter.loadGroups(shouldRefresh);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the removal in onStop, so the registry holds this fragment only while it is
        // started.
        ValidatorRegistry.addValidator(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        ValidatorRegistry.removeValidator(this);
    }

    @Override
    public void setupSearch() {
        WorkerUtils.styleEditText(etSearch);

        // The IME search action sends the text with shouldLoad true. Returning false leaves the
        // action unconsumed, so the default IME handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String newChain = v.getText().toString();
                presenter.search(newChain, true);
            }

            return false;
        });

        // The clear action sends a fixed string with shouldLoad false.
        etSearch.setListener(
                () -> presenter.search(StringDecryptor.decrypt(-6526456881625458262L), false));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, so each keystroke sends the current text to the controller
            // with shouldLoad false.
            @Override
            public void afterTextChanged(Editable s) {
                String newChain = s.toString();
                presenter.search(newChain, false);
            }
        });
    }

    /**
     * Builds a separate fragment whose arguments hold the type string under a fixed key;
     * loadArguments receives them in onCreateView. The instance it is called on is left unchanged.
     */
    public PersonalGroupsFragment newInstance(String type) {
        PersonalGroupsFragment fragment = new PersonalGroupsFragment();
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(-6526456400589121110L), type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setupFabMenu(ArrayList<com.hlab.fabrevealmenu.model.FABMenuItem> menuItems) {
        // Anchors the reveal menu to the FAB so it opens upward from it. A selection at position
        // pos is mapped back through the same menuItems list, so that list must keep its order
        // after this call. Closing the menu does nothing.
        action.setBackgroundTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
        action.show();

        fabMenu.setHasHeader(false);
        fabMenu.setMenuItems(menuItems);
        fabMenu.bindAnchorView(action);
        fabMenu.setOnFABMenuSelectedListener(new com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener() {
            @Override
            public void onMenuItemSelected(View view, int pos) {
                presenter.onFabMenuItem(menuItems.get(pos));
            }

            @Override
            public void onMenuClosed(int pos) {
            }
        });
        fabMenu.setMenuDirection(com.hlab.fabrevealmenu.enums.Direction.UP);
        fabMenu.setTitleVisible(true);
        fabMenu.setShowOverlay(true);
        fabMenu.setOverlayBackground(R.color.colorWhite);
        fabMenu.setMenuBackground(R.color.colorBlack);
    }

    /**
     * True while an EmptyView is a direct child of the container.
     */
    @Override
    public boolean hasEmptyView() {
        return findEmptyView() != null;
    }

    @Override
    public void showMessage(String title, String message) {

    }

    @Override
    public void openCreateConversation(String message) {
        // The text goes in as an extra, and the screen's answer arrives under request code 411 in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), CreateConversationActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526456550912976470L), message);
        startActivityForResult(intent, 411);
    }

    @Override
    public void hideFab() {
        action.hide();
    }
}
