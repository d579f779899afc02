/*
 * Shows a single wall post with its comments, reactions, polls and event data, and sends the
 * user's actions on that post to the server. On creation it reads its arguments and binds a cached
 * or passed-in post at once, then starts several requests. The request helpers report back through
 * the listener interfaces this fragment implements. Most success callbacks dismiss the progress
 * dialog and call reloadPost, whose result arrives in onItemLoaded and is drawn through bindPost
 * into a WallDetailAdapter. Shared state (story, postData, the lazily resolved companyArea, sort
 * order, paging counters and edited event dates) ties these callbacks together. A comment draft is
 * saved on pause and restored on resume.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.gson.Gson;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.CustomPopupItem;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.PostError;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.MultiAutoCompleteTextViewCF;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.customviews.empty_view.EmptyViewListener;
import com.valtevel.woworker.customviews.poll.PollVoteListener;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.customviews.story.AdditionalInfoActions;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.CommentsPage;
import com.valtevel.woworker.model.HashtagsResponse;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.PostDetail;
import com.valtevel.woworker.ui.events.event_create.AddEventActivity;
import com.valtevel.woworker.ui.events.event_list_selector.AddEventListSelectorActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.wall.AddCommentActivity;
import com.valtevel.woworker.ui.wall.AddReactionActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.fetch.ProfileFetcher;
import com.valtevel.woworker.utils.fetch.RecordFetcher;
import com.valtevel.woworker.utils.api.requests2.AccountLoader;
import com.valtevel.woworker.utils.api.requests2.AccountRequest;
import com.valtevel.woworker.utils.api.requests2.ActionRequest2;
import com.valtevel.woworker.utils.api.requests2.ActionSender;
import com.valtevel.woworker.utils.api.requests2.CommentRequest;
import com.valtevel.woworker.utils.api.requests2.DetailRequest;
import com.valtevel.woworker.utils.api.requests2.ItemLoader;
import com.valtevel.woworker.utils.api.requests2.ListRequest;
import com.valtevel.woworker.utils.api.requests2.SendWithBundle;
import com.valtevel.woworker.utils.api.requests2.SingleItemLoader;
import com.valtevel.woworker.utils.api.requests2.SubmitRequest;
import com.valtevel.woworker.utils.areas.AreaFilter;
import com.valtevel.woworker.utils.areas.AreaListener;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.listeners.Validator;
import com.valtevel.woworker.listeners.ValidatorRegistry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * One fragment implements many request and view listener interfaces, so each helper calls back
 * into it. Most network callbacks first check that the activity still exists and is not finishing
 * or destroyed before touching the UI or the progress dialog.
 */
public class DetailPostFragment extends BaseFragment implements WallDetailListener, CommentView.CommentListener, PollVoteListener, Validator, AreaListener, EmptyViewListener, AdditionalInfoActions, SingleItemLoader.Callback, CommentRequest.Listener, ListRequest.ListCallback, SendWithBundle.SendWithBundleCallback, AccountRequest.Listener, SubmitRequest.SubmitCallback, ActionSender.Callback, DetailRequest.Listener, RecordFetcher.RecordCallback, ProfileFetcher.ProfileCallback, ActionRequest2.ActionCallback, ItemLoader.Callback, AccountLoader.Callback {

