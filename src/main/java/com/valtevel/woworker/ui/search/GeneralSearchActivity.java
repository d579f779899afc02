/*
 * Runs a search screen with two result layouts, an expandable grouped list and a three-column
 * image gallery, swapped inside one container. onCreate reads intent extras, then either searches
 * for an initial message or loads a default hashtag list through DetailRequest, which answers in
 * onDetailLoaded. Text searches go through ContractRequest to onContractLoaded, which builds the
 * grouped list and a MultimediaCollector for the gallery, then calls invalidateOptionsMenu so
 * onPrepareOptionsMenu can show or hide the list/gallery toggle. viewMode records which layout is
 * showing. A progress dialog is shown before each request and dismissed in every callback,
 * including failureCall.
 */
package com.valtevel.woworker.ui.search;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.HomeFeedResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.api.requests2.ContractRequest;
import com.valtevel.woworker.utils.api.requests2.DetailRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import protect.strings.runtime.StringDecoder;

/**
 * One failureCall implementation serves as the error path for both the detail request and the
 * contract request.
 */
public class GeneralSearchActivity extends BaseActivity implements SearchCallback, ContractRequest.ContractCallback, DetailRequest.Listener {

    /**
     * Set by onDetailLoaded and read only by buildTypeMap, so it may be null until that callback
     * has run.
     */
    private HashtagsResponse filters;

    /**
     * Assigned in onPrepareOptionsMenu; updateMenuIcon and updateMenuVisibility dereference it, so
     * they must not run before the menu has been prepared.
     */
    private MenuItem typeMenuItem;

    /**
     * Holds the last search response, or null if the last one was null; buildResultMap and
     * buildResultTitles read it without a null check.
     */
    private HomeFeedResponse searchResults;
    /**
     * Null when there are no results; the toggle menu item is visible only while this holds at
     * least one file.
     */
    private MultimediaCollector gallery;

    /**
     * Null or the value -7 means no specific area: getAreaId picks one and showAll becomes 1. Any
     * other value is sent as the area id itself.
     */
    private String searchType;
    /**
     * Affects only the action bar title.
     */
    private String searchQuery;

    /**
     * Read from preferences by the session id in onCreate and sent with every text search.
     */
    private String userId;

    @BindView(R.id.searchCoworker)
    ClearableEditText searchCoworker;

    /**
     * Holds one child at a time, either the list or the gallery, and is emptied before each
     * switch.
     */
    @BindView(R.id.container_list)
    FrameLayout containerList;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    // 0 = list, 1 = gallery
    private int viewMode = 0;

    /**
     * Returns the id of the first company area whose type equals a fixed string, falls back to the
     * first area, and falls back to a fixed string when the company has no areas. Example: areas
     * A, B, C where only B and C match gives B's id, because the loop condition stops once areaId
     * is set.
     */
    private String getAreaId() {

        String areaId = null;

        for (int i = 0; i < session.getCompany().getAreas().size() && areaId == null; i++) {
            CompanyArea companyArea = session.getCompany().getAreas().get(i);
            if (StringDecoder.decode(-6526514374057682518L).equals(companyArea.getType()))
                areaId = companyArea.getId();
        }
        if (areaId == null) {
            if (session.getCompany().getAreas().size() > 0) {
                areaId = session.getCompany().getAreas().get(0).getId();
            } else {
                areaId = StringDecoder.decode(-6526514382647617110L);
            }
        }
        return areaId;
    }

    /**
     * Builds a single group at key 0; this pairs with buildTypeGroups, which returns exactly one
     * title, so index 0 lines up in the adapter.
     */
    private HashMap<Integer, Object> buildTypeMap() {

        HashMap<Integer, Object> map = new HashMap<>();
        map.put(0, filters.getHashtags());
        return map;
    }

    private List<String> buildTypeGroups() {

        List<String> strings = new ArrayList<>();
        strings.add(StringDecoder.decode(-6526514928108463702L));
        return strings;
    }

    ///////// VIEW MODES /////////

    private void showGalleryView() {
        // Set before the view is built so the updateMenuIcon call that follows in
        // onOptionsItemSelected shows the icon for switching back to the list.
        viewMode = 1;

        // Needs gallery to be non-null; the menu item that leads here is shown only when gallery
        // holds files.
        SearchGalleryView view = new SearchGalleryView(this, gallery.getFiles());
        containerList.removeAllViews();
        containerList.addView(view);
    }

    /**
     * Also sets viewMode to 0, so every new set of results starts in list mode.
     */
    private void showListView(List<String> titles, HashMap<Integer, Object> children) {
        viewMode = 0;

        SearchExpandableListView view = new SearchExpandableListView(this, titles, children);
        containerList.removeAllViews();
        containerList.addView(view);

    }

    private void updateMenuVisibility() {
        if (gallery != null && gallery.getFiles().size() > 0) {
            typeMenuItem.setVisible(true);
        } else {
            typeMenuItem.setVisible(false);
        }
    }

