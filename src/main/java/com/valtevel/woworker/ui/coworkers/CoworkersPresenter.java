/*
 * Drives a paged coworker list in a RecyclerView in one of three modes held in loadType: the
 * general list (1), a group's members (TYPE_GROUP) or a profile list (TYPE_PROFILE). A setup
 * method builds the adapter, shows any cached response for that mode at once, then asks for the
 * first 50 rows. Later pages ask for twice the shown row count and replace the whole list. Each
 * loader answers through a callback method, which drops stale or unchanged responses, writes fresh
 * unfiltered ones to the cache, updates the footer and clears the loading indicators. A follow
 * toggle goes through its own request, and its answer reloads the active mode.
 */
package com.valtevel.woworker.ui.coworkers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.BundleRequest2;
import com.valtevel.woworker.utils.api.requests2.CoworkerListLoader;
import com.valtevel.woworker.utils.api.requests2.CoworkerLoader;
import com.valtevel.woworker.utils.api.requests2.FetchCoworkers;
import com.valtevel.woworker.utils.exceptions.HappyException;

import security.strings.decoder.StringDecryptor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CoworkersPresenter implements CoworkerListLoader.Callback, CoworkerLoader.Callback, FetchCoworkers.FetchCoworkersCallback, BundleRequest2.BundleCallback {

    // Decrypts strings when the class loads; the results are not kept.
    static {
        StringDecryptor.decrypt(-6526499406096655958L);
        StringDecryptor.decrypt(-6526499444751361622L);
        StringDecryptor.decrypt(-6526499483406067286L);
        StringDecryptor.decrypt(-6526499539240642134L);
        StringDecryptor.decrypt(-6526499595075216982L);
        StringDecryptor.decrypt(-6526499629434955350L);
    }

    private Activity activity;

    private RecyclerView recyclerView;
    private CoworkersAdapterRecycler adapter;
    /**
     * These are the rows shown now. The field is null until a setup method or showCoworkers runs,
     * and each applied load replaces it entirely.
     */
    private ArrayList<Coworker> coworkers;

    private UserSession session;

    /**
     * queryKey is the active query and is checked against the query echoed back in a response's
     * extras. searchText, when not empty, selects the search form of the general request. cacheKey
     * prefixes the cache entry of the current list.
     */
    private String queryKey, searchText, cacheKey;

    /**
     * Holds the last raw response applied or read from cache, so an identical answer from the
     * network is ignored instead of rebuilding the list.
     */
    private String lastValue;

    private int listType;
    /**
     * This is the number of rows last shown, and the next page asks for twice as many, e.g. 50
     * shown leads to a request for 100.
     */
    private int itemCount;

    private DatabaseHelper cacheStore;

    private AlertDialog dialog;

    private ProgressDialog loadingDialog;

    private String teamId;

    private int teamPosition;

    private View emptyView;

    private ProgressBar progressBar;

    /**
     * Passed as the sort argument of general list requests; it stays -1 unless setupCoworkersList
     * supplies a value.
     */
    private int sortOrder = -1;

    private int TYPE_GROUP = 2;
    private int TYPE_PROFILE = 3;

    /**
     * The scroll listener clears this when it starts a page so more scroll events don't queue
     * requests, and the load callbacks set it back to true.
     */
    private boolean canLoadMore = true;

    /**
     * Chooses the request used by the scroll listener. It stays 0 until a setup method runs, and
     * with 0 scrolling loads nothing.
     */
    private int loadType = 0;

    /**
     * Row count asked for by the latest request, which isBusy compares with what came back.
     */
    private int lastCount = 0;

    /**
     * Uses the caller's query as queryKey. Both constructors register the scroll listener, so
     * recyclerView must be non-null and needs a LinearLayoutManager once scrolling starts.
     */
    public CoworkersPresenter(Activity activity, RecyclerView recyclerView, UserSession session, int listType, String query) {

        this.cacheKey = StringDecryptor.decrypt(-6526498753261626966L);

        this.activity = activity;
        this.recyclerView = recyclerView;
        this.queryKey = query;
        this.itemCount = 0;
        this.session = session;
        this.listType = listType;

        this.searchText = StringDecryptor.decrypt(-6526498757556594262L);

        cacheStore = DatabaseHelper.getInstance(activity);

        setupScrollListener();
    }

    /**
     * Same as the other constructor, except that queryKey comes from a built-in default.
     */
    public CoworkersPresenter(Activity activity, RecyclerView recyclerView, UserSession session, int listType) {

        this.cacheKey = StringDecryptor.decrypt(-6526498740376725078L);

        this.activity = activity;
        this.recyclerView = recyclerView;
        this.queryKey = StringDecryptor.decrypt(-6526498744671692374L);
        this.itemCount = 0;
        this.session = session;
        this.listType = listType;
        this.searchText = StringDecryptor.decrypt(-6526498748966659670L);

        cacheStore = DatabaseHelper.getInstance(activity);

        setupScrollListener();
    }

    /**
     * Hides the loading dialog.
     */
    private void hideLoading() {

        // A finishing or destroyed activity's dialog is left alone, because dismissing a dialog
        // whose window is gone can throw.
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            if (loadingDialog != null && loadingDialog.isShowing()) {

                loadingDialog.dismiss();
            }
        }


    }

    /**
     * Records count in lastCount for isBusy and picks the search body when searchText is set. The
     * query, count and apply flag travel in the extras so the callback can check the answer
     * against the current query and decide whether to show it. A progress bar, when set, takes the
     * place of the loading dialog.
     */
    private void loadCoworkers(String query, int count, boolean showLoading, boolean hasCache, int order) {

        lastCount = count;

        String params = !TextUtils.isEmpty(searchText) ? RequestBodyBuilder.buildOptionalIdBody2(session.getSessionId(), queryKey, count, order, AppUtils.getVersionCode(activity), searchText, AppUtils.getSavedUserId(activity)) : RequestBodyBuilder.buildOptionalIdBody(session.getSessionId(), queryKey, count, order, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        if (showLoading) {

            if (progressBar != null) {

                progressBar.setVisibility(View.VISIBLE);

            } else {

                showLoadingDialog();
            }
        }

        Bundle extras = new Bundle();

        extras.putString(StringDecryptor.decrypt(-6526498774736463446L), query);
        extras.putInt(StringDecryptor.decrypt(-6526498826276070998L), count);
        extras.putBoolean(StringDecryptor.decrypt(-6526498869225743958L), hasCache);

        CoworkerListLoader.load(params, extras, this);
    }

    /**
     * Shows the rows, swaps in the empty view when there are none, and decides whether the footer
     * can load more. count is how many rows were asked for, so asking 100 and getting 80 removes
     * the footer action. count 0 (a cached list) keeps it unless the list is empty.
     */
    private void refreshList(int count) {

        itemCount = coworkers.size();

        adapter.replaceCoworkers(coworkers);

        if (coworkers.size() == 0) {

            recyclerView.setVisibility(View.GONE);

            emptyView.setVisibility(View.VISIBLE);

        } else {

            recyclerView.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
        }

        if (count > 0 && coworkers != null && (coworkers.size() < count || coworkers.size() == 0)) {

            adapter.setFooterClickListener(null);

        } else if (coworkers != null && coworkers.size() == 0) {

            adapter.setFooterClickListener(null);

        } else if (count == 0) {

            adapter.setFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadNextPage();
                }
            });

        } else {

            adapter.setFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadNextPage();
                }
            });
        }
    }

    /**
     * The request body is built from queryKey and count. profileKey only travels in the extras,
     * where the callback compares it with queryKey.
     */
    private void loadProfileCoworkers(String profileKey, int count, boolean showLoading, boolean hasCache) {

        lastCount = count;

        String params = RequestBodyBuilder.buildFourFieldBody7(session.getSessionId(), queryKey, String.valueOf(count), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        if (showLoading) {

            if (progressBar != null) {

                progressBar.setVisibility(View.VISIBLE);

            } else {

                showLoadingDialog();
            }
        }

        Bundle extras = new Bundle();

        extras.putString(StringDecryptor.decrypt(-6526498912175416918L), profileKey);
        extras.putInt(StringDecryptor.decrypt(-6526498963715024470L), count);
        extras.putBoolean(StringDecryptor.decrypt(-6526499006664697430L), hasCache);

        CoworkerLoader.loadCoworkers(params, extras, this);
    }

    /**
     * Asks for twice the shown rows of the profile list unless isBusy reports there is no next
     * page.
     */
    private void loadNextProfilePage() {
        if (!isBusy()) {
            loadProfileCoworkers(StringDecryptor.decrypt(-6526498770441496150L), itemCount*2, true, true);
        }
    }

    /**
     * Group version, reusing the team id and position stored by setupGroupList.
     */
    private void loadNextGroupPage() {

        if (!isBusy()) {
            loadGroupCoworkers(StringDecryptor.decrypt(-6526498766146528854L), teamId, teamPosition, itemCount*2, false);
        }
    }

    /**
     * Here hasCache only decides whether the loading dialog appears. The group callback always
     * applies the rows it gets.
     */
    private void loadGroupCoworkers(String query, String groupId, int position, int count, boolean hasCache) {

        lastCount = count;

        String params = RequestBodyBuilder.buildSixFieldBody3(session.getSessionId(), groupId, position, count, query, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));


        if (hasCache) {

            showLoadingDialog();
        }

        FetchCoworkers.fetchCoworkers(params, query, this);
    }

    private void setupScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                if (dy > 0) {

                    // This is the number of laid-out children, so the first visible position plus
                    // that count reaching the adapter total means the last row is on screen, e.g.
                    // 10 children from position 40 with 50 items starts a load.
                    int totalItemCount = rv.getLayoutManager().getChildCount();

                    int currentItemCount = rv.getLayoutManager().getItemCount();

                    int currentFirstItem = ((LinearLayoutManager)rv.getLayoutManager()).findFirstVisibleItemPosition();

                    if (canLoadMore && totalItemCount + currentFirstItem >= currentItemCount) {

                        // Cleared before the busy check, so when isBusy is true the flag stays
                        // false until a later load callback.
                        canLoadMore = false;

                        if (!isBusy()) {

                            if (loadType == 1) {

                                loadCoworkers(queryKey, itemCount * 2, false, true, sortOrder);

                            } else if (loadType == TYPE_GROUP) {

                                loadGroupCoworkers(StringDecryptor.decrypt(-6526499689564497494L), teamId, teamPosition, itemCount * 2, false);

                            } else if (loadType == TYPE_PROFILE) {

                                loadProfileCoworkers(StringDecryptor.decrypt(-6526499693859464790L), itemCount*2, false, true);

                            }

                            // Puts the footer into its loading look; every load callback turns it
                            // off again.
                            adapter.setLoading(true);

                        }
                    }
                }
            }
        });
    }

    /**
     * With show false the footer loses its click action, so tapping it no longer loads a page;
     * notifyDataSetChanged redraws the footer either way.
     */
    private void showRetry(boolean show) {
        if (show) {

            adapter.setFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadNextPage();
                }
            });

            adapter.notifyDataSetChanged();

        } else {

            adapter.setFooterClickListener(null);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the general list cache with the offset key that the general callback writes. It
     * returns true only when the parser yields null, and the caller then shows a loading
     * indicator. If parsing throws, the empty list made by the setup method stays, so the empty
     * view shows and false is returned.
     */
    private boolean restoreFromCache() {

        lastValue = cacheStore.queryValue(TextBuilder.joinWithOffset(cacheKey, session.getId()));

        try {

            coworkers = ResponseParser.parseCoworkers(lastValue);

        } catch (HappyException e) {

            e.printStackTrace();
        }

        if (coworkers != null) {

            refreshList(0);

            return false;
        }

        return true;
    }

    /**
     * Profile version, using the label key that onLoaded writes.
     */
    private boolean restoreProfileFromCache() {

        lastValue = cacheStore.queryValue(TextBuilder.joinWithLabel(cacheKey, session.getId()));

        try {

            coworkers = ResponseParser.parseCoworkers(lastValue);

        } catch (HappyException e) {

            e.printStackTrace();
        }

        if (coworkers != null) {

            refreshList(0);

            return false;
        }

        return true;
    }

    /**
     * Group version, using the tag key that the cursor callback writes. It fills the adapter
     * directly without refreshList, so the empty view and footer are not changed here.
     */
    private boolean restoreGroupFromCache() {

        lastValue = cacheStore.queryValue(TextBuilder.joinWithTag(cacheKey, session.getId()));

        try {

            coworkers = ResponseParser.parseCoworkers(lastValue);

        } catch (HappyException e) {

            e.printStackTrace();
        }

        if (coworkers != null) {

            adapter.replaceCoworkers(coworkers);

            return false;
        }

        return true;
    }

    /**
     * followId (2 group, 4 general, 5 profile, as the setup methods pass it) returns in the extras
     * so onBundleLoaded knows which list to reload.
     */
    private void followCoworker(String coworkerId, int action, int followId) {

        String jsonParams = RequestBodyBuilder.buildCountBody(session.getSessionId(), coworkerId, action, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));

        ProgressDialog progressDialog = new ProgressDialog(activity);

        showLoadingDialog();

        Bundle extras = new Bundle();

        extras.putInt(StringDecryptor.decrypt(-6526499049614370390L), followId);

        BundleRequest2.request(jsonParams, extras, this);
    }

    /**
     * True when the list is empty or the last request got fewer rows than it asked for, meaning
     * there is no next page. For example, lastCount 100 with 80 rows is busy and with 100 rows is
     * not; with lastCount 0 only the empty case applies.
     */
    private boolean isBusy() {
        return coworkers != null && (coworkers.size() == 0 || (lastCount > 0 && coworkers.size() < lastCount));
    }

    /**
     * The setup methods share one order: a new row list, the adapter, cacheKey, the cache restore,
     * loadType, then a first request for 50 rows. cacheKey must be set before the restore reads
     * it, and adapter and emptyView before the restore calls refreshList.
     */
    public void setupCoworkersList(View emptyView, View.OnClickListener itemClickListener, String searchText, boolean showDelegation, String cacheKey, int sortOrder) {

        this.sortOrder = sortOrder;

        coworkers = new ArrayList<>();

        this.emptyView = emptyView;

        this.searchText = searchText;

        adapter = new CoworkersAdapterRecycler(activity, coworkers, listType, true, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Coworker coworker = (Coworker) v.getTag();

                        // 1 asks to follow and 0 to unfollow, flipping the row's current state.
                        int value = coworker.isFollow() ? 0 : 1;

                        followCoworker(coworker.getId(), value, 4);

                    }
                }, this.session, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadNextPage();
            }
        }, showDelegation);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(itemClickListener);

        this.cacheKey = cacheKey;

        boolean showLoading = restoreFromCache();

        loadType = 1;

        loadCoworkers(queryKey, 50, showLoading, true, sortOrder);

    }

    public void setupProfileList(View emptyView, View.OnClickListener itemClickListener, String searchText, boolean showDelegation, String cacheKey) {

        coworkers = new ArrayList<>();

        this.emptyView = emptyView;

        this.searchText = searchText;

        // The follow button appears only when the session config enables the profile feature.
        boolean showFollow = session.getConfig().isProfileEnabled();

        adapter = new CoworkersAdapterRecycler(activity, coworkers, listType, showFollow, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Coworker coworker = (Coworker) v.getTag();

                        int value = coworker.isFollow() ? 0 : 1;

                        // 5 makes onBundleLoaded reload through the profile loader.
                        followCoworker(coworker.getId(), value, 5);

                    }
                }, this.session, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadNextProfilePage();
            }
        }, showDelegation);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(itemClickListener);

        this.cacheKey = cacheKey;

        boolean showLoading = restoreProfileFromCache();

        loadType = TYPE_PROFILE;

        loadProfileCoworkers(queryKey, 50, showLoading, true);

    }

    /**
     * Like setupProfileList, but it pages and reloads through the general list loader and hides
     * the follow button when the config's quarantine value is 1.
     */
    public void setupProfileListDefault(View emptyView, View.OnClickListener itemClickListener, String searchText, boolean showDelegation, String cacheKey) {

        coworkers = new ArrayList<>();

        this.emptyView = emptyView;

        this.searchText = searchText;

        boolean showFollow = session.getConfig().isProfileEnabled() && session.getConfig().getQuarantined() != 1;

        adapter = new CoworkersAdapterRecycler(activity, coworkers, listType, showFollow, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Coworker coworker = (Coworker) v.getTag();

                        int value = coworker.isFollow() ? 0 : 1;

                        followCoworker(coworker.getId(), value, 4);

                    }
                }, this.session, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadNextPage();
            }
        }, showDelegation);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(itemClickListener);

        this.cacheKey = cacheKey;

        boolean showLoading = restoreFromCache();

        loadType = 1;

        loadCoworkers(queryKey, 50, showLoading, true, sortOrder);

    }

    /**
     * With progressBar set, every general load and its callback toggles that bar instead of the
     * dialog. Rows get no follow button, and searchText keeps the value from the constructor.
     */
    public void setupListWithProgress(View emptyView, View.OnClickListener itemClickListener, String cacheKey, ProgressBar progressBar) {

        coworkers = new ArrayList<>();

        this.emptyView = emptyView;

        adapter = new CoworkersAdapterRecycler(activity, coworkers, listType, false, true, null, this.session, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadNextPage();
            }
        }, false);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(itemClickListener);

        this.cacheKey = cacheKey;

        this.progressBar = progressBar;

        boolean showLoading = restoreFromCache();

        loadType = 1;

        loadCoworkers(queryKey, 50, showLoading, true, sortOrder);

    }

    public void setupGroupListWithList(View emptyView, View.OnClickListener itemClickListener, String searchText, boolean showDelegation, String cacheKey, ArrayList<String> ids) {

        coworkers = new ArrayList<>();

        this.emptyView = emptyView;

        this.searchText = searchText;

        adapter = new CoworkersAdapterRecycler(activity, coworkers, listType, true, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Coworker coworker = (Coworker) v.getTag();

                        int value = coworker.isFollow() ? 0 : 1;

                        followCoworker(coworker.getId(), value, 4);

                    }
                }, this.session, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadNextPage();
            }
        }, showDelegation);

        // Marks the given ids as selected before the adapter is attached.
        adapter.setSelectedIds(ids);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(itemClickListener);

        this.cacheKey = cacheKey;

        boolean showLoading = restoreFromCache();

        loadType = 1;

        loadCoworkers(queryKey, 50, showLoading, true, sortOrder);
    }

    /**
     * Shows a ready list with no follow handler, footer action, cache or request; loadType and the
     * scroll state stay as they were.
     */
    public void showCoworkers(ArrayList<Coworker> coworkers) {

        this.coworkers = coworkers;

        adapter = new CoworkersAdapterRecycler(activity, coworkers, listType, false, false, null, this.session, null, false);

        recyclerView.setAdapter(adapter);
    }

    public void setupGroupList(String teamId, int teamPosition, AlertDialog dialog, View emptyView, View.OnClickListener itemClickListener, String cacheKey) {

        coworkers = new ArrayList<>();

        this.teamId = teamId;

        this.teamPosition = teamPosition;

        this.emptyView = emptyView;

        this.dialog = dialog;

        adapter = new CoworkersAdapterRecycler(activity, coworkers, listType, true, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Coworker coworker = (Coworker) v.getTag();

                int value = coworker.isFollow() ? 0 : 1;

                followCoworker(coworker.getId(), value, 2);

            }
        }, this.session, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadNextGroupPage();
            }
        }, false);

        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(itemClickListener);

        this.cacheKey = cacheKey;

        // The flag is inverted so that true means nothing was cached and the loading dialog should
        // show.
        boolean showLoading = restoreGroupFromCache();

        loadType = TYPE_GROUP;

        loadGroupCoworkers(StringDecryptor.decrypt(-6526498761851561558L), teamId, teamPosition, 50 , showLoading);

    }

    /**
     Load a page for the coworkers list.
     **/
    public void loadNextPage() {

        // Always uses the general list loader, whatever mode is active.
        if (!isBusy()) {

            loadCoworkers(queryKey, itemCount * 2, true, true, sortOrder);
        }
    }

    /**
     Method called by the load group list response.
     **/
    @Override
    public void onCoworkersLoaded(ArrayList<Coworker> coworkers, String rawResponse, String cursor) {

        // Only a non-empty group answer updates itemCount and is cached, but the adapter gets the
        // rows in both cases.
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            hideLoading();

            this.coworkers = coworkers;

            if (coworkers.size() > 0) {

                itemCount = coworkers.size();

                cacheStore.putValue(TextBuilder.joinWithTag(cacheKey, session.getId()), rawResponse);

            } else {

                // An empty answer with an empty cursor closes the group dialog, if one was given.
                if (dialog != null && cursor.isEmpty()) {

                    dialog.dismiss();
                }
            }

            adapter.replaceCoworkers(this.coworkers);

            if (isBusy()) {
                showRetry(false);
            }

        }

        // Reset even when the activity is gone, so a later scroll can still start a load.
        canLoadMore = true;

        adapter.setLoading(false);

    }

    public void reloadAll(boolean hasCache, boolean hasLoading) {

        // Never asks for fewer than the first page size: itemCount 30 asks for 50, while 120 asks
        // for 120 so rows already seen stay loaded. The two flags go on in this order as
        // showLoading and the apply flag of loadCoworkers.
        if (itemCount < 50) {

            loadCoworkers(queryKey, 50, hasCache, hasLoading, sortOrder);

        } else {

            loadCoworkers(queryKey, itemCount, hasCache, hasLoading, sortOrder);
        }
    }

    public void removeCoworker(Coworker coworker) {

        // remove matches by equals, and refreshList then gets the remaining size, so the footer
        // keeps its action unless the list is now empty.
        coworkers.remove(coworker);

        refreshList(coworkers.size());
    }

    @Override
    public void onBundleLoaded(Bundle extras) {

        // Read before the activity check because it picks which mode to reload after a follow
        // change.
        int followId = extras.getInt(StringDecryptor.decrypt(-6526499380326852182L));


        if (!activity.isFinishing() && !activity.isDestroyed()) {

            hideLoading();

            if (followId == 2) {

                // Asks for the current row count so the list keeps its length with the new follow
                // state.
                loadGroupCoworkers(StringDecryptor.decrypt(-6526499401801688662L), teamId, teamPosition, itemCount, true);

            } else if (followId == 4) {

                loadCoworkers(queryKey, itemCount, true, true, sortOrder);

            } else if (followId == 5) {

                loadProfileCoworkers(queryKey, itemCount, true, true);
            }
        }
    }

    @Override
    public void onLoaded(ArrayList<Coworker> coworkers, String rawResponse, Bundle extras) {

        // Without extras the answer can't be matched to a request, so it is dropped and the paging
        // flags are left unchanged.
        if (extras == null) {

            return;
        }

        String query = extras.getString(StringDecryptor.decrypt(-6526499242887898710L));

        int count = extras.getInt(StringDecryptor.decrypt(-6526499294427506262L), 0);

        boolean hasCache = extras.getBoolean(StringDecryptor.decrypt(-6526499337377179222L), false);

        if (!activity.isFinishing() && !activity.isDestroyed()) {

            // Skipped when the answer equals lastValue or belongs to a query other than the
            // current queryKey, e.g. one sent before changeQuery. Only an unfiltered answer, with
            // an empty queryKey, is cached, under the label key that restoreProfileFromCache
            // reads.
            if (coworkers != null && rawResponse != null && !rawResponse.equals(lastValue) && queryKey.equals(query)) {

                if (TextUtils.isEmpty(queryKey)) {

                    cacheStore.putValue(TextBuilder.joinWithLabel(cacheKey, session.getId()), rawResponse);

                }

                lastValue = rawResponse;

                // lastValue is updated even when the apply flag is false, so such an answer is
                // remembered but not shown.
                if (hasCache) {

                    this.coworkers = coworkers;

                    refreshList(count);
                }

            }

            // There is no further page, so the footer loses its load action.
            if (isBusy()) {
                showRetry(false);
            }

            if (progressBar != null) {

                progressBar.setVisibility(View.GONE);

            } else {

                hideLoading();
            }

        }

        canLoadMore = true;

        adapter.setLoading(false);

    }

    @Override
    public void onCoworkersLoaded(ArrayList<Coworker> coworkers, String rawResponse, Bundle extras) {

        if (extras == null) {

            return;
        }

        String query = extras.getString(StringDecryptor.decrypt(-6526499105448945238L));

        int count = extras.getInt(StringDecryptor.decrypt(-6526499156988552790L), 0);

        boolean hasCache = extras.getBoolean(StringDecryptor.decrypt(-6526499199938225750L), false);

        if (!activity.isFinishing() && !activity.isDestroyed()) {

            // Same checks as onLoaded, but the cache entry uses the offset key that
            // restoreFromCache reads.
            if (coworkers != null && rawResponse != null && !rawResponse.equals(lastValue) && queryKey.equals(query)) {

                if (TextUtils.isEmpty(queryKey)) {

                    cacheStore.putValue(TextBuilder.joinWithOffset(cacheKey, session.getId()), rawResponse);

                }

                lastValue = rawResponse;

                if (hasCache) {

                    this.coworkers = coworkers;

                    refreshList(count);
                }

            }

            if (isBusy()) {
                showRetry(false);
            }

            if (progressBar != null) {

                progressBar.setVisibility(View.GONE);

            } else {

                hideLoading();
            }

        }

        canLoadMore = true;

        adapter.setLoading(false);

    }

    /**
     * Starts again at 50 rows for the new query, and any loadType other than 1 takes the group
     * request with the stored team id and position.
     */
    public void changeQuery(String query, boolean hasCache) {

        queryKey = query;

        if (loadType == 1) {

            loadCoworkers(query, 50, hasCache, true, sortOrder);

        } else {

            loadGroupCoworkers(query, teamId, teamPosition, 50, hasCache);

        }
    }

    /**
     * Filters only what the adapter shows, so coworkers and itemCount keep the full list. Matching
     * is case-sensitive, and an empty prefix matches every row.
     */
    public void filterByName(String prefix) {

        ArrayList<Coworker> auxCoworkers = new ArrayList<>();

        for (Coworker coworker : coworkers) {

            if (coworker.getName().contains(prefix) || coworker.getLastName().contains(prefix)) {

                auxCoworkers.add(coworker);
            }
        }

        adapter.replaceCoworkers(auxCoworkers);
    }

    /**
     * The dialog is made once and reused, and one already showing is left alone so repeated calls
     * don't stack dialogs.
     */
    public void showLoadingDialog() {

        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
        }

        if (!loadingDialog.isShowing()) {

            loadingDialog.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526499071089206870L)));
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        // Only the loading dialog is closed; the paging flags and footer stay as they are.
        hideLoading();
    }

    @Override
    public void onFailure(HappyException exception) {

        // Hides whichever indicator the request used and lets paging start again, leaving the rows
        // unchanged.
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            if (progressBar != null) {

                progressBar.setVisibility(View.GONE);

            } else {

                hideLoading();
            }
        }

        canLoadMore = true;

        adapter.setLoading(false);

    }

    @Override
    public void onCoworkersError(HappyException exception) {

        if (!activity.isFinishing() && !activity.isDestroyed()) {

            hideLoading();
        }

        canLoadMore = true;

        // Shrinks the remembered request size after a failure, down to 0 below 50: 200 becomes
        // 100, and 80 becomes 40 and then 0. At 0, isBusy blocks only on an empty list.
        lastCount = lastCount/2;

        if (lastCount < 50) {
            lastCount = 0;
        }

        adapter.setLoading(false);
    }

    @Override
    public void onError3(HappyException exception) {

        if (!activity.isFinishing() && !activity.isDestroyed()) {

            if (progressBar != null) {

                progressBar.setVisibility(View.GONE);

            } else {

                hideLoading();
            }
        }

        canLoadMore = true;

        adapter.setLoading(false);

    }

    public void appendCoworkers(ArrayList<Coworker> auxCoworkers) {

        coworkers.addAll(auxCoworkers);

        // Unlike the loaders, this adds to the rows and sorts them by full name with the default
        // locale's Collator.
        Collections.sort(coworkers, new Comparator<Coworker>() {
            @Override
            public int compare(Coworker c1, Coworker c2) {

                return Collator.getInstance().compare(c1.getCompleteName(), c2.getCompleteName());
            }

        });

        // Passing the new size keeps the footer action unless the list is empty.
        refreshList(coworkers.size());

    }
}
