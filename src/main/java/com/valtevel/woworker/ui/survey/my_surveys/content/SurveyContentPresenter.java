/*
 * Keeps the loaded survey stories, their page limit and the list adapter, and turns data-source
 * callbacks into view updates. The constructor shows cached stories for the user and type at once,
 * then requests a fresh page of pageLimit items, with a loading dialog only when the cache was
 * empty. Each later load (refresh, scroll, footer tap, PIN entry) goes through requestStories;
 * results arrive in addStories and finishLoading, and refreshList reruns the PIN check and updates
 * the adapter, empty state and footer from the shared stories list.
 */
package com.valtevel.woworker.ui.survey.my_surveys.content;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.content.StoryListener;
import com.valtevel.woworker.ui.wall.content.StoryViewHolder;
import com.valtevel.woworker.ui.wall.content.adapters.StoriesAdapterRecycler;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.areas.AreaFilter;
import com.valtevel.woworker.utils.areas.AreaListener;

import java.util.ArrayList;
import java.util.HashMap;

class SurveyContentPresenter implements ContentCallback, StoryListener, AreaListener {

    /**
     * Stories asked for per request; paging doubles it instead of asking for a next page, 50 to
     * 100 to 200.
     */
    private int pageLimit = 50;
    private ArrayList<Story> stories;
    private final SurveyContentView view;
    private final ContentDataSource dataSource;
    private StoriesAdapterRecycler adapter;
    private final UserSession userData;

    private int storyType;

    public SurveyContentPresenter(SurveyContentView view, Bundle data) {
        this.view = view;
        dataSource = new SurveyContentRepository(view.getContext());
        dataSource.setListener(this);
        userData = dataSource.getUserData();

        readStoryType(data);

        boolean showLoading = true;
        // With cached stories the list shows right away and the fresh request runs without a
        // loading dialog.
        stories = dataSource.loadCachedStories(userData.getId(), storyType);
        if (stories.size() > 0) {
            showLoading = false;
            refreshList();
        }
        dataSource.requestStories(
                userData.getSessionId(),
                userData.getId(),
                storyType,
                pageLimit,
                showLoading);
    }

    private void updateEmptyState() {
        boolean empty = stories == null || stories.size() == 0;
        view.showEmptyState(empty);
    }

    /**
     * Company areas go in first and the user's worker groups second, so a group with the same id
     * replaces the company area.
     */
    private HashMap<String, CompanyArea> buildAreaMap() {
        HashMap<String, CompanyArea> map = new HashMap<>();
        ArrayList<CompanyArea> userGroups =
                userData.getCompany().getAreas();
        for (CompanyArea area : userGroups)
            map.put(area.getId(), area);

        CompanyAreaGroups userWorkerGroups = dataSource.loadAreaConfig(userData.getId());
        ArrayList<CompanyArea> workerGroups = userWorkerGroups.getGroups();
        for (CompanyArea area : workerGroups)
            map.put(area.getId(), area);

        return map;
    }

    private boolean hasAnonymousStories() {
        boolean hasAnonymous = false;
        // Stops at the first story whose anonymous type is not 0.
        for (int i = 0; i < stories.size() && !hasAnonymous; i++) {
            if (stories.get(i).getAnonymousType() != 0)
                hasAnonymous = true;
        }
        return hasAnonymous;
    }