    /**
     * The icon shows the mode the user can switch to: the gallery icon while the list is showing
     * and the other way round. The tint is reapplied because setIcon installs a new drawable.
     */
    private void updateMenuIcon() {
        if (viewMode == 0) {
            typeMenuItem.setIcon(R.drawable.search_icon_gallery);
        } else {
            typeMenuItem.setIcon(R.drawable.search_icon_list);
        }
        typeMenuItem.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }


    /////// REQUESTS AND CALLBACKS /////////

    private void loadDefaultSearch() {

        // Example: searchType "12" sends area "12" with showAll 0; searchType null or "-7" sends
        // getAreaId() with showAll 1.
        String areaId = searchType;
        int showAll = 0;

        if (searchType == null || searchType.equals(String.valueOf(-7))) {
            areaId = getAreaId();
            showAll = 1;
        }

        String params = RequestBodyBuilder.buildFourFieldBody15(session.getSessionId(), areaId, showAll,
                AppUtils.getVersionCode(getApplicationContext()),
                AppUtils.getSavedUserId(getBaseContext()));

        progressDialog.setMessage(LanguageManager.getString(StringDecoder.decode(-6526514391237551702L)));
        // Shown only when not already visible, so a request started during another does not show
        // it twice; onDetailLoaded or failureCall dismisses it.
        if(!progressDialog.isShowing()) showProgress();
        DetailRequest.requestDetail(params, true, this);
    }

    private void search(String query) {
        // A null or empty query sends no request and shows no progress.
        if (TextUtils.isEmpty(query)) return;

        String areaId = searchType;
        int showAll = 0;

        // Same area rule as loadDefaultSearch, with the checks in the other order.
        if (String.valueOf(-7).equals(searchType) || searchType == null) {
            areaId = getAreaId();
            showAll = 1;
        }

        // Unlike the default load, this body also carries the query text and userId.
        String params = RequestBodyBuilder.buildFiveFieldBody3(session.getSessionId(), areaId, query, userId, showAll,
                AppUtils.getVersionCode(getApplicationContext()),
                AppUtils.getSavedUserId(getBaseContext()));

        progressDialog.setMessage(LanguageManager.getString(StringDecoder.decode(-6526514331108009558L)));
        if (!progressDialog.isShowing()) showProgress();
        // The answer comes back through onContractLoaded or failureCall.
        ContractRequest.fetchContract(params, GeneralSearchActivity.this);
    }

    /**
     * A null response leaves the current list on screen but drops the gallery, so the refreshed
     * menu hides the toggle. invalidateOptionsMenu makes the system call onPrepareOptionsMenu
     * again to refresh the icon and visibility.
     */
    @Override// ContractRequest.ContractCallback
    public void onContractLoaded(HomeFeedResponse response) {

        searchResults = response;

        if (response != null) {
            List<String> titles = buildResultTitles();
            HashMap<Integer, Object> map = buildResultMap();

            showListView(titles, map);
            // Built from the same response as the list, so both layouts show one result set.
            gallery = new MultimediaCollector(searchResults);
        } else {
            gallery = null;
        }
        invalidateOptionsMenu();

        dismissProgress();
    }

    @Override// DetailRequest.Listener
    public void onDetailLoaded(HashtagsResponse detail) {
        // A null detail keeps the container unchanged and only dismisses the progress dialog.
        filters = detail;

        if (detail != null) {
            showListView(buildTypeGroups(), buildTypeMap());
        }

        dismissProgress();
    }

    @Override// DetailRequest.Listener, ContractRequest.ContractCallback
    public void failureCall(HappyException exception) {
        handleException(exception);
        dismissProgress();
    }

    /**
     * Only fills the field; it does not start a search, which performSearch does.
     */
    @Override//SearchCallback
    public void setSearchText(String s) {
        searchCoworker.setText(s);
    }

    /**
     * With no query the title is a fixed label; otherwise it is a label, a separator and the query
     * joined together.
     */
    public void updateTitle() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (TextUtils.isEmpty(searchQuery)) {
            actionBar.setTitle(LanguageManager.getString(StringDecoder.decode(-6526514434187224662L)));
        } else {
            actionBar.setTitle(LanguageManager.getString(StringDecoder.decode(-6526514464251995734L)) + StringDecoder.decode(-6526514507201668694L) + searchQuery);
        }