    // UI fields
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.comment_text)
    CommentView commentView;
    @BindView(R.id.layout_comment_view)
    LinearLayout layoutCommentView;
    @BindView(R.id.addPhotoView)
    AddPhotoView addPhotoView;

    /**
     * Read from the arguments in onCreateView. It is used in request bodies, in the post cache key
     * when no category filter is set, in the draft key, and in validate to match incoming
     * notifications to this post.
     */
    private String storyId;
    /**
     * When true, a failed load in onItemLoaded closes the activity with result code 1555 instead
     * of leaving the empty view on screen.
     */
    private boolean fromLink;
    /**
     * Kept equal to postData.getPost() after each load. It stays null when there is no cached
     * detail and no Story argument, until the first successful reload.
     */
    private Story story;
    private PostDetail postData;
    /**
     * Starts from the stored comments-order preference and is forced to true by the matching
     * argument. isReactionsVisible flips it and persists the new value.
     */
    private boolean sortDescending;
    private WallDetailAdapter adapter;
    /**
     * Defaults to 0. A nonzero value changes the cache key built in buildPostCacheKey and is sent
     * with detail and paging requests. The secondary filter defaults to -1.
     */
    private int categoryFilter;
    private int secondaryFilter;
    /**
     * One-shot flag so that repeated bindPost calls in the same fragment run the link warning
     * check only once.
     */
    private boolean urlAlertPending = true;
    /**
     * One-shot flag so that checkEventConfirmation asks for attendance at most once per fragment
     * instance, even though bindPost runs on every reload.
     */
    private boolean eventDialogPending = true;
    /**
     * Set to true only after the user confirms the repeat-event dialog. From then on it is sent
     * with every attendance request this fragment makes.
     */
    private boolean repeatEvent = false;
    /**
     * True for event posts (category type 10). It is set by loadEventFields or by validate and is
     * sent with the delete and visibility toggle requests.
     */
    private boolean eventCategory = false;
    /**
     * Working copies of the event dates, parsed from the story by loadEventFields and changed by
     * the date picker flow. A null finish date means the event has no end date.
     */
    Date eventStartDate;
    Date eventFinishDate;
    Calendar pickerCalendar;
    private LocationEvent eventLocation;
    /**
     * Attendance answer kept as a string. "0" means not answered yet, and onAttachmentChanged
     * treats "2" specially. An argument value other than empty or "0" takes priority over the
     * story's value in bindPost.
     */
    private String confirmedState;
    /**
     * Resolved once by initCompanyArea and replaceable by onAreaSelected. A null area skips the
     * area-level checks in the permission methods.
     */
    private CompanyArea companyArea;
    private ServerExperiments serverExperiments;
    /**
     * Comment paging state. reloadPost resets pageIndex to 0. onLoadMoreComments increments it
     * before each request, and onItemLoaded replaces totalPages with the server's page size.
     */
    private int pageIndex = 0;
    private int totalPages = 0;
    private boolean attendanceDeclined = false;
    /**
     * Cleared while the reaction screen is open so that onPause does not store a draft.
     * restoreDraft sets it back to true on resume.
     */
    private boolean draftEnabled = true;

    /**
     * Validates if the current area and story permit interaction
     *
     * @return true if editing options should be exposed
     */
    private boolean isEditable() {
        // Three conditions must hold in order: interaction is enabled in the global config; the
        // area is absent or interactive; and the story's category type is one of 5, 6, 7 or 10
        // with the story not disabled. For example, type 7 with disabled 0 passes, while type 8
        // fails.
        if (session.getConfig().isInteractiveEnabled()) {
            if (companyArea == null || companyArea.isInteractiveEnabled()) {
                return isCategoryEditable(story.getCategoryType()) && story != null && story.getDisabled() == 0;
            }
        }
        return false;
    }

    /**
     * @param silentLoad          when true the UI does a refresh
     * @param updatePostInCompany when true the post data is rebuilt before binding
     */
    private void bindPost(boolean silentLoad, boolean updatePostInCompany) {
        // Remove the empty view if present
        removeEmptyView();
        // An argument state other than empty or "0" is kept. Otherwise the story's own value is
        // used; for example, argument "0" and story confirmed 1 give "1".
        if (TextUtils.isEmpty(confirmedState) || confirmedState.equals(String.valueOf(0))) {
            confirmedState = String.valueOf(story.getConfirmed());
        }
        // The comment bar is shown again first, because updateActionVisibility, reached through
        // initCompanyArea, may hide it again through showBlocked.
        commentView.setVisibility(View.VISIBLE);

        // Read the event fields of the current post
        loadEventFields();

        // Resolve the company area and the comment actions
        initCompanyArea();

        // Show the URL warning dialog a limited number of times
        showUrlAlertOnce();

        // Ask for attendance if the user hasn't answered yet
        checkEventConfirmation();
        // Makes the system call onCreateOptionsMenu again, so that the edit icon reflects the
        // freshly bound story and area.
        getActivity().invalidateOptionsMenu();

        // The post is rebuilt only when its comment list was replaced. Replacing an edited comment
        // in place passes false and skips this step.
        if (updatePostInCompany) {
            postData.rebuild();
        }
        // The input view receives the current post before the list is bound, so comments sent from
        // it refer to this story.
        commentView.setPost(postData.getPost());
        // The adapter is created on the first bind only. Later binds hand the new data, order and
        // silent flag to updateData.
        if (adapter == null) {
            adapter = new WallDetailAdapter(getActivity(), postData, session, this, this, sortDescending);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(postData, sortDescending, silentLoad);
        }
    }

    private void removeEmptyView() {
        // The parent of the list is assumed to be a RelativeLayout, as in showEmptyView. Only the
        // first EmptyView child is removed, which matches the single view that showEmptyView adds
        // per call.
        RelativeLayout layout = (RelativeLayout) recyclerView.getParent();
        View child = null;
        // Error paths hide the list, so it is made visible again before the empty view is removed.
        recyclerView.setVisibility(View.VISIBLE);
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                child = layout.getChildAt(i);
                if (child instanceof EmptyView) {
                    layout.removeView(child);
                    break;
                }
            }
        }
    }

    /**
     * Creates a fragment instance with all necessary params to load a post
     *
     * @param storyId        story post identifier
     * @param sortDescending when true the comments are forced to descending order
     * @param story          a saved version of the current story
     * @return new instance of the fragment
     */
    public static DetailPostFragment newInstance(String storyId, boolean areaPreview, boolean sortDescending, int companyArea, int categoryType, String previewStory, Story story) {
        // The values are stored under string keys in the argument bundle, and onCreateView reads
        // them back by key. The Story is stored as a Serializable.
        DetailPostFragment f = new DetailPostFragment();
        Bundle args = new Bundle();
        args.putString(g.b.a.a_2.a(-6526571565842196054L), storyId);
        args.putBoolean(g.b.a.a_2.a(-6526571600201934422L), areaPreview);
        args.putBoolean(g.b.a.a_2.a(-6526571656036509270L), sortDescending);
        args.putInt(g.b.a.a_2.a(-6526571720461018710L), companyArea);
        args.putInt(g.b.a.a_2.a(-6526571759115724374L), categoryType);
        args.putString(g.b.a.a_2.a(-6526571819245266518L), previewStory);
        args.putSerializable(g.b.a.a_2.a(-6526571875079841366L), story);
        f.setArguments(args);
        return f;
    }

    /**
     * Sends the user's answer to the current event (1 confirms, 2 declines)
     */
    private void requestEventConfirmation(final int itemId, final int idEventDate, final int eventStatus) {
        // The body carries the session, the event, the event date, the answer (1 or 2), the app
        // version and the saved user id. The server reply comes back through onRecord.
        String requestBody = RequestBodyBuilder.buildFiveFieldBody6(((BaseActivity) getActivity()).session.getSessionId(), itemId, idEventDate, eventStatus, AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity()));
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573898009437782L)));
        showProgress();
        RecordFetcher.fetch(requestBody, this);
    }

    /**
     * Updates the post with the results of the opened screens
     *
     * @param requestCode code
     * @param resultCode  result
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes for screens that return a comment: openAddComment uses 113 and onStoryShare uses
        // 107. Nothing happens unless the result carries a Comment extra.
        if (requestCode == 107 || requestCode == 104 || requestCode == 113) {
            if (data != null && data.getSerializableExtra(g.b.a.a_2.a(-6526577810724644438L)) != null) {
                // The comment was sent from the other screen, so this input, its reaction icon and
                // its pending photos are cleared.
                commentView.clear();
                commentView.resetReactionIcon();
                addPhotoView.clearAndRefresh();
                Comment comment = (Comment) data.getSerializableExtra(g.b.a.a_2.a(-6526577810724644438L));
                // A new list is built from the current comments and passed to setComments.
                ArrayList<Comment> comments = new ArrayList<>();
                comments.addAll(postData.getComments());

                // add reaction if it was sent
                if (comment.getReaction() != null) {
                    postData.addReaction(comment.getReaction());
                }

                // replace or append comment depending on edit date
                if (TextUtils.isEmpty(comment.getEditDate())) {
                    comments.add(comment);
                    postData.setComments(comments);
                    bindPost(true, true);
                } else {
                    postData.replaceComment(comment, sortDescending);
                    bindPost(true, false);
                }
                // Result 107 tells the calling screen that the post changed.
                getActivity().setResult(107);
            }
        } else if ((requestCode == 416 && resultCode == 129) || (requestCode == 416 && Activity.RESULT_OK == resultCode)) {
            reloadPost();
        } else if (requestCode == 110 && Activity.RESULT_OK == resultCode) {
            // Code 110 is the reaction picker. A reaction whose id equals a fixed value clears the
            // icon; any other reaction is shown on the input.
            Reaction reaction = (Reaction) data.getSerializableExtra(g.b.a.a_2.a(-6526577845084382806L));
            if (reaction.getId().equals(g.b.a.a_2.a(-6526577875149153878L))) {
                commentView.resetReactionIcon();
            } else {
                commentView.setReaction(reaction);
            }
        } else if (resultCode == 120) {
            // location selected from map
            eventLocation = (LocationEvent) data.getSerializableExtra(g.b.a.a_2.a(-6526577888034055766L));
            showConfirmAttendanceDialog();
        } else if (requestCode == 128) {
            reloadPost();
        } else if (requestCode == 121 && Activity.RESULT_OK == resultCode) {
            reloadPost();
        }
    }

    /**
     * Validates the current area and story in order to expose an options menu
     *
     * @param menu     options menu
     * @param inflater inflaterDescriptor
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first because invalidateOptionsMenu runs this method on every bind,
        // and items would otherwise pile up.
        menu.clear();
        // Admins of the area get the edit icon whenever isEditable holds. The story's author gets
        // it only if replies are allowed and the story either has no manual validation or is still
        // not validated. For example, a validated story under manual validation gives no icon.
        if (isAdmin()) {
            if (isEditable()) {
                inflater.inflate(R.menu.menu_edit, menu);
                // Only the first inflated item is tinted with the app's primary color.
                menu.getItem(0).getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            }
        } else if (story != null && (session.getId().equals(story.getUserId()) && isEditable())) {
            if ((!story.isManualValidation() && isReplyAllowed()) || ((story.isManualValidation() && !story.isValid()) && isReplyAllowed())) {
                inflater.inflate(R.menu.menu_edit, menu);
                menu.getItem(0).getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates UI, calls request detail and starts loading and filtering the messages list
     *
     * @param inflater           inflaterDescriptor
     * @param container          views container
     * @param savedInstanceState status
     * @return the inflated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; ButterKnife then fills the annotated view
        // fields.
        View view = inflater.inflate(R.layout.detail_post, null, false); // Inflate the layout for this fragment
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        serverExperiments = ServerExperiments.getInstace(getActivity());

        // get storyId from fragment bundle
        storyId = getArguments().getString(g.b.a.a_2.a(-6526572214382257750L));
        fromLink = getArguments().getBoolean(g.b.a.a_2.a(-6526572248741996118L), false);
        // The forced-descending argument overrides the stored preference.
        boolean forceDescending = getArguments().getBoolean(g.b.a.a_2.a(-6526572304576570966L), false);
        categoryFilter = getArguments().getInt(g.b.a.a_2.a(-6526572369001080406L), 0);
        secondaryFilter = getArguments().getInt(g.b.a.a_2.a(-6526572407655786070L), -1);
        confirmedState = getArguments().getString(g.b.a.a_2.a(-6526572467785328214L), String.valueOf(0));
        // Boolean.parseBoolean gives false for a missing or null stored value, so ascending order
        // is the default.
        sortDescending = Boolean.parseBoolean(preferences.queryValue(TextBuilder.commentsOrderKey()));
        if (forceDescending) {
            sortDescending = true;
        }
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Try to load from cache
        PostDetail post = preferences.getEntry(buildPostCacheKey());
        this.postData = post;
        if (postData != null) {
            story = postData.getPost();
            bindPost(false, true);
        } else {
            // Without a cache, the Story argument is used. If that is null too, nothing is bound
            // and reloadPost shows the blocking progress dialog.
            postData = new PostDetail();
            postData.setPost((Story) getArguments().getSerializable(g.b.a.a_2.a(-6526572523619903062L)));
            story = postData.getPost();
            if (story != null) {
                bindPost(false, true);
            }
        }
        // Payload 1 with no limit or page, and reload false, so onSendSuccess does not reload for
        // this request.
        sendNumericRequest(1, null, null, false);
        initAddPhoto();
        // The camera button follows a per-user server experiment here. updateActionVisibility may
        // change it again during each bind.
        if (serverExperiments.getMultimediaComment(session.getId())) {
            commentView.setCameraVisible(true);
        } else {
            commentView.setCameraVisible(false);
        }
        commentView.setReactionVisible(true);
        commentView.setIPostDetailController(this);
        commentView.setICommentView(this);
        commentView.setAddPhotoView(addPhotoView);
        commentView.getTextView().setListener(this, MultiAutoCompleteTextViewCF.ALIGN_RIGHT_MODE);
        commentView.setMicMode(false);
        // These calls configure the input before any requests are sent.
        commentView.markSending();
        // Hashtags arrive in onDetailLoaded(HashtagsResponse), and reloadPost always fetches a
        // fresh detail, even when a cached one was bound.
        requestDetail();

        reloadPost();
        ((BaseActivity) getActivity()).hideKeyboard();
        return view;
    }

    /**
     * Handles the current selected option
     *
     * @param item option selected
     * @return true if there should be further processing by the receiver
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button closes the hosting activity.
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.edit_icon:
                View anchor = getActivity().findViewById(R.id.edit_icon);
                // Event posts (type 10) build their options from the story; other posts get up to
                // three fixed items.
                if (story.getCategoryType() != 10) {
                    final PopupMenu popup = new PopupMenu(getActivity(), anchor);
                    // This repeats the author condition used in onCreateOptionsMenu. Id 1 edits,
                    // id 2 deletes (admins only) and id 3 changes visibility.
                    if (session.getId().equals(story.getUserId()) && ((!story.isManualValidation() && isReplyAllowed()) || (story.isManualValidation() && !story.isValid() && isReplyAllowed()))) {
                        popup.getMenu().add(0, 1, 1, WorkerUtils.colorizeText(LanguageManager.getString(g.b.a.a_2.a(-6526577720530331222L)), WorkerUtils.primaryColor));
                    }
                    if (isAdmin()) {
                        // -65536 is the ARGB value of opaque red, the same as Color.RED.
                        popup.getMenu().add(0, 2, 2, WorkerUtils.colorizeText(LanguageManager.getString(g.b.a.a_2.a(-6526577742005167702L)), -65536));
                    }
                    if (session.getId().equals(story.getUserId()) && ((!story.isManualValidation() && isReplyAllowed()) || (story.isManualValidation() && !story.isValid() && isReplyAllowed()))) {
                        popup.getMenu().add(0, 3, 3, WorkerUtils.colorizeText(LanguageManager.getString(g.b.a.a_2.a(-6526577780659873366L)), -65536));
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Edit
                            if (1 == item.getItemId()) {
                                CompanyArea area;
                                Category category;
                                // Group 0 marks a post outside any area, so a network category and
                                // area are built; otherwise the category is looked up in the
                                // current area. The editor returns under code 416.
                                if (story.getGroupId() == 0) {
                                    category = WorkerUtils.createNetworkCategory();
                                    area = WorkerUtils.createNetworkArea();
                                } else {
                                    category = companyArea.findCategoryById(story.getCategoryId());
                                    area = companyArea;
                                }

                                Intent intent = new Intent(getContext(), AddStoryActivity.class);
                                intent.putExtra(g.b.a.a_2.a(-6526565621607458390L), story);
                                // The title extra joins two localized strings with a separator,
                                // and lower-cases the second.
                                intent.putExtra(g.b.a.a_2.a(-6526565647377262166L), LanguageManager.getString(g.b.a.a_2.a(-6526565673147065942L)) + g.b.a.a_2.a(-6526565694621902422L) + LanguageManager.getString(g.b.a.a_2.a(-6526565703211837014L)).toLowerCase());
                                intent.putExtra(g.b.a.a_2.a(-6526565754751444566L), area);
                                intent.putExtra(g.b.a.a_2.a(-6526565776226281046L), category);
                                startActivityForResult(intent, 416);
                            }
                            if (2 == item.getItemId()) {
                                // After confirmation, deleteStory sends the request, and
                                // onActionSent closes the screen with result 109.
                                DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526565814880986710L)), LanguageManager.getString(g.b.a.a_2.a(-6526565849240725078L)), LanguageManager.getString(g.b.a.a_2.a(-6526565930845103702L)), LanguageManager.getString(g.b.a.a_2.a(-6526565969499809366L)), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        deleteStory();
                                    }
                                });
                            }
                            if (3 == item.getItemId()) {
                                // The dialog shows the category label, and confirming sends the
                                // visibility toggle handled by onSuccess.
                                DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526565999564580438L)), WorkerUtils.getCategoryLabel(story.getCategoryType()), LanguageManager.getString(g.b.a.a_2.a(-6526566033924318806L)), LanguageManager.getString(g.b.a.a_2.a(-6526566063989089878L)), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        submitVisibilityChange();
                                    }
                                });
                            }
                            return true;
                        }
                    });
                    popup.show();
                } else {
                    final PopupMenu popup = new PopupMenu(getActivity(), anchor);
                    // Options depend on admin rights and authorship. Each item's id also sets its
                    // order in the menu.
                    ArrayList<CustomPopupItem> items = story.getEventMenuOptions(isAdmin(), session.getId().equals(story.getUserId()));
                    for (CustomPopupItem c : items) {
                        popup.getMenu().add(0, c.getId(), c.getId(), WorkerUtils.colorizeText(c.getOption(), c.getColor()));
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case 0: // Edit start date
                                    showDatePicker(0);
                                    break;
                                case 1: // Edit finish date
                                    // If a finish date already exists, the user first chooses
                                    // between dropping it and picking a new one.
                                    if (eventFinishDate != null) {
                                        showConfirmDateChange(1);
                                    } else {
                                        showDatePicker(1);
                                    }
                                    break;
                                case 2: { // Post to area list
                                    // This selector returns under code 100, which onActivityResult
                                    // only reacts to when the result code is 120.
                                    Intent intent = new Intent(getActivity(), AddEventListSelectorActivity.class);
                                    intent.putExtra(g.b.a.a_2.a(-6526566128413599318L), 1);
                                    intent.putExtra(g.b.a.a_2.a(-6526566149888435798L), companyArea);
                                    startActivityForResult(intent, 100);
                                    break;
                                }
                                case 3: { // Edit event
                                    Intent i = new Intent(getContext(), AddEventActivity.class);
                                    i.putExtra(g.b.a.a_2.a(-6526566978817123926L), story);
                                    i.putExtra(g.b.a.a_2.a(-6526567004586927702L), companyArea);
                                    // Editing an event always uses the current area's category and
                                    // returns under code 416 for a reload.
                                    i.putExtra(g.b.a.a_2.a(-6526567026061764182L), companyArea.findCategoryById(story.getCategoryId()));
                                    startActivityForResult(i, 416);
                                    break;
                                }
                                case 4: { // Repeat event
                                    String title = LanguageManager.getString(g.b.a.a_2.a(-6526566171363272278L));
                                    String msg = LanguageManager.getString(g.b.a.a_2.a(-6526566227197847126L));
                                    // A different title and message are used when the event
                                    // already has concurrent dates. Confirming sets repeatEvent
                                    // and sends the event body.
                                    if (story.getConcurrentDates().size() > 0) {
                                        title = LanguageManager.getString(g.b.a.a_2.a(-6526566300212291158L));
                                        msg = LanguageManager.getString(g.b.a.a_2.a(-6526566377521702486L));
                                    }
                                    DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), title, msg, LanguageManager.getString(g.b.a.a_2.a(-6526566472010982998L)), LanguageManager.getString(g.b.a.a_2.a(-6526566502075754070L)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            repeatEvent = true;
                                            requestAttendance();
                                        }
                                    });
                                    break;
                                }
                                case 5: // Delete event
                                    DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526566794133530198L)), LanguageManager.getString(g.b.a.a_2.a(-6526566828493268566L)), LanguageManager.getString(g.b.a.a_2.a(-6526566910097647190L)), LanguageManager.getString(g.b.a.a_2.a(-6526566948752352854L)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            deleteStory();
                                        }
                                    });
                                    break;
                                case 6: { // Hide event
                                    String defaultMessage = LanguageManager.getString(g.b.a.a_2.a(-6526566532140525142L));
                                    // A different message is shown when the event has concurrent
                                    // dates; confirming sends the same toggle as the non-event
                                    // hide option.
                                    String message = story.getConcurrentDates().size() > 0 ? LanguageManager.getString(g.b.a.a_2.a(-6526566605154969174L)) : defaultMessage;
                                    DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526566699644249686L)), message, LanguageManager.getString(g.b.a.a_2.a(-6526566734003988054L)), LanguageManager.getString(g.b.a.a_2.a(-6526566764068759126L)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            submitVisibilityChange();
                                        }
                                    });
                                    break;
                                }
                                default:
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
                break;
        }
        // The superclass is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The draft is stored on each pause unless draftEnabled was cleared for the reaction
        // screen.
        saveDraft();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restoring also re-enables drafts and deletes the stored one, so a draft is applied once.
        restoreDraft();
    }

    /**
     * Registers this fragment as a validator while it is started
     */
    @Override
    public void onStart() {
        super.onStart();
        // While started, the fragment can receive notification checks through validate.
        ValidatorRegistry.addValidator(this);
    }

    /**
     * Unregisters the validator and stores the read time of an important post
     */
    @Override
    public void onStop() {
        super.onStop();
        // Pending photo changes are kept, and for an important unread story the current time is
        // stored under a key built from the story and user ids.
        addPhotoView.saveChanges();
        ValidatorRegistry.removeValidator(this);
        if (story != null && story.isImportant() && !story.isImportantRead()) {
            preferences.putValue(TextBuilder.importantReadKey(story.getId(), session.getId()), String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public boolean isReplyAllowed() {
        // Reviewed stories accept no replies, and several menu and comment checks depend on this.
        return !story.isReviewed();
    }

    @Override
    public void openTextLink(String uri) {
        Intent intent = new Intent(getActivity(), GeneralSearchActivity.class);
        intent.putExtra(g.b.a.a_2.a(-6526574898736817750L), uri);
        // The search screen gets the tapped link plus a stored value read under a key built from
        // the user id.
        intent.putExtra(g.b.a.a_2.a(-6526574920211654230L), preferences.queryValue(TextBuilder.prefixEntry(session.getId())));
        startActivity(intent);
    }

    @Override
    public void onHashtagClick(Hashtag hashtag) {
        Intent intent = new Intent(getContext(), GeneralSearchActivity.class);
        intent.putExtra(g.b.a.a_2.a(-6526574641038779990L), hashtag.getHashtag());
        // Uses the current area's id, so companyArea must be resolved before a hashtag is tapped.
        intent.putExtra(g.b.a.a_2.a(-6526574662513616470L), companyArea.getId());
        getContext().startActivity(intent);
    }

    /**
     * Warns the user about the links of the post
     */
    @Override
    public void onDetailClosed() {
        // The warning text depends on the category: events (type 10) get one text, categories of
        // type one get another, and all others keep the default. showUrlAlertOnce calls this
        // method.
        String msg = LanguageManager.getString(g.b.a.a_2.a(-6526575865104459350L));
        if (story.getCategoryType() == 10) {
            msg = LanguageManager.getString(g.b.a.a_2.a(-6526576015428314710L));
        } else if (WorkerUtils.isTypeOne(story.getCategoryType())) {
            msg = LanguageManager.getString(g.b.a.a_2.a(-6526576139982366294L));
        }
        DialogHelper.showImageDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526576260241450582L)), msg, String.valueOf(R.drawable.wall_icon_alert_url), LanguageManager.getString(g.b.a.a_2.a(-6526576328960927318L)), WorkerUtils.primaryColor, null);
    }

    @Override
    public void onStoryClick(Story story) {
        commentView.setFocus(true);
    }

    @Override
    public void openUserProfile(String userId, String name, String lastname) {
        // Profiles open only when enabled in the config. A Coworker is built from the tapped id
        // and names and passed to the profile screen.
        if (session.getConfig().isProfileEnabled()) {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            Coworker coworker = new Coworker();
            coworker.setId(userId);
            coworker.setName(name);
            coworker.setLastName(lastname);
            intent.putExtra(g.b.a.a_2.a(-6526574185772246614L), coworker);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onStoryItemAction(Story story, int requestCode) {
        // Drafts are turned off so that the pause caused by opening the reaction screen does not
        // store a draft.
        draftEnabled = false;
        Intent intent = new Intent(getActivity(), AddReactionActivity.class);
        intent.putExtra(g.b.a.a_2.a(-6526574005383620182L), story);
        intent.putExtra(g.b.a.a_2.a(-6526574026858456662L), isPublicPost());
        intent.putExtra(g.b.a.a_2.a(-6526574065513162326L), requestCode);
        // Only code 110 (reaction picking) passes the current reaction, so the picker can show it
        // as selected.
        if (requestCode == 110) {
            intent.putExtra(g.b.a.a_2.a(-6526574095577933398L), commentView.getReaction());
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Prepares parameters to send a new comment to the server
     *
     * @param reaction reaction selected
     * @param comment  text comment
     */
    @Override
    public void sendComment(Reaction reaction, String comment) {
        // While a photo or video upload is running, nothing is sent. Only a progress message is
        // shown, chosen by the data type (0 versus anything else).
        if (addPhotoView.isUploading()) {
            if (addPhotoView.getDataType() == 0) {
                setProgressMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573717620811350L)));
                showProgress();
            } else {
                setProgressMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573790635255382L)));
                showProgress();
            }
        } else {
            final String idReaction = (reaction != null) ? reaction.getId() : null;
            // Empty text is sent as null. The body also carries mentions, the event flag and event
            // date, and any attached images and video.
            String requestBody = RequestBodyBuilder.buildPostBody(session.getSessionId(), g.b.a.a_2.a(-6526573859354732118L), story.getId(), idReaction, TextUtils.isEmpty(comment) ? null : comment, commentView.getMentions(), null, story.isEvent(), story.getIdEventDate(), addPhotoView.getImages(), addPhotoView.getVideo(), AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
            // The progress dialog is created lazily here, as in onVote and reloadPost.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573863649699414L)));
            showProgress();
            // The server's comment comes back in onCommentsLoaded, which appends it and clears the
            // input.
            CommentRequest.requestComments(requestBody, this);
        }
    }

    /**
     * Reloads the post once the event answer was sent
     */
    @Override
    public void onRecord(ApiResponse record) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            // Result 122 tells the caller that the attendance answer changed before the post
            // reloads.
            getActivity().setResult(122);
            reloadPost();
        }
    }

    /**
     * Fills the comment view with the detail's hashtags from the server response
     *
     * @param body detail response
     */
    @Override
    public void onDetailLoaded(HashtagsResponse body) {
        // Hashtag suggestions are set only when the response carries a list, so the existing
        // suggestions are kept otherwise.
        if (body.getHashtags() != null) {
            commentView.setListHashtags(body.getHashtags());
        }
    }

    /**
     * Hides the progress dialog on failure
     *
     * @param exception exception
     */
    @Override
    public void onListFailed(HappyException exception) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
        }
    }

    /**
     * Shows a date selector on the current context
     *
     * @param item 0 to edit the start date, 1 to edit the end date
     */
    public void showDatePicker(final int item) {
        // The picker opens on today's date. pickerCalendar is reset here, and the listener
        // receives which date (0 or 1) is being edited.
        Calendar c = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickedListener(DetailPostFragment.this, item, c), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // The end date can't be before the start date
        if (item == 1) {
            if (eventStartDate != null) {
                dpd.getDatePicker().setMinDate(eventStartDate.getTime());
            } else {
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
            }
        } else {
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        }
        dpd.show();
    }

    @Override
    public void onLoadMoreComments() {
        // The index grows before the request, so the first load-more asks for page 1. totalPages
        // is seeded with the number of comments already shown; for example, 10 loaded comments
        // send 10.
        pageIndex += 1;
        if (totalPages == 0) {
            totalPages = postData.getComments().size();
        }

        boolean sortDescendingLoad = sortDescending;
        // Posts without reactions always page in descending order, whatever the user's sort
        // setting.
        if (postData.getReactions() == null) {
            sortDescendingLoad = true;
        }
        String body = RequestBodyBuilder.buildScheduleBody(session.getSessionId(), storyId, categoryFilter, secondaryFilter, pageIndex, totalPages, sortDescendingLoad, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
        // The loaded page arrives in onItemLoaded(CommentsPage).
        ItemLoader.loadItem(body, this);
    }

    /**
     * Lets a vote when the category and area are set to allow it
     */
    @Override
    public boolean isVotingAllowed() {
        // A known area that disallows reactions blocks voting. Otherwise an unknown category
        // allows it, and a known category decides through its own flag.
        if (companyArea != null && !companyArea.isInteractiveReaction()) {
            return false;
        }
        Category category = findCategory(story.getCategoryId(), story.getCategoryType());
        return category == null || category.isReactionsEnabled();
    }

    /**
     * Shows the empty view when the post couldn't be loaded
     *
     * @param exception exception
     */
    @Override
    public void onError6(HappyException exception) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            // With no story shown, the default empty view appears. Otherwise the list is hidden
            // and the exception message is passed through a fresh PostDetail.
            if (story == null) {
                showEmptyView(null);
            } else {
                recyclerView.setVisibility(View.GONE);
                PostDetail postDetail = new PostDetail();
                postDetail.setMsg(exception.getMessage());
                showEmptyView(postDetail);
            }
        }
    }

    /**
     * Checks if the new dates are valid, otherwise the form for setting an attendance value is shown
     */
    public void onDatesChanged(Date startDate, Date finishDate, int attendanceMode) {
        // An empty message means the dates are valid, and the user goes on to the attendance
        // choice.
        String msg = buildConcurrentMessage(startDate, finishDate);
        switch (msg.length()) {
            case 0:
                showConfirmAttendanceDialog();
                break;
            default:
                // When the built text equals one specific localized message, the user may drop the
                // finish date and continue. Any other text, which may join several messages, is
                // only shown.
                if (msg.equals(LanguageManager.getString(g.b.a.a_2.a(-6526576371910600278L)))) {
                    DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526576462104913494L)), LanguageManager.getString(g.b.a.a_2.a(-6526576487874717270L)), LanguageManager.getString(g.b.a.a_2.a(-6526576595248899670L)), LanguageManager.getString(g.b.a.a_2.a(-6526576625313670742L)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            eventFinishDate = null;
                            showConfirmAttendanceDialog();
                        }
                    });
                } else {
                    DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526576655378441814L)) + g.b.a.a_2.a(-6526576719802951254L) + LanguageManager.getString(g.b.a.a_2.a(-6526576732687853142L)), msg);
                }
                break;
        }
    }

    /**
     * Hides the progress dialog on failure
     *
     * @param exception exception
     */
    @Override
    public void onError(HappyException exception) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
        }
    }

    /**
     * Hides the comment view and resets padding
     */
    @Override
    public void showBlocked() {
        // Padding is removed because the hidden comment bar no longer covers the bottom of the
        // list.
        commentView.setVisibility(View.GONE);
        recyclerView.setPadding(0, 0, 0, 0);
    }

    /**
     * Returns the post to the previous screen and closes it
     */
    @Override
    public void onActionSent() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            Intent result = new Intent();
            // The final post goes back with result 109 before the screen closes; onSuccess does
            // the same for the visibility change.
            result.putExtra(g.b.a.a_2.a(-6526572154252715606L), postData.getPost());
            getActivity().setResult(109, result);
            getActivity().finish();
        }
    }

    @Override
    public void onSuccess() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            Intent result = new Intent();
            result.putExtra(g.b.a.a_2.a(-6526572128482911830L), postData.getPost());
            getActivity().setResult(109, result);
            getActivity().finish();
        }
    }

    /**
     * Reloads the post on send success
     *
     * @param bundle
     */
    @Override
    public void onSendSuccess(Bundle bundle) {
        // The flag comes from the bundle built in sendNumericRequest, so only requests made with
        // reload true refresh the post.
        if (bundle.getBoolean(g.b.a.a_2.a(-6526572180022519382L))) {
            reloadPost();
        }
    }

    @Override
    public void onAttachmentChanged(boolean canAccess, int idEvent, int idEventDate, String message) {
        // Nothing is shown once the event's confirmation limit date has passed.
        if (!story.isAfterEventConfirmationLimitDate()) {
            // Users who can access the event, or who already declined ("2"), get a dialog that
            // also receives the current state. Others get the plain three-button dialog. In both,
            // the first action sends 1 and the second sends 2.
            if (canAccess || String.valueOf(2).equals(confirmedState)) {
                DialogHelper.showConditionalButtonDialog((BaseActivity) getActivity(), message, LanguageManager.getString(g.b.a.a_2.a(-6526575298168776278L)), LanguageManager.getString(g.b.a.a_2.a(-6526575396953024086L)), LanguageManager.getString(g.b.a.a_2.a(-6526575491442304598L)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestEventConfirmation(idEvent, idEventDate, 1);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestEventConfirmation(idEvent, idEventDate, 2);
                        dialog.dismiss();
                    }
                }, confirmedState);
            } else {
                DialogHelper.showThreeButtonDialog((BaseActivity) getActivity(), message, LanguageManager.getString(g.b.a.a_2.a(-6526575581636617814L)), LanguageManager.getString(g.b.a.a_2.a(-6526575680420865622L)), LanguageManager.getString(g.b.a.a_2.a(-6526575774910146134L)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestEventConfirmation(idEvent, idEventDate, 1);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestEventConfirmation(idEvent, idEventDate, 2);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public CompanyArea getCompanyArea() {
        return companyArea;
    }

    /**
     * Adds the loaded page of comments to the current list
     *
     * @param pageItems comments found on the loaded page
     */
    @Override
    public void onItemLoaded(CommentsPage pageItems) {
        // The server's per-page value replaces totalPages for the next load-more request.
        postData.setTotalComments(pageItems.getTotalComments());
        totalPages = pageItems.getPerPage();
        // Whether reactions exist decides the flag passed with the new comments, matching the
        // forced descending order used when the page was requested.
        if (postData.getReactions() == null) {
            postData.addComments(pageItems.getComments(), true);
        } else {
            postData.addComments(pageItems.getComments(), false);
        }
        // The adapter is only notified, without a full bindPost.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a vote request with the given parameters
     */
    @Override
    public void onVote(String pollId, String value) {
        // The result comes back through ActionRequest2 in onActionDone, which reloads the post.
        String body = RequestBodyBuilder.buildFourFieldBody10(session.getSessionId(), pollId, value, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573683261072982L)));
        showProgress();
        ActionRequest2.request(body, this);
    }

    /**
     * Requests the post detail from the server
     */
    public void reloadPost() {
        // Paging restarts, so a later load-more asks for page 1 again.
        pageIndex = 0;
        String body;
        // Session state 1 sends a guest body. The client id comes from the stored login config and
        // falls back to a fixed default when parsing fails.
        if (session.getState() == 1) {
            String json = preferences.queryValue(TextBuilder.prefixJob(session.getId()));
            LoginConfigResponse config = null;
            try {
                config = ResponseParser.parseWrapperResponse(json);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            String defaultId = g.b.a.a_2.a(-6526573520052315734L);
            body = RequestBodyBuilder.buildGuestPostBody(config != null ? String.valueOf(config.getClientId()) : defaultId, storyId, preferences.getBySuffix(session.getId()), categoryFilter, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
        } else {
            body = RequestBodyBuilder.buildPostDetailBody(session.getSessionId(), storyId, preferences.getBySuffix(session.getId()), categoryFilter, secondaryFilter, sortDescending, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573528642250326L)));
        // Only block the screen when nothing is shown yet
        if (story == null) {
            showProgress();
        }
        // A success arrives in onItemLoaded(PostDetail, String); a failure arrives in onError6.
        SingleItemLoader.loadItem(body, this);
    }

    /**
     * Opens the story editor with the hashtag in an area that allows it
     */
    @Override
    public void onHashtagRemoved(Hashtag hashtag) {
        CompanyArea ca;
        // If the current area has a type-5 category and is interactive, it is used. If it is not
        // interactive, the first area with type-5 publications replaces it when one exists.
        if (companyArea.findCategoryByType(5) != null) {
            ca = companyArea;
            if (!ca.isInteractiveEnabled()) {
                ArrayList<CompanyArea> areas = session.getCompany().getAreasWithPublications(5);
                if (areas.size() > 0) {
                    ca = areas.get(0);
                }
            }
        } else {
            // Without a type-5 category here, the first area with type-5 publications is used. If
            // there is none, nothing opens.
            ArrayList<CompanyArea> areas = session.getCompany().getAreasWithPublications(5);
            if (areas.size() > 0) {
                ca = areas.get(0);
            } else {
                ca = null;
            }
        }
        if (ca != null) {
            Category category = ca.findCategoryByType(5);

            Intent intent = new Intent(getActivity(), AddStoryActivity.class);
            intent.putExtra(g.b.a.a_2.a(-6526574520779695702L), category.getName());
            intent.putExtra(g.b.a.a_2.a(-6526574546549499478L), category);
            intent.putExtra(g.b.a.a_2.a(-6526574585204205142L), ca);
            intent.putExtra(g.b.a.a_2.a(-6526574606679041622L), hashtag.getHashtag());
            // The editor starts with the type-5 category, the chosen area and the hashtag, and
            // returns under code 128 for a reload.
            startActivityForResult(intent, 128);
        }
    }

    /**
     * Hides the progress dialog and sends the current comment
     */
    @Override
    public void onEditRequested() {
        dismissProgress();
        // The comment is sent again with the input's current reaction and text.
        sendComment(commentView.getReaction(), commentView.getText());
    }

    @Override
    public void onRefreshRequested2() {
        // Only type-one categories send a numeric request, with limit 1 and no reload.
        if (WorkerUtils.isTypeOne(story.getCategoryType())) {
            sendNumericRequest(1, 1, null, false);
        }
    }

    @Override
    public void onError() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the post
     */
    @Override
    public void onDataLoaded() {
        reloadPost();
    }

    /**
     * Reloads the post when the request succeeded
     *
     * @param response server response
     */
    @Override
    public void onAccountLoaded(ApiResponse response) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            // Only status 1 reloads. This callback receives the result of requestCommentRemoval.
            if (response.getStatus() == 1) {
                reloadPost();
            }
        }
    }

    /**
     * Opens the detail of the given story with the selected action
     *
     * @param item story to open
     */
    @Override
    public void onStoryMenuAction(Story item, int idItemAction) {
        Intent intent = new Intent(getActivity(), DetailPostActivity.class);
        // Opens another detail screen and passes the story id, a type label, the event id and the
        // chosen action id.
        intent.putExtra(g.b.a.a_2.a(-6526574748412962390L), item.getId());
        intent.putExtra(g.b.a.a_2.a(-6526574778477733462L), WorkerUtils.getTypeLabel(false, item.getCategoryType()));
        intent.putExtra(g.b.a.a_2.a(-6526574812837471830L), item.getEventId());
        intent.putExtra(g.b.a.a_2.a(-6526574847197210198L), idItemAction);
        startActivity(intent);
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean fromPicker, Coworker coworker) {

    }

    /**
     * Opens the wall of the given area if it is accessible
     */
    @Override
    public void onTabSelected(int categoryType) {
        // AreaFilter resolves the area for the given category type, and the wall opens only for a
        // non-null result.
        CompanyArea area = new AreaFilter(getActivity(), session, preferences, this).resolveArea(String.valueOf(categoryType), false, true, true, 1550);
        if (area != null) {
            Intent intent = new Intent(getActivity(), WallActivity.class);
            intent.putExtra(g.b.a.a_2.a(-6526574941686490710L), area);
            startActivity(intent);
        }
    }

    @Override
    public void onListLoaded(ApiResponse response) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            // Receives the vote sent from onVoteClick; a null response or a status other than 1
            // only hides the progress dialog.
            if (response != null && response.getStatus() == 1) {
                reloadPost();
            }
        }
    }

    @Override
    public void onFocusLost() {

    }

    @Override
    public void onTextEntered() {

    }

    /**
     * Returns a category of the company
     *
     * @param categoryId   category id
     * @param categoryType category type
     * @return category if it was found
     */
    public Category findCategory(String categoryId, int categoryType) {
        // A fixed sentinel category id means that the category is looked up by its type rather
        // than by its id.
        if (g.b.a.a_2.a(-6526574512189761110L).equals(categoryId)) {
            return session.getCompany().getCategoryByType(categoryType);
        } else {
            return session.getCompany().getCategoryById(categoryId);
        }
    }

    @Override
    public void onCommentAvatarClick(View item, Comment comment) {
        // Edit (type 1) is offered only when commenting or voting is allowed, while delete (type
        // 2) is always offered. showCommentMenu handles both.
        if (isInteractionAllowed() && isReplyAllowed()) {
            ArrayList<Object> list = new ArrayList<>();
            if (isCommentAllowed() || isVotingAllowed()) {
                list.add(new PopupOption(1, LanguageManager.getString(g.b.a.a_2.a(-6526574224426952278L)), R.drawable.edit_icon, WorkerUtils.primaryColor));
            }
            list.add(new PopupOption(2, LanguageManager.getString(g.b.a.a_2.a(-6526574245901788758L)), R.drawable.wow_icon_delete, R.color.survey_finished));
            showCommentMenu(comment, item, list);
        }
    }

    @Override
    public void onCommentClick(View view, Comment comment) {
        if (isInteractionAllowed() && (isCommentAllowed() || isVotingAllowed()) && isReplyAllowed()) {
            // The author of a public post outside any area (group 0) gets reply (5) and option 7,
            // which asks for confirmation with the commenter's name.
            if (story.getUserId().equals(session.getId()) && story.getGroupId() == 0 && story.isPublic()) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(new PopupOption(5, LanguageManager.getString(g.b.a.a_2.a(-6526574967456294486L)), R.drawable.wallcell_icon_reply, WorkerUtils.primaryColor));
                list.add(new PopupOption(7, LanguageManager.getString(g.b.a.a_2.a(-6526574997521065558L)), R.drawable.wow_icon_delete, R.color.survey_finished));
                showCommentMenu(comment, view, list);
            } else if (story.getGroupId() != 0 && isAdmin()) {
                ArrayList<Object> list = new ArrayList<>();
                list.add(new PopupOption(5, LanguageManager.getString(g.b.a.a_2.a(-6526575027585836630L)), R.drawable.wallcell_icon_reply, WorkerUtils.primaryColor));
                list.add(new PopupOption(6, LanguageManager.getString(g.b.a.a_2.a(-6526575057650607702L)), R.drawable.wallcell_icon_reply, R.color.survey_finished));
                showCommentMenu(comment, view, list);
            } else if (comment.isCommentChild()) {
                openAddComment(null, String.valueOf(comment.getParentId()));
            } else {
                openAddComment(null, String.valueOf(comment.getCommentId()));
            }
        }
    }

    /**
     * Shows the given options for a comment
     *
     * @param comment selected comment
     * @param anchor  view to anchor the popup
     * @param list    popup options
     */
    private void showCommentMenu(final Comment comment, View anchor, final ArrayList<Object> list) {
        // Items that are not PopupOption are ignored on click; the width value is 150.
        DialogHelper.showPopupList((BaseActivity) getActivity(), anchor, list, g.b.a.a_2.a(-6526574275966559830L), 150, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = list.get(position);
                if (o instanceof PopupOption) {
                    PopupOption item = (PopupOption) o;
                    switch (item.getType()) {
                        case 1: // edit
                            // Editing passes the comment and its parent id to the comment screen,
                            // which returns under code 113.
                            openAddComment(comment, String.valueOf(comment.getParentId()));
                            break;
                        case 2: // delete
                            // Types 2 and 7 both confirm and then send through AccountRequest;
                            // type 6 goes through AccountLoader instead.
                            confirmCommentAction(comment.getCommentId(), LanguageManager.getString(g.b.a.a_2.a(-6526578072717649494L)));
                            break;
                        case 5: { // reply
                            String idParent = String.valueOf(comment.getCommentId());
                            if (comment.isCommentChild()) {
                                idParent = String.valueOf(comment.getParentId());
                            }
                            openAddComment(null, idParent);
                            break;
                        }
                        case 6:
                            confirmCommentRemoval(comment.getCommentId());
                            break;
                        case 7:
                            // The confirmation text is filled with the commenter's full name
                            // through WorkerUtils.replaceOrDefault.
                            confirmCommentAction(comment.getCommentId(), WorkerUtils.replaceOrDefault(LanguageManager.getString(g.b.a.a_2.a(-6526578154322028118L)), comment.completeName()));
                            break;
                    }
                }
            }
        });
    }

    /**
     * @param idAction comment identifier
     * @param message  confirmation message
     */
    private void confirmCommentAction(final String idAction, final String message) {
        DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526574417700480598L)), message, LanguageManager.getString(g.b.a.a_2.a(-6526574452060218966L)), LanguageManager.getString(g.b.a.a_2.a(-6526574482124990038L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestCommentAction(idAction);
            }
        });
    }

    private void confirmCommentRemoval(final String idComment) {
        DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526575096305313366L)), LanguageManager.getString(g.b.a.a_2.a(-6526575130665051734L)), LanguageManager.getString(g.b.a.a_2.a(-6526575229449299542L)), LanguageManager.getString(g.b.a.a_2.a(-6526575268104005206L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestCommentRemoval(idComment);
            }
        });
    }

    /**
     * Sends the confirmed action on a comment
     *
     * @param idAction comment identifier
     */
    private void requestCommentAction(String idAction) {
        // The body carries the session, the comment id, the app version and the saved user id.
        String requestBody = RequestBodyBuilder.buildThreeFieldBody10(session.getSessionId(), idAction, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573644606367318L)));
        showProgress();
        AccountRequest.requestAccount(requestBody, this);
    }

    /**
     * Reads a cached link preview for the given url
     *
     * @param url link url
     * @return the cached preview or null
     */
    @Override
    public NewsItem parseLinkPreview(String url) {
        NewsItem data;
        try {
            // Link previews are cached in preferences under a key built from the url. A parse
            // failure returns null.
            data = ResponseParser.parseNestedData(preferences.queryValue(TextBuilder.prefixKey(url)));
        } catch (HappyException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    @Override
    public void onMicClick() {

    }

    @Override
    public void failureCall(HappyException e) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ((BaseActivity) getActivity()).handleException(e);
            dismissProgress();
        }
    }

    public void onRequestFailed(HappyException e) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // The progress dialog is dismissed first, and then the failure is handed to
            // failureCall.
            dismissProgress();
            failureCall(e);
        }
    }

    @Override
    public void onLinkClick(String value, String key) {
        // Stores the given value under the given key in preferences.
        preferences.putValue(key, value);
    }

    @Override
    public void onUriSelected(Uri uri) {
        // With no reaction and no text, the selected uri is sent right away as the comment.
        // Otherwise it is appended to the text after a separator and left unsent.
        if (commentView.getReaction() == null && TextUtils.isEmpty(commentView.getText())) {
            commentView.setText(uri.toString());
            sendComment(commentView.getReaction(), commentView.getText());
        } else {
            commentView.setText(commentView.getText() + g.b.a.a_2.a(-6526577711940396630L) + uri.toString());
        }
    }

    @Override
    public void onAttachClick() {
        addPhotoView.openAttachPicker();
    }

    /**
     * Shows the vote dialog and sends the selected vote
     *
     * @param item voted story
     */
    @Override
    public void onVoteClick(final Story item) {
        DialogHelper.showAddVoteDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526574134232639062L)), new DialogHelper.ItemSelectedListener() {
            @Override
            public void onItemSelected(Object object, androidx.appcompat.app.AlertDialog dialog) {
                Vote selection = (Vote) object;
                String voteId = selection.getValue();
                String userId = null;
                // Only an anonymous vote sends the value stored under the user's suffix key;
                // otherwise the user id is null.
                if (selection.isAnnonymous()) {
                    userId = preferences.getBySuffix(session.getId());
                }

                String body = RequestBodyBuilder.buildFiveFieldBody5(session.getSessionId(), item.getId(), voteId, userId, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
                progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526566094053860950L)));
                showProgress();
                // The vote result comes back in onListLoaded.
                ListRequest.request(body, DetailPostFragment.this);
            }
        }, session);
    }

    /**
     * Refreshes the UI and messages list
     *
     * @param data
     */
    @Override
    public void onProfile(ApiResponse data) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // Receives the result of requestAttendance. The post reloads and result 122 tells the
            // caller that the event changed.
            reloadPost();
            getActivity().setResult(122);
            dismissProgress();
        }
    }

    @Override
    public void onActionDone() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            reloadPost();
        }
    }

    @Override
    public void onLoaded(ApiResponse response) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            reloadPost();
        }
    }

    @Override
    public void onDetailLoaded() {
        Integer value = 1;
        // Payload 1 with page 1 and reload true, so onSendSuccess refreshes the post.
        sendNumericRequest(value, null, value, true);
        // Clears the read time that onStop stores for important posts.
        preferences.deleteValue(TextBuilder.importantReadKey(story.getId(), session.getId()));
    }

    /**
     * Reloads the post when a poll or event notification refers to it
     *
     * @return false when the notification was handled here
     */
    @Override
    public boolean validate(String currentStoryId, String responseType, int type) {
        // Returns true (not handled) unless the response type is "1" or "8" and the story id
        // matches. For example, type "8" for this story with type 10 sets eventCategory, queues a
        // reload and returns false.
        if ((!String.valueOf(1).equals(responseType) && !String.valueOf(8).equals(responseType)) || !currentStoryId.equals(storyId)) {
            return true;
        }
        eventCategory = type == 10;
        // The reload is posted to the main looper, so it runs on the UI thread whatever thread
        // calls validate.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reloadPost();
            }
        });
        return false;
    }

    private void restoreDraft() {
        draftEnabled = true;
        Gson gson = new Gson();
        // Gson returns null for a missing stored value, which leads to the else branch.
        Draft ds = gson.fromJson(preferences.queryValue(TextBuilder.joinWithKey(session.getId(), storyId)), Draft.class);
        if (ds != null) {
            commentView.setText(ds.getComment());
            // The cursor is placed at the end of the restored text.
            commentView.setSelection(ds.getComment().length());
            if (ds.getReaction() != null) {
                commentView.setReaction(ds.getReaction());
            } else {
                commentView.resetReactionIcon();
            }
            commentView.initMentions(getActivity());
            commentView.getHashMentions().setMentions(ds.getMentions());
            // The draft is deleted once applied, so it is restored only once.
            preferences.deleteValue(TextBuilder.joinWithKey(session.getId(), storyId));
        } else {
            commentView.initMentions(getActivity());
        }
    }

    private void saveDraft() {
        if (draftEnabled) {
            Draft draft = new Draft();
            // The text, mentions and reaction are stored even when empty, under a key built from
            // the user id and the story id.
            draft.setComment(commentView.getText());
            draft.setMentions(commentView.getMentions());
            draft.setReaction(commentView.getReaction());
            Gson gson = new Gson();
            String key = TextBuilder.joinWithKey(session.getId(), storyId);
            String json = gson.toJson(draft);
            preferences.putValue(key, json);
        }
    }

    /**
     * Sends a numeric request with the arguments
     *
     * @param payload     payload
     * @param limit       limit
     * @param pageOnLimit pageOnLimit
     * @param reload      when true the post is reloaded on success
     */
    private void sendNumericRequest(final Integer payload, final Integer limit, final Integer pageOnLimit, final boolean reload) {
        String req = RequestBodyBuilder.buildNumericBody(session.getSessionId(), storyId, payload, limit, pageOnLimit, AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity()));
        Bundle b = new Bundle();
        // The reload flag travels in the bundle and is read back in onSendSuccess.
        b.putBoolean(g.b.a.a_2.a(-6526573485692577366L), reload);
        SendWithBundle.sendWithBundle(req, b, this);
    }

    private void requestDetail() {
        // Fetches hashtags for the input, using a stored value keyed by the user id and a 0 flag.
        // The reply arrives in onDetailLoaded(HashtagsResponse).
        DetailRequest.requestDetail(RequestBodyBuilder.buildFourFieldBody15(session.getSessionId(), preferences.queryValue(TextBuilder.prefixEntry(session.getId())), 0, AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity())), false, this);
    }

    /**
     * Deletes a comment
     *
     * @param idDelete comment identifier
     */
    private void requestCommentRemoval(final String idDelete) {
        String body = RequestBodyBuilder.buildThreeFieldBody4(session.getSessionId(), idDelete, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
        setProgressMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573932369176150L)));
        showProgress();
        // The result comes back in onAccountLoaded.
        AccountLoader.load(body, this);
    }

    /**
     * @param context area identifier
     * @param areaKey category type used as fallback
     * @return the area filtered or the group of the category type
     */
    private CompanyArea resolveCompanyArea(int context, int areaKey) {
        AreaFilter areaFilter = new AreaFilter(getActivity(), session, preferences, this);
        // The area is looked up by the post's group id. If none is found, the group for the
        // category type is used.
        CompanyArea area = areaFilter.findArea(context);

        if (area == null) {
            area = session.getCompany().getGroupByCategoryType(areaKey); // Fallback to the default area
        }
        return area;
    }

    /**
     * Changes the visibility of the current story
     */
    private void submitVisibilityChange() {
        // The request is skipped if the fragment is no longer added, because dialog clicks can
        // arrive after it is detached. Success arrives in onSuccess.
        if (isAdded()) {
            String body = RequestBodyBuilder.buildToggleBody2(session.getSessionId(), story.getId(), eventCategory, secondaryFilter, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
            progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573563001988694L)));
            showProgress();
            SubmitRequest.submit(body, this);
        }
    }

    /**
     * Deletes the current story
     */
    private void deleteStory() {
        // Guarded in the same way. Success arrives in onActionSent, which closes the screen with
        // result 109.
        if (isAdded()) {
            String requestBody = RequestBodyBuilder.buildToggleBody(session.getSessionId(), story.getId(), eventCategory, secondaryFilter, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
            progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573601656694358L)));
            showProgress();
            ActionSender.sendAction(requestBody, this);
        }
    }

    /**
     * Closes the detail screen
     */
    @Override
    public void onCloseRequested() {
        Activity activity = getActivity();
        // Only closes a DetailPostActivity host, and leaves any other host open.
        if (activity instanceof DetailPostActivity) {
            activity.finish();
        }
    }

    @Override
    public void onCommentsLoaded(Comment comment, String title) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dismissProgress();
            // The comment returned by the server is appended to a copy of the list, and the post
            // is rebuilt.
            ArrayList<Comment> comments = new ArrayList<>();
            comments.addAll(postData.getComments());
            comments.add(comment);
            postData.setComments(comments);
            bindPost(true, true);

            // The text and pending photos are cleared only after the comment was accepted.
            commentView.clear();
            addPhotoView.clearAndRefresh();
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    /**
     * Opens the detail of the given story
     */
    @Override
    public void onStoryShare(Story story) {
        Intent intent = new Intent(getActivity(), DetailPostActivity.class);
        intent.putExtra(g.b.a.a_2.a(-6526574683988452950L), story.getId());
        intent.putExtra(g.b.a.a_2.a(-6526574714053224022L), WorkerUtils.getTypeLabel(false, story.getCategoryType()));
        // The opened detail returns under code 107, which onActivityResult treats as a comment
        // result.
        startActivityForResult(intent, 107);
    }

    @Override
    public void onDeleteRequested() {

    }

    @Override
    public void onRefreshRequested() {

    }

    /**
     * Binds the loaded post or shows the empty view
     *
     * @param postDetail loaded post
     * @param json       raw response to cache
     */
    @Override
    public void onItemLoaded(PostDetail postDetail, String json) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (isAdded()) {
                // A load counts as successful only with status 1 and a post. The raw JSON is then
                // cached under the key that onCreateView reads on the next start.
                if (postDetail != null && postDetail.getPost() != null && postDetail.getStatus() == 1) {
                    postData = postDetail;
                    story = postData.getPost();
                    preferences.putValue(buildPostCacheKey(), json);
                    bindPost(false, true);
                } else {
                    // Any other result hides the list and shows the server's message or error.
                    recyclerView.setVisibility(View.GONE);
                    showEmptyView(postDetail);
                    if (fromLink) {
                        getActivity().setResult(1555);
                        getActivity().finish();
                    }
                }
            }
            // The progress dialog is dismissed even when the fragment is no longer added.
            dismissProgress();
        }
    }

    @Override
    public boolean isReactionsVisible() {
        // Flips and stores the sort order. Posts without reactions are only re-bound locally,
        // while posts with reactions are fetched again in the new order. The new order is
        // returned.
        sortDescending = !sortDescending;
        preferences.putValue(TextBuilder.commentsOrderKey(), Boolean.toString(sortDescending));
        if (postData.getReactions() == null) {
            bindPost(true, false);
        } else {
            reloadPost();
        }
        return sortDescending;
    }

    @Override
    public boolean isInteractionAllowed() {
        // The global config is checked only together with a known area. An unknown category allows
        // interaction.
        if (companyArea != null && (!companyArea.isInteractiveEnabled() || !session.getConfig().isInteractiveEnabled())) {
            return false;
        }
        Category category = findCategory(story.getCategoryId(), story.getCategoryType());
        return category == null || category.isInteractiveEnabled();
    }

    @Override
    public boolean isCommentAllowed() {
        // A known area can forbid comments. Otherwise the category's own flag decides, and an
        // unknown category allows them.
        if (companyArea != null && !companyArea.isInteractiveComment()) {
            return false;
        }
        Category category = findCategory(story.getCategoryId(), story.getCategoryType());
        return category == null || category.isCommentsEnabled();
    }

    /**
     * Shows an empty view with the message or the error of the given response
     *
     * @param payload loaded response, may be null
     */
    private void showEmptyView(PostDetail payload) {
        final String defaultMessage = LanguageManager.getString(g.b.a.a_2.a(-6526577926688761430L));
        String msg = defaultMessage;
        int errId = R.drawable.post_icon_empty;
        PostError error = null;
        // A null payload gives the default message and icon. Status below 1 shows the server
        // message with the 404 icon. Status 1 with a post error shows that error and makes this
        // fragment its listener.
        if (payload != null) {
            if (payload.getStatus() < 1) {
                msg = payload.getMsg();
                errId = R.drawable.wow_icon_404;
            } else if (payload.getStatus() == 1 && payload.getPostError() != null) {
                error = payload.getPostError();
            }
        }
        EmptyView errorView = new EmptyView(getContext());
        errorView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The view is added to the list's parent only if it exists, and removeEmptyView removes it
        // on the next bind.
        RelativeLayout vg = (RelativeLayout) recyclerView.getParent();
        if (vg != null) {
            if (error == null) {
                errorView.showMessage(msg, errId);
            } else {
                errorView.showError(error);
                errorView.setListener(this);
            }
            vg.addView(errorView);
        }
    }

    /**
     * Assures the event dates haven't passed or won't last less than 30 minutes
     *
     * @param fromDate initial date
     * @param endDate  final date
     * @return the correspondent message when the period isn't valid or an empty message when it is
     */
    private String buildConcurrentMessage(Date fromDate, Date endDate) {
        StringBuffer buffer = new StringBuffer();
        // A start more than one hour in the past adds a message.
        if (fromDate != null && fromDate.before(new Date(System.currentTimeMillis() - 3600000L))) {
            buffer.append(LanguageManager.getString(g.b.a.a_2.a(-6526576758457656918L)));
        }
        if (fromDate != null && endDate != null) {
            // A start after the end adds one message. An end less than 30 minutes after the start
            // adds another; for example, 10:00 to 10:20 is 20 minutes. Equal dates add neither.
            if (fromDate.after(endDate)) {
                buffer.append(LanguageManager.getString(g.b.a.a_2.a(-6526576827177133654L)));
            }
            if (endDate.after(fromDate)) {
                long min30 = TimeUnit.MINUTES.toMillis(30L);
                if ((endDate.getTime() - fromDate.getTime()) < min30) {
                    buffer.append(LanguageManager.getString(g.b.a.a_2.a(-6526576917371446870L)));
                }
            }
        }
        // An empty string means the period passed every check.
        return buffer.toString();
    }

    /**
     * Initializes the add photo view
     */
    private void initAddPhoto() {
        addPhotoView.setIAddPhoto(this);
        addPhotoView.init(getActivity(), session.getSessionId());
        addPhotoView.refreshImages();
        // Up to six images can be attached to a comment.
        addPhotoView.setMaxImages(6);
    }

    /**
     * Reads and sets the event's field values to global variables in order to maintain track of the form
     */
    private void loadEventFields() {
        // Only non-null story dates overwrite the working fields. This lets the neutral button of
        // the attendance dialog discard picker edits by calling this method again.
        if (story.getCategoryType() == 10) {
            eventCategory = true;
        }
        if (story.getEventDateStart() != null) {
            eventStartDate = DateUtils.parseDate(story.getEventDateStart());
        }
        if (story.getEventDateFinish() != null) {
            eventFinishDate = DateUtils.parseDate(story.getEventDateFinish());
        }
        eventLocation = story.getEventLocation();
    }

    /**
     * Resolves the current area if not set and updates the comment actions
     */
    private void initCompanyArea() {
        // Establish current wall
        if (companyArea == null) {
            // The area is resolved only once. Later binds keep it, unless onAreaSelected replaces
            // it.
            companyArea = resolveCompanyArea(postData.getPost().getGroupId(), postData.getPost().getCategoryType());
        }
        updateActionVisibility();
    }

    /**
     * Shows or hides the comment actions according to the post state and the area permissions
     */
    private void updateActionVisibility() {
        // Disabled, reviewed, or pending manual validation posts get a blocked input. For example,
        // a manually validated post that is not yet valid is blocked.
        if (story.getDisabled() != 1 && !story.isReviewed() && (!story.isManualValidation() || story.isValid())) {
            if (isInteractionAllowed() && (isCommentAllowed() || isVotingAllowed())) {
                if (serverExperiments.getMultimediaComment(session.getId())) {
                    commentView.setCameraVisible(isCommentAllowed());
                } else {
                    commentView.setCameraVisible(false);
                }
                // Text input follows the comment permission, and the reaction button follows the
                // voting permission, so a vote-only area shows reactions with the input disabled.
                commentView.setInputEnabled(isCommentAllowed());
                boolean canVote = isVotingAllowed();
                commentView.setReactionVisible(canVote);
            } else {
                showBlocked();
            }
        } else {
            showBlocked();
        }
    }

    /**
     * Validates admin permit in the current area
     *
     * @return true when the user is admin of the current area
     */
    private boolean isAdmin() {
        if (companyArea != null && companyArea.isAdmin()) {
            return true;
        }
        return false;
    }

    /**
     * Verifies that the category type allows editing
     *
     * @param categoryType category of current story
     * @return true for the editable category types
     */
    private boolean isCategoryEditable(int categoryType) {
        // Only category types 5, 6, 7 and 10 can be edited.
        return (5 == categoryType || 7 == categoryType || 6 == categoryType || 10 == categoryType);
    }

    /**
     * Sends the edited event data together with the attendance choice
     */
    private void requestAttendance() {
        // Sends the edited start and finish dates, the repeat flag, the location and the declined
        // flag. The reply arrives in onProfile.
        String body = RequestBodyBuilder.buildEventBody(session.getSessionId(), String.valueOf(story.getEventId()), story.getIdEventDate(), eventStartDate, eventFinishDate, repeatEvent, eventLocation, attendanceDeclined, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));
        progressDialog.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526573966728914518L)));
        // The progress dialog is shown only if it is not already showing.
        if (!progressDialog.isShowing()) {
            showProgress();
        }
        ProfileFetcher.fetch(body, this);
    }

    /**
     * Shows the URL warning the first times a post with links is opened
     */
    private void showUrlAlertOnce() {
        // The warning runs only for posts with a link or a document url, and only once per
        // fragment.
        if (urlAlertPending && (!TextUtils.isEmpty(story.getUrl()) || !TextUtils.isEmpty(story.getDocumentUrl()))) {
            urlAlertPending = false;
            int count = SharedPrefs.getIntValue(getActivity(), g.b.a.a_2.a(-6526572579454477910L));
            // A counter stored in SharedPrefs must be below 2 for the warning to show; the
            // incremented count is then written back.
            if (count < 2) {
                onDetailClosed();
                count++;
                SharedPrefs.putIntValue(getActivity(), g.b.a.a_2.a(-6526572673943758422L), count);
            }
        }
    }

    /**
     * Asks the user to confirm the attendance to a pending event
     */
    private void checkEventConfirmation() {
        // The attendance question runs at most once per fragment, and only for events that are not
        // purely informative.
        if (eventDialogPending && story != null && story.isEvent() && !story.isEventInformative()) {
            eventDialogPending = false;
            // Requires a non-cancelled, unanswered event, a confirmation limit that has not
            // passed, and an interactive area.
            if (story.getCancelled() == 0 && String.valueOf(0).equals(confirmedState) && !story.isAfterEventConfirmationLimitDate() && companyArea.isInteractiveEnabled()) {
                String confirmationDate = story.getEventConfirmationLimitDate();
                // Without a limit date, a generic question is asked. With one, the message names
                // the limit through buildConfirmationMessage.
                if (TextUtils.isEmpty(confirmationDate)) {
                    DialogHelper.showThreeButtonDialog((BaseActivity) getActivity(), g.b.a.a_2.a(-6526572768433038934L), LanguageManager.getString(g.b.a.a_2.a(-6526572772728006230L)), LanguageManager.getString(g.b.a.a_2.a(-6526572875807221334L)), LanguageManager.getString(g.b.a.a_2.a(-6526572970296501846L)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestEventConfirmation(story.getEventId(), story.getIdEventDate(), 1);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestEventConfirmation(story.getEventId(), story.getIdEventDate(), 2);
                            dialog.dismiss();
                        }
                    });
                } else if (!story.isAfterEventConfirmationLimitDate()) {
                    DialogHelper.showThreeButtonDialog((BaseActivity) getActivity(), g.b.a.a_2.a(-6526573060490815062L), buildConfirmationMessage(), LanguageManager.getString(g.b.a.a_2.a(-6526573064785782358L)), LanguageManager.getString(g.b.a.a_2.a(-6526573159275062870L)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestEventConfirmation(story.getEventId(), story.getIdEventDate(), 1);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestEventConfirmation(story.getEventId(), story.getIdEventDate(), 2);
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows a dialog to confirm the attendance requested by the current user
     */
    private void showConfirmAttendanceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(LanguageManager.getString(g.b.a.a_2.a(-6526577205134255702L)));
        builder.setMessage(LanguageManager.getString(g.b.a.a_2.a(-6526577252378895958L)));
        builder.setPositiveButton(LanguageManager.getString(g.b.a.a_2.a(-6526577402702751318L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                attendanceDeclined = false;
                // Positive sends attendance, negative sends a decline, and neutral reloads the
                // story's dates to drop unsent picker edits.
                requestAttendance();
            }
        });
        builder.setNegativeButton(LanguageManager.getString(g.b.a.a_2.a(-6526577548731639382L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                attendanceDeclined = true;
                requestAttendance();
            }
        });
        builder.setNeutralButton(LanguageManager.getString(g.b.a.a_2.a(-6526577681875625558L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                attendanceDeclined = false;
                loadEventFields();
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The dialog's button exists only after show(), so the negative button is colored red
        // afterwards.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.RED);
    }

    private void showConfirmDateChange(final int item) {
        DialogHelper.showTwoButtonDialogWithListeners((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526576977500989014L)), LanguageManager.getString(g.b.a.a_2.a(-6526577063400334934L)), LanguageManager.getString(g.b.a.a_2.a(-6526577145004713558L)), LanguageManager.getString(g.b.a.a_2.a(-6526577175069484630L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The first button drops the finish date and moves on to the attendance choice.
                // The second button opens the picker for a new finish date.
                eventFinishDate = null;
                showConfirmAttendanceDialog();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showDatePicker(1);
            }
        });
    }

    /**
     * Builds a message with the event's confirmation limit date
     *
     * @return message
     */
    private String buildConfirmationMessage() {
        String message = LanguageManager.getString(g.b.a.a_2.a(-6526573249469376086L));
        // Two placeholders in the localized text are replaced by the limit date formatted with two
        // patterns, using the device's default locale.
        Date date = DateUtils.parseDate(story.getEventConfirmationLimitDate());
        SimpleDateFormat dateFormat = new SimpleDateFormat(g.b.a.a_2.a(-6526573378318394966L));
        String formattedDate = dateFormat.format(date);
        message = message.replace(g.b.a.a_2.a(-6526573425563035222L), formattedDate);
        dateFormat = new SimpleDateFormat(g.b.a.a_2.a(-6526573442742904406L));
        formattedDate = dateFormat.format(date);
        message = message.replace(g.b.a.a_2.a(-6526573468512708182L), formattedDate);
        return message;
    }

    private boolean isPublicPost() {
        return story.isPublic();
    }

    /**
     * Sets the given area as current one or warns that it isn't accessible
     */
    @Override
    public void onAreaSelected(CompanyArea area, boolean savePreferences, boolean repush, boolean showGetStringMsg) {
        if (area != null) {
            // A new area replaces the current one, and comment actions are re-evaluated. repush
            // also opens that area's wall.
            companyArea = area;
            updateActionVisibility();
            if (repush) {
                Intent intent = new Intent(getActivity(), WallActivity.class);
                intent.putExtra(g.b.a.a_2.a(-6526571930914416214L), area);
                startActivity(intent);
            }
        } else if (showGetStringMsg) {
            DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526571956684219990L)), LanguageManager.getString(g.b.a.a_2.a(-6526572064058402390L)));
        }
    }

    private String buildPostCacheKey() {
        // Filter 0 keys the cache by story id and user id. Any other filter keys it by both filter
        // values and the user id.
        if (categoryFilter == 0) {
            return TextBuilder.joinWithRoot(storyId, session.getId());
        }
        return TextBuilder.joinTripleSection(String.valueOf(categoryFilter), String.valueOf(secondaryFilter), session.getId());
    }

    private void openAddComment(Comment comment, String idParent) {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        // Passing a comment means the screen edits it rather than adding a reply. The result
        // returns under code 113.
        if (comment != null) {
            intent.putExtra(g.b.a.a_2.a(-6526574280261527126L), comment);
        }
        intent.putExtra(g.b.a.a_2.a(-6526574314621265494L), story);
        intent.putExtra(g.b.a.a_2.a(-6526574336096101974L), isPublicPost());
        intent.putExtra(g.b.a.a_2.a(-6526574374750807638L), idParent);
        startActivityForResult(intent, 113);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Logs an IndexOutOfBoundsException thrown during layout instead of letting it crash the list.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e(g.b.a.a_2.a(-6526565381089289814L), g.b.a.a_2.a(-6526565406859093590L));
            }
        }

        /**
         * Returning false refuses requests from children to scroll themselves on screen, so the
         * list does not jump when a child takes focus.
         */
        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect
                rect, boolean immediate) {
            return false;
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                     boolean immediate,
                                                     boolean focusedChildVisible) {
            return false;
        }

    }

}