    private void updateAdapterClick() {
        if (adapter != null) {
            // The footer loads more only when the last load filled the limit: 50 stories at limit
            // 50 get a listener, 30 stories or none get null.
            boolean hasMax = stories.size() < pageLimit;
            boolean hasData = stories.size() != 0;
            if (hasMax || !hasData) {
                adapter.setFooterListener(null);
            } else {
                adapter.setFooterListener(
                        view -> reloadWithLimit(true));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshList() {
        checkSurveyPin();
        // The first call builds the adapter over the shared stories list and hands it to the view;
        // later calls pass the list to the existing adapter.
        if (adapter == null) {
            adapter = new StoriesAdapterRecycler(
                    view.getActivity(),
                    userData,
                    stories,
                    this,
                    null,
                    0,
                    false,
                    null,
                    view1 -> {
                        // Each row's tag holds its view holder, which supplies the story to open.
                        StoryViewHolder holder = (StoryViewHolder) view1.getTag();
                        Story story = holder.getStory();
                        view.openSurvey(story);
                    },
                    null,
                    null,
                    buildAreaMap(),
                    WorkerUtils.createSurveysArea(),
                    null);
            view.setStoriesAdapter(adapter);
        } else {
            adapter.onItemsLoaded(stories);
        }

        updateEmptyState();
        updateAdapterClick();
    }

    private void readStoryType(Bundle data) {
        storyType = data.getInt("type", 0);
    }

    private void checkSurveyPin() {
        String dbPin = dataSource.getCachedValue(userData.getId());
        boolean hasPin = !TextUtils.isEmpty(dbPin);
        boolean hasAnonymous = hasAnonymousStories();
        // A PIN is needed only when anonymous stories exist and nothing is cached for the user; a
        // stored hash is cached directly, otherwise the user is asked.
        if (hasAnonymous && !hasPin) {
            String pin = AppUtils.getStoredHash(view.getActivity(), userData.getId());
            if (TextUtils.isEmpty(pin)) {
                view.showPinDialog();
            } else {
                dataSource.saveCache(pin, userData.getId());
            }
        }
    }

    @Override public void loadStories(int pageLimit) {
        // A limit of 0 sets the stored pageLimit to 50; any other value is stored as is.
        if(pageLimit == 0)
            this.pageLimit = 50;
        else
            this.pageLimit = pageLimit;

        dataSource.requestStories(
                userData.getSessionId(),
                userData.getId(),
                storyType,
                pageLimit,
                false);
    }

    @Override public void savePin(String pin) {
        // The typed PIN is hashed with the user id in front, cached, and sent with a new request
        // that shows no loading dialog.
        String localPin =
                WorkerUtils.hashToHex(userData.getId() + pin);
        dataSource.saveCache(localPin, userData.getId());
        dataSource.requestStories(
                userData.getSessionId(),
                userData.getId(),
                storyType,
                pageLimit,
                false);
    }

    @Override public boolean canLoadMore() {
        // True only while the loaded count has reached the current limit, e.g. 50 of 50; 49 means
        // the last response came back short.
        return (stories.size() >= pageLimit);
    }

    @Override public void addStories(ArrayList<Story> stories) {
        view.finishLoading();

        if(this.stories == null)
            this.stories = new ArrayList<>();

        // New stories are appended to the existing list, not swapped in, before the list is
        // rebuilt.
        this.stories.addAll(stories);
        refreshList();
    }

    @Override public void reloadWithLimit(boolean showLoadingDialog) {
        // Doubles the limit before the request, e.g. 100 becomes 200.
        pageLimit = pageLimit * 2;

        dataSource.requestStories(
                userData.getSessionId(),
                userData.getId(),
                storyType,
                pageLimit,
                showLoadingDialog);
    }

    @Override
    public void onAreaSelected(CompanyArea area, boolean isHome, boolean showLoading,
                               boolean isFromIntent) {
        if (area != null) {
            view.openWall(area);
        } else {
            // A missing area is reported only when the selection came from an intent; other null
            // selections do nothing.
            if(isFromIntent){
                view.showMessage(LanguageManager.getString("TITLE_SURVEY_ALREDY_DONE"), LanguageManager.getString("ERROR_NO_GROUP"));
            }
        }
    }

    @Override
    public void refreshBanners() {

    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void refresh() {
        // Asks for twice the current limit, e.g. 50 gives 100, and loadStories stores that as the
        // new limit.
        int newLimit = pageLimit;
        newLimit = newLimit * 2;

        loadStories(newLimit);
    }

    @Override
    public void finishLoading() {
        // Runs after success and after failure, so the empty view and footer match the list even
        // when no stories were added.
        updateEmptyState();
        view.finishLoading();
        updateAdapterClick();
    }

    @Override
    public Fragment getFragment() {
        return view.getFragment();
    }

    @Override
    public void startLoading(String message, boolean cancelableDialog) {
        view.showLoading(message);
    }

    @Override
    public void openStory(Story story, boolean isAnonymous) {
        view.openSurvey(story);
    }

    @Override
    public void removeStoryFromCache() {

    }

    @Override
    public void openWallById(int resId) {
        AreaFilter filter = new AreaFilter(view.getActivity(), userData, dataSource.getDataBase(), this);
        // The numeric id is looked up as a string; the wall opens only when a matching area is
        // found.
        CompanyArea area = filter.findArea(String.valueOf(resId), false, true, true, 1550);
        if (area != null) {
            view.openWall(area);
        }
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean blockArea, Coworker coworker) {

    }
}