        // The back arrow is tinted with the same primary color as the menu icon.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
        drawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(drawable);

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);
    }

    /**
     * Keys run 0, 1, 2… over the non-empty categories only, in the same order buildResultTitles
     * uses, so key i matches title i. Example: no members, 3 messages and 2 ideas give {0:
     * messages, 1: ideas} and titles [messages, ideas]. Changing the order or the checks in one
     * method but not the other makes the adapter show rows under the wrong heading.
     */
    public HashMap<Integer, Object> buildResultMap() {
        HashMap<Integer, Object> map = new HashMap<>();

        int index = 0;

        if (searchResults.getMembers().size() > 0) {
            map.put(index, searchResults.getMembers());
            index++;
        }
        if (searchResults.getMessages().size() > 0) {
            map.put(index, searchResults.getMessages());
            index++;
        }
        if (searchResults.getIdeas().size() > 0) {
            map.put(index, searchResults.getIdeas());
            index++;
        }
        if (searchResults.getSuggestions().size() > 0) {
            map.put(index, searchResults.getSuggestions());
            index++;
        }
        if (searchResults.getSurveys().size() > 0) {
            map.put(index, searchResults.getSurveys());
            index++;
        }
        if (searchResults.getPosts().size() > 0) {
            map.put(index, searchResults.getPosts());
            index++;
        }
        if (searchResults.getDocuments().size() > 0) {
            map.put(index, searchResults.getDocuments());
            index++;
        }
        if (searchResults.getEvents().size() > 0) {
            map.put(index, searchResults.getEvents());
            index++;
        }
        if (searchResults.getSkills().size() > 0) {
            map.put(index, searchResults.getSkills());
            index++;
        }
        if (searchResults.getCompetences().size() > 0) {
            map.put(index, searchResults.getCompetences());
            index++;
        }
        if (searchResults.getGroups().size() > 0) {
            // The index is not increased here because no category follows.
            map.put(index, searchResults.getGroups());
        }

        return map;
    }

    /**
     * Must check the same categories in the same order as buildResultMap.
     */
    public List<String> buildResultTitles() {
        List<String> groups = new ArrayList<>();

        if (searchResults.getMembers().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514515791603286L)));
        if (searchResults.getMessages().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514550151341654L)));
        if (searchResults.getIdeas().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514605985916502L)));
        if (searchResults.getSuggestions().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514631755720278L)));
        if (searchResults.getSurveys().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514683295327830L)));
        if (searchResults.getPosts().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514717655066198L)));
        if (searchResults.getDocuments().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514743424869974L)));
        if (searchResults.getEvents().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514786374542934L)));
        if (searchResults.getSkills().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514816439314006L)));
        if (searchResults.getCompetences().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514846504085078L)));
        if (searchResults.getGroups().size() > 0)
            groups.add(LanguageManager.getString(StringDecoder.decode(-6526514898043692630L)));

        return groups;
    }

    ///////  LIFECYCLE ////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_search);
        // Comes after setContentView so the bound views exist in the layout.
        ButterKnife.bind(this);

        userId = preferences.getBySuffix(session.getId());
        // getExtras() is dereferenced directly, so the launching intent must carry extras. The
        // query falls back to a fixed default when its key is missing.
        searchType = getIntent().getExtras().getString(StringDecoder.decode(-6526514240913696342L));
        searchQuery = getIntent().getExtras().getString(StringDecoder.decode(-6526514262388532822L), StringDecoder.decode(-6526514305338205782L));
        String initialMessage = getIntent().getExtras().getString(StringDecoder.decode(-6526514309633173078L));

        // Runs after searchQuery is read because the title depends on it.
        updateTitle();

        WorkerUtils.styleEditText(searchCoworker);

        searchCoworker.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
                // The second argument is the editor action id, so only the keyboard's search
                // action starts a search; returning false leaves the default handling in place.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {

                    String text = view.getText().toString();
                    search(text);
                }
                return false;
            }
        });

        searchCoworker.setListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the field calls search with a fixed string, and search decides whether
                // a request is sent.
                search(StringDecoder.decode(-6526514236618729046L));
            }
        });

        // An initial message is shown in the field and searched at once; otherwise the default
        // hashtag list is loaded.
        if (!TextUtils.isEmpty(initialMessage)) {
            searchCoworker.setText(initialMessage);
            search(initialMessage);
        }else{
            loadDefaultSearch();
        }
    }

    /////MENU////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only inflates; typeMenuItem is looked up in onPrepareOptionsMenu, which runs again after
        // each invalidateOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_type) {
            if (viewMode == 0) {
                showGalleryView();
            } else {
                // Switching back rebuilds the list from searchResults instead of keeping the
                // earlier list view.
                List<String> titles = buildResultTitles();
                HashMap<Integer, Object> map = buildResultMap();
                showListView(titles, map);
            }
            // Called after the switch because showGalleryView and showListView have just changed
            // viewMode.
            updateMenuIcon();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        // The item reference is refreshed on every prepare, before the two update calls that use
        // it.
        typeMenuItem = menu.findItem(R.id.menu_type);

        updateMenuIcon();
        updateMenuVisibility();
        return result;
    }

    /**
     * Entry point for SearchCallback users; goes through the same empty check as a typed search.
     */
    @Override
    public void performSearch(String s) {
        search(s);
    }
}
