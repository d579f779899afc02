/*
 * Story is a feed post or event that Gson fills from JSON through the SerializedName keys, with
 * flags, counters and media lists read back by getters and setters. The list getters replace a
 * null list with an empty one and store it, so callers can iterate without null checks. For
 * events, getEventMenuOptions combines the cancelled flag, the current time, the
 * confirmation-limit and start dates, ownership, login state and concurrent dates into a popup
 * option list. As a ListItem, it measures how much of its row is on screen and starts or stops and
 * releases the row's VideoView. It is Serializable and shallowly Cloneable.
 */
package com.valtevel.woworker.beans;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.volokh.danylo.visibility_utils.items.ListItem;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.content.StoryViewHolder;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.io.Serializable;
import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Gson runs the no-argument constructor first and then overwrites only the keys present in the
 * payload, so any key missing from a payload keeps the constructor's default. Java serialization
 * of a Story carries every non-transient field, including the nested sharedPost Story, its poll,
 * hashtag and list contents.
 */
public class Story implements Serializable, ListItem, Cloneable {
    /**
     * Together with eventId, this is the pair that compare() uses to decide whether two stories
     * are the same entry.
     */
    @SerializedName("id")
    private String id;
    /**
     * A nonzero value marks the story as an event in isEvent(). Zero, the constructor default,
     * means a plain post.
     */
    @SerializedName("event_id")
    private int eventId;
    @SerializedName("id_event_date")
    private int idEventDate;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("is_admin")
    private int isAdmin;
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("group_image")
    private String groupImage;
    @SerializedName("group_hidden")
    private int groupHidden;
    @SerializedName("group_include_all")
    private int groupIncludeAll;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_lastname")
    private String userLastName;
    @SerializedName("user_image")
    private String userImage;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_image")
    private String categoryImage;
    @SerializedName("category_type")
    private int categoryType;
    @SerializedName("event_type")
    private EventType eventType;
    @SerializedName("user_send_id")
    private String userSendId;
    @SerializedName("user_send_name")
    private String userSendName;
    @SerializedName("user_send_lastname")
    private String userSendLastName;
    @SerializedName("user_send_image")
    private String userSendImage;
    @SerializedName("user_hidden")
    private int userHidden;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("date_utc")
    private String dateUtc;
    @SerializedName("public")
    private int isPublic;
    @SerializedName("url")
    private String url;
    @SerializedName("document_url")
    private String documentUrl;
    @SerializedName("document_title")
    private String documentTitle;
    /**
     * This and the other list fields can become null when a payload holds an explicit null or a
     * setter is given null. Their getters then swap in an empty list and keep it.
     */
    @SerializedName("mentions")
    private ArrayList<Mention> mentions;
    @SerializedName("number_reactions")
    private int numberReactions;
    @SerializedName("reacted")
    private int reacted;
    @SerializedName("number_comments")
    private int numberComments;
    @SerializedName("commented")
    private int commented;
    @SerializedName("number_votes")
    private int numberVotes;
    @SerializedName("voted")
    private int voted;
    @SerializedName("number_shares")
    private int numberShares;
    @SerializedName("shared")
    private int shared;
    @SerializedName("priority")
    private int priority;
    @SerializedName("status_image")
    private String statusImage;
    @SerializedName("images")
    private ArrayList<String> images;
    @SerializedName("images_sizes")
    private ArrayList<ImageSize> imagesSizes;
    @SerializedName("videos")
    private ArrayList<String> videos;
    @SerializedName("external_media")
    private ArrayList<String> externalMedia;
    @SerializedName("number_votes_like")
    private int numberVotesLike;
    @SerializedName("number_votes_nolike")
    private int numberVotesNoLike;
    @SerializedName("number_votes_indifferent")
    private int numberVotesIndifferent;
    @SerializedName("event_date_start")
    private String eventDateStart;
    @SerializedName("confirmed")
    private int confirmed;
    @SerializedName("cancelled")
    private int cancelled;
    @SerializedName("event_date_finish")
    private String eventDateFinish;
    /**
     * This may be null. isAfterEventConfirmationLimitDate skips the check on this date when it is
     * null and relies only on eventDateStart.
     */
    @SerializedName("event_confirmation_limit_date")
    private String eventConfirmationLimitDate;
    @SerializedName("can_join")
    private int canJoin;
    @SerializedName("can_invite")
    private int canInvite;
    @SerializedName("total_invitations")
    private int totalInvitations;
    @SerializedName("total_confirmations")
    private int totalConfirmations;
    @SerializedName("total_rejected")
    private int totalRejected;
    /**
     * Each entry yields one Coworker in getCoworkersInvited, in the same order.
     */
    @SerializedName("invitations")
    private ArrayList<Invitation> invitations;
    /**
     * In getEventMenuOptions, whether this list is empty picks between two label keys for options
     * 4 and 6. It also decides whether option 3 is offered at all.
     */
    @SerializedName("concurrent_dates")
    private ArrayList<ConcurrentDate> concurrentDates;
    @SerializedName("download_disabled")
    private int downloadDisabled;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("event_location")
    private LocationEvent eventLocation;
    @SerializedName("edit_date")
    private String editDate;
    @SerializedName("event_informative")
    private int eventInformative;
    @SerializedName("disabled")
    private int disabled;
    @SerializedName("anonymous_type")
    private int anonymousType;
    @SerializedName("reviewed")
    private int reviewed;
    @SerializedName("reviewed_date")
    private String reviewedDate;
    @SerializedName("reviewed_msg")
    private String reviewedMsg;
    @SerializedName("important")
    private int important;
    @SerializedName("important_read")
    private int importantRead;
    @SerializedName("finished")
    private int finished;
    @SerializedName("user_availability")
    private int userAvailability;
    @SerializedName("valid")
    private int valid;
    @SerializedName("manual_validation")
    private int manualValidation;

    /**
     * These three fields have no SerializedName, so Gson matches them by their Java field names.
     * state is written through setStatusEvent, not through a setter named after it.
     */
    private String state;
    private String todayDate;
    private int eventTimeLine;
    @SerializedName("hashtag")
    private Hashtag hashtag;
    /**
     * This is a nested Story of the same type. clone() copies only this reference, so the original
     * and the copy share one shared-post object.
     */
    @SerializedName("shared_post")
    private Story sharedPost;
    @SerializedName("poll")
    private Poll poll;

    /**
     * Because the field is transient, it comes back null after Java deserialization;
     * getVisibilityPercents recreates it in that case. It is reused on every measurement instead
     * of allocating a new Rect per call.
     */
    private transient Rect mCurrentViewRect;


    /**
     * This is separate from the state field above. setStatus writes this field, while
     * setStatusEvent writes state.
     */
    @SerializedName("status")
    private Status status;

    public Story() {
        eventId = 0;
        // Each String field gets its starting value from its own decoder.StringDecryptor.decrypt
        // call. Lists start as empty ArrayLists, and numeric fields start at 0 except the two set
        // below.
        id = decoder.StringDecryptor.decrypt(-6526397022666253910L);
        idEventDate = 0;
        userId = decoder.StringDecryptor.decrypt(-6526397026961221206L);
        isAdmin = 0;
        groupId = 0;
        groupName = decoder.StringDecryptor.decrypt(-6526397031256188502L);
        groupImage = decoder.StringDecryptor.decrypt(-6526397035551155798L);
        groupHidden = 0;
        groupIncludeAll = 0;
        userName = decoder.StringDecryptor.decrypt(-6526397039846123094L);
        userLastName = decoder.StringDecryptor.decrypt(-6526397044141090390L);
        userImage = decoder.StringDecryptor.decrypt(-6526397048436057686L);
        categoryId = decoder.StringDecryptor.decrypt(-6526397052731024982L);
        categoryImage = decoder.StringDecryptor.decrypt(-6526397057025992278L);
        categoryType = 0;

        userSendId = decoder.StringDecryptor.decrypt(-6526397061320959574L);
        userSendName = decoder.StringDecryptor.decrypt(-6526397065615926870L);
        userSendLastName = decoder.StringDecryptor.decrypt(-6526397069910894166L);
        userSendImage = decoder.StringDecryptor.decrypt(-6526397074205861462L);
        userHidden = 0;
        title = decoder.StringDecryptor.decrypt(-6526397078500828758L);
        text = decoder.StringDecryptor.decrypt(-6526397082795796054L);
        dateUtc = decoder.StringDecryptor.decrypt(-6526397087090763350L);
        isPublic = 0;
        url = decoder.StringDecryptor.decrypt(-6526397091385730646L);
        documentUrl = decoder.StringDecryptor.decrypt(-6526397095680697942L);
        documentTitle = decoder.StringDecryptor.decrypt(-6526397099975665238L);
        mentions = new ArrayList<Mention>();
        numberReactions = 0;
        reacted = 0;
        numberComments = 0;
        commented = 0;
        numberVotes = 0;
        voted = 0;
        numberShares = 0;
        shared = 0;
        priority = 0;
        statusImage = decoder.StringDecryptor.decrypt(-6526397104270632534L);
        images = new ArrayList<String>();
        imagesSizes = new ArrayList<>();
        videos = new ArrayList<String>();
        externalMedia = new ArrayList<>();
        numberVotesLike = 0;
        numberVotesNoLike = 0;
        numberVotesIndifferent = 0;
        eventDateStart = decoder.StringDecryptor.decrypt(-6526397108565599830L);
        confirmed = 0;
        cancelled = 0;
        eventDateFinish = decoder.StringDecryptor.decrypt(-6526397112860567126L);
        eventConfirmationLimitDate = decoder.StringDecryptor.decrypt(-6526397117155534422L);
        canJoin = 0;
        canInvite = 0;
        totalInvitations = 0;
        // Unlike every other counter, this one starts at -1. A story whose payload lacks
        // total_confirmations therefore reports -1 from getTotalConfirmations, not 0.
        totalConfirmations = -1;
        totalRejected = 0;
        invitations = new ArrayList<>();
        concurrentDates = new ArrayList<>();
        downloadDisabled = 0;
        shareUrl = decoder.StringDecryptor.decrypt(-6526397121450501718L);
        editDate = decoder.StringDecryptor.decrypt(-6526397125745469014L);
        eventInformative = 0;
        disabled = 0;
        // This defaults to 1, not 0. It stays 1 unless the payload carries anonymous_type.
        anonymousType = 1;
        reviewed = 0;
        reviewedDate = decoder.StringDecryptor.decrypt(-6526397130040436310L);
        reviewedMsg = decoder.StringDecryptor.decrypt(-6526397134335403606L);
        important = 0;
        importantRead = 0;
        finished = 0;
        userAvailability = 0;
        valid = 0;
        manualValidation = 0;
        state = decoder.StringDecryptor.decrypt(-6526397138630370902L);
        todayDate = decoder.StringDecryptor.decrypt(-6526397142925338198L);
        eventTimeLine = 0;
        // The rect is created here so the first visibility measurement can reuse it.
        // getVisibilityPercents still guards against null for deserialized copies.
        mCurrentViewRect = new Rect();
    }

    /**
     * Two stories match only when both id and eventId agree. For example, ids "12" and "12" with
     * eventIds 0 and 5 give false. The receiver's id and the argument must be non-null, because
     * equals is called on this.id and getId is called on story.
     */
    public boolean compare(Story story) {
        return (this.id.equals(story.getId()) && this.eventId == story.getEventId());

    }

    public int getAnonymousType() {
        return anonymousType;
    }

    public int getCanInvite() {
        return canInvite;
    }

    public int getCanJoin() {
        return canJoin;
    }

    public int getCancelled() {
        return cancelled;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getCommented() {
        return commented;
    }

    /**
     * This is a lazy fallback: a null list is replaced by an empty one and stored, so later calls
     * and getEventMenuOptions see the same instance.
     */
    public ArrayList<ConcurrentDate> getConcurrentDates() {
        if (concurrentDates == null)
            concurrentDates = new ArrayList();
        return concurrentDates;
    }

    public int getConfirmed() {
        return confirmed;
    }

    /**
     * A new list is built on every call, so changes to it do not touch invitations. When there are
     * no invitations, the result is empty because getInvitations never returns null.
     */
    public ArrayList<Coworker> getCoworkersInvited() {
        ArrayList<Coworker> coworkers = new ArrayList<>();
        for (Invitation invitation : getInvitations()) {
            coworkers.add(invitation.getCoworker());
        }
        return coworkers;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public int getDisabled() {
        return disabled;
    }

    public String getDocumentTitle() {
        // A null or empty title is replaced by a localized string from LanguageManager. The field
        // itself stays unchanged.
        if (TextUtils.isEmpty(documentTitle)) {
            return LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526397147220305494L));
        }
        return documentTitle;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public int getDownloadDisabled() {
        return downloadDisabled;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getEventConfirmationLimitDate() {
        return eventConfirmationLimitDate;
    }

    public String getEventDateFinish() {
        return eventDateFinish;
    }

    public String getEventDateStart() {
        return eventDateStart;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * getUserId replaces a null userId with a fallback value first, so equals is never called on
     * null here. The session's getId result is passed as the argument.
     */
    public boolean getEventIsOwn(UserSession userSession) {
        if (getUserId().equals(userSession.getId()))
            return true;

        return false;
    }

    public LocationEvent getEventLocation() {
        return eventLocation;
    }

    /**
     * The option ids appear in a fixed order of 3, 4, 5, 6, with some skipped. For example, a
     * logged-in owner, before the start and limit dates, with no concurrent dates, gets [3, 4, 5,
     * 6]. A logged-in non-owner after the start date with two concurrent dates gets [4, 6]. A user
     * who is not logged in gets [5] as owner, otherwise an empty list.
     */
    public ArrayList<CustomPopupItem> getEventMenuOptions(boolean userIsOwner, boolean isLoggerUser) {
        ArrayList<CustomPopupItem> options = new ArrayList<>();
        // This local shadows the field. getConcurrentDates guarantees a non-null list, so the
        // size() checks below cannot hit a null.
        ArrayList<ConcurrentDate> concurrentDates = getConcurrentDates();

        if (isLoggerUser) {
            // A cancelled event skips every date check. It offers only option 5 to the owner, plus
            // option 6, whose label key depends on whether concurrent dates exist.
            if (cancelled == 1) {
                if (userIsOwner) {
                    options.add(new CustomPopupItem(5, LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526397211644814934L)), -65536));
                }
                options.add(new CustomPopupItem(6, LanguageManager.getString(concurrentDates.size() > 0 ? decoder.StringDecryptor.decrypt(-6526397250299520598L) : decoder.StringDecryptor.decrypt(-6526397327608931926L)), -65536));
            } else {
                // Once the start date has passed, option 3 is never offered, whatever the
                // concurrent dates are.
                boolean isAfterEventDateStart = DateUtils.isAfter(DateUtils.currentTimestamp(), getEventDateStart());
                if (isAfterEventDateStart) {
                    options.add(new CustomPopupItem(4, LanguageManager.getString(concurrentDates.size() > 0 ? decoder.StringDecryptor.decrypt(-6526397357673702998L) : decoder.StringDecryptor.decrypt(-6526397434983114326L)), WorkerUtils.primaryColor));
                    if (userIsOwner) {
                        options.add(new CustomPopupItem(5, LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526397490817689174L)), -65536));
                    }
                    options.add(new CustomPopupItem(6, LanguageManager.getString(concurrentDates.size() > 0 ? decoder.StringDecryptor.decrypt(-6526397529472394838L) : decoder.StringDecryptor.decrypt(-6526397606781806166L)), -65536));
                } else {
                    // This branch runs only when the start date has not passed.
                    // isAfterEventConfirmationLimitDate can therefore be true here only because of
                    // the confirmation-limit date, not because of eventDateStart.
                    boolean isAfterEventConfirmationLimitDate = isAfterEventConfirmationLimitDate();
                    if (isAfterEventConfirmationLimitDate) {
                        // Option 3 appears only for events without concurrent dates.
                        if (concurrentDates.size() == 0) {
                            options.add(new CustomPopupItem(3, LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526397636846577238L)), WorkerUtils.primaryColor));
                        }
                        options.add(new CustomPopupItem(4, LanguageManager.getString(concurrentDates.size() > 0 ? decoder.StringDecryptor.decrypt(-6526397658321413718L) : decoder.StringDecryptor.decrypt(-6526397735630825046L)), WorkerUtils.primaryColor));
                        if (userIsOwner) {
                            options.add(new CustomPopupItem(5, LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526397791465399894L)), -65536));
                        }
                        options.add(new CustomPopupItem(6, LanguageManager.getString(concurrentDates.size() > 0 ? decoder.StringDecryptor.decrypt(-6526397830120105558L) : decoder.StringDecryptor.decrypt(-6526397907429516886L)), -65536));
                    } else {
                        // This branch builds the same id layout as the branch above: 3 without
                        // concurrent dates, 4, 5 for the owner, then 6. Only the label keys
                        // differ.
                        if (concurrentDates.size() == 0) {
                            options.add(new CustomPopupItem(3, LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526397937494287958L)), WorkerUtils.primaryColor));
                        }
                        options.add(new CustomPopupItem(4, LanguageManager.getString(concurrentDates.size() > 0 ? decoder.StringDecryptor.decrypt(-6526397958969124438L) : decoder.StringDecryptor.decrypt(-6526398036278535766L)), WorkerUtils.primaryColor));
                        if (userIsOwner) {
                            options.add(new CustomPopupItem(5, LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526398092113110614L)), -65536));
                        }
                        options.add(new CustomPopupItem(6, LanguageManager.getString(concurrentDates.size() > 0 ? decoder.StringDecryptor.decrypt(-6526398130767816278L) : decoder.StringDecryptor.decrypt(-6526398208077227606L)), -65536));
                    }
                }
            }
        } else {
            // Without a logged-in user, the owner still gets option 5 and nobody gets anything
            // else. The cancelled flag and the dates are not checked on this path.
            if (userIsOwner) {
                options.add(new CustomPopupItem(5, LanguageManager.getString(decoder.StringDecryptor.decrypt(-6526398238141998678L)), -65536));
            }
        }

        // The third CustomPopupItem argument is -65536 for ids 5 and 6 and
        // WorkerUtils.primaryColor for ids 3 and 4, on every path.
        return options;
    }

    public int getEventTimeLine() {
        return eventTimeLine;
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * This follows the same lazy empty-list fallback as the other list getters. It matters for
     * payloads without external_media, because Gson may leave the field null.
     */
    public ArrayList<String> getExternalMedia() {
        if (externalMedia == null)
            externalMedia = new ArrayList<>();

        return externalMedia;
    }

    public int getFinished() {
        return this.finished;
    }

    public int getGroupHidden() {
        return groupHidden;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public int getGroupIncludeAll() {
        return groupIncludeAll;
    }

    public String getGroupName() {
        return groupName;
    }

    public Hashtag getHashtag() {
        return hashtag;
    }

    public String getId() {
        return id;
    }

    public int getIdEventDate() {
        return idEventDate;
    }

    public ArrayList<String> getImages() {
        if (images == null)
            images = new ArrayList<String>();
        return images;
    }

    public ArrayList<ImageSize> getImagesSizes() {
        if (imagesSizes == null)
            imagesSizes = new ArrayList<>();
        return imagesSizes;
    }

    public ArrayList<Invitation> getInvitations() {
        if (invitations == null)
            invitations = new ArrayList<Invitation>();
        return invitations;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public ArrayList<Mention> getMentions() {
        if (mentions == null)
            mentions = new ArrayList<Mention>();
        return mentions;
    }

    public int getNumberComments() {
        return numberComments;
    }

    public int getNumberReactions() {
        return numberReactions;
    }

    public int getNumberShares() {
        return numberShares;
    }

    public int getNumberVotes() {
        return numberVotes;
    }

    public int getNumberVotesIndifferent() {
        return numberVotesIndifferent;
    }

    public int getNumberVotesLike() {
        return numberVotesLike;
    }

    public int getNumberVotesNoLike() {
        return numberVotesNoLike;
    }

    public Poll getPoll() {
        return poll;
    }

    public int getPriority() {
        return priority;
    }

    public int getReacted() {
        return reacted;
    }

    public String getReviewedDate() {
        return reviewedDate;
    }

    public String getReviewedMsg() {
        return reviewedMsg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShared() {
        return shared;
    }

    public Story getSharedPost() {
        return sharedPost;
    }

    /**
     * This cuts the title to its first 120 characters. A 150-character title yields 120
     * characters, and a title of 120 or fewer comes back as is. The title must be non-null.
     */
    public String getShortTitle() {
        if (title.length() > 120) {
            return this.title.substring(0, 120);
        } else {
            return this.title;
        }
    }

    public String getState() {
        return state;
    }

    public Status getStatus() {
        return status;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public int getTotalConfirmations() {
        return totalConfirmations;
    }

    public int getTotalInvitations() {
        return totalInvitations;
    }

    public int getTotalRejected() {
        return totalRejected;
    }

    public String getUrl() {
        return url;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public int getUserHidden() {
        return userHidden;
    }

    /**
     * A null userId is replaced once with a fixed fallback string and stored. That lets
     * getEventIsOwn and other callers call methods on the result.
     */
    public String getUserId() {
        if (userId == null)
            userId = decoder.StringDecryptor.decrypt(-6526397207349847638L);
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSendId() {
        return userSendId;
    }

    public String getUserSendImage() {
        return userSendImage;
    }

    public String getUserSendLastName() {
        return userSendLastName;
    }

    public String getUserSendName() {
        return userSendName;
    }

    public ArrayList<String> getVideos() {
        if (videos == null)
            videos = new ArrayList<String>();
        return videos;
    }

    /**
     * This is a ListItem callback that reports what percentage of the view's height is on screen,
     * using integer arithmetic that truncates. If neither edge is cut off, it returns 100.
     */
    @Override
    public int getVisibilityPercents(View view) {
        int percents = 100;

        if (mCurrentViewRect == null) {
            mCurrentViewRect = new Rect();
        }
        // getLocalVisibleRect fills the reused rect with the visible part in the view's own
        // coordinates. A top above 0 means rows are hidden at the top, and a bottom below the
        // height means rows are hidden at the bottom.
        view.getLocalVisibleRect(mCurrentViewRect);
        int height = view.getHeight();

        // The top case is checked first. With height 400 and visible top 100, the result is (400 -
        // 100) * 100 / 400 = 75. With height 300 and top 100, it is 200 * 100 / 300 = 66, after
        // truncation.
        if (viewIsPartiallyHiddenTop()) {
            // view is partially hidden behind the top edge
            percents = (height - mCurrentViewRect.top) * 100 / height;
        } else if (viewIsPartiallyHiddenBottom(height)) {
            // With height 400 and visible bottom 300, the result is 300 * 100 / 400 = 75. The
            // bottom case counts only when the top is 0.
            percents = mCurrentViewRect.bottom * 100 / height;
        }

        return percents;
    }

    public int getVoted() {
        return voted;
    }

    /**
     * A bottom of exactly 0 or at least the full height is not treated as a partial hide, so such
     * a view falls through to 100 percent.
     */
    private boolean viewIsPartiallyHiddenBottom(int measuredHeight) {
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < measuredHeight;
    }

    /**
     * This reads the rect filled by the latest getLocalVisibleRect call. It must run after that
     * call within getVisibilityPercents.
     */
    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }

    /**
     * This is true when the non-null limit date has passed, or when the start date has passed even
     * though the limit date has not. Passing the start date alone is enough, so an event already
     * under way counts as past its confirmation limit.
     */
    public boolean isAfterEventConfirmationLimitDate() {
        if ((eventConfirmationLimitDate != null && DateUtils.isAfter(DateUtils.currentTimestamp(), eventConfirmationLimitDate)) || DateUtils.isAfter(DateUtils.currentTimestamp(), eventDateStart)) {
            return true;
        }
        return false;
    }

    /**
     * This returns a boxed Boolean, and it is true for any nonzero eventId, including negative
     * ones.
     */
    public Boolean isEvent() {

        return (this.eventId != 0);
    }

    /**
     * This compares with 1 directly. The next flags instead go through WorkerUtils.isCountOne.
     */
    public boolean isEventInformative() {

        return eventInformative == 1;
    }

    public boolean isImportant() {
        return WorkerUtils.isCountOne(important);
    }

    public boolean isImportantRead() {
        return WorkerUtils.isCountOne(importantRead);
    }

    public boolean isManualValidation() {
        return WorkerUtils.isCountOne(manualValidation);
    }

    public boolean isPublic() {

        return WorkerUtils.isCountOne(isPublic);
    }

    public boolean isReviewed() {

        return WorkerUtils.isCountOne(reviewed);
    }

    public boolean isValid() {
        return WorkerUtils.isCountOne(valid);
    }

    /**
     * This is a ListItem callback for the view that becomes active. It acts only when the view's
     * tag holds a StoryViewHolder, and does nothing for other tags or a null tag.
     */
    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {
        if (newActiveView.getTag() != null && newActiveView.getTag() instanceof StoryViewHolder) {
            // The player is looked up by Constants.ID_LARGE_1 inside the holder's imagesLayout. A
            // row without that view yields null and is skipped.
            VideoView videoPlayer = (VideoView) ((StoryViewHolder) newActiveView.getTag()).getBinding().imagesLayout.findViewById(Constants.ID_LARGE_1);
            if (videoPlayer != null) {
                // Only playback start is requested here. Releasing the player is left to
                // deactivate.
                videoPlayer.getPlayer().start();
            }
        }
    }

    public void setCanInvite(int canInvite) {
        this.canInvite = canInvite;
    }

    public void setCanJoin(int canJoin) {
        this.canJoin = canJoin;
    }

    public void setCancelled(int cancelled) {
        this.cancelled = cancelled;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setCommented(int commented) {
        this.commented = commented;
    }

    /**
     * The list is stored by reference, and null is accepted because getConcurrentDates restores an
     * empty list on the next read.
     */
    public void setConcurrentDates(ArrayList<ConcurrentDate> concurrentDates) {
        this.concurrentDates = concurrentDates;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public void setDateUtc(String utcDate) {
        this.dateUtc = utcDate;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public void setDownloadDisabled(int downloadDisabled) {
        this.downloadDisabled = downloadDisabled;
    }

    public void setEditDate(String editDate) {
        this.editDate = editDate;
    }

    public void setEventConfirmationLimitDate(String eventConfirmationLimitDate) {
        this.eventConfirmationLimitDate = eventConfirmationLimitDate;
    }

    public void setEventDateFinish(String eventDateFinish) {
        this.eventDateFinish = eventDateFinish;
    }

    public void setEventDateStart(String eventDateStart) {
        this.eventDateStart = eventDateStart;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventLocation(LocationEvent location) {
        this.eventLocation = location;
    }

    public void setEventTimeLine(int eventTimeLine) {
        this.eventTimeLine = eventTimeLine;
    }

    public void setEventType(EventType type) {
        this.eventType = type;
    }

    public void setExternalMedia(ArrayList<String> externalMedia) {
        this.externalMedia = externalMedia;
    }

    public void setGroupHidden(int groupHidden) {
        this.groupHidden = groupHidden;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupIncludeAll(int groupIncludeAll) {
        this.groupIncludeAll = groupIncludeAll;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHashtag(Hashtag hashtag) {
        this.hashtag = hashtag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdEventDate(int idEventDate) {
        this.idEventDate = idEventDate;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setImagesSizes(ArrayList<ImageSize> imagesSizes) {
        this.imagesSizes = imagesSizes;
    }

    public void setInvitations(ArrayList<Invitation> invitations) {
        this.invitations = invitations;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setMentions(ArrayList<Mention> mentions) {
        this.mentions = mentions;
    }

    public void setNumberComments(int num_comments) {
        this.numberComments = num_comments;
    }

    public void setNumberReactions(int numberReactions) {
        this.numberReactions = numberReactions;
    }

    public void setNumberShares(int numberShares) {
        this.numberShares = numberShares;
    }

    public void setNumberVotes(int numberVotes) {
        this.numberVotes = numberVotes;
    }

    public void setNumberVotesIndifferent(int numberVotesIndifferent) {
        this.numberVotesIndifferent = numberVotesIndifferent;
    }

    public void setNumberVotesLike(int numberVotesLike) {
        this.numberVotesLike = numberVotesLike;
    }

    public void setNumberVotesNoLike(int numberVotesNoLike) {
        this.numberVotesNoLike = numberVotesNoLike;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReacted(int reacted) {
        this.reacted = reacted;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShared(int shared) {
        this.shared = shared;

    }

    public void setSharedPost(Story story) {
        this.sharedPost = story;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Despite the name, this writes the untagged state field, which getState returns. It does not
     * write status.
     */
    public void setStatusEvent(String status) {
        this.state = status;
    }

    public void setStatusImage(String statusImage) {
        this.statusImage = statusImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public void setTotalConfirmations(int totalConfirmations) {
        this.totalConfirmations = totalConfirmations;
    }

    public void setTotalInvitations(int totalInvitations) {
        this.totalInvitations = totalInvitations;
    }

    public void setTotalRejected(int totalRejected) {
        this.totalRejected = totalRejected;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserHidden(int userHidden) {
        this.userHidden = userHidden;
    }

    /**
     * A null value is accepted here. getUserId later replaces it with its fallback string.
     */
    public void setUserId(String user_id) {
        this.userId = user_id;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSendId(String userSendId) {
        this.userSendId = userSendId;
    }

    public void setUserSendImage(String userSendImage) {
        this.userSendImage = userSendImage;
    }

    public void setUserSendLastName(String userSendLastName) {
        this.userSendLastName = userSendLastName;
    }

    public void setUserSendName(String userSendName) {
        this.userSendName = userSendName;
    }

    public void setVideos(ArrayList<String> videos) {
        this.videos = videos;
    }

    public void setVoted(int voted) {
        this.voted = voted;
    }

    /**
     * This is the counterpart of setActive for the view that stops being active. It uses the same
     * tag and ID_LARGE_1 lookup, so both callbacks find the same VideoView.
     */
    @Override
    public void deactivate(View currentView, int position) {
        if (currentView.getTag() != null && currentView.getTag() instanceof StoryViewHolder) {
            VideoView videoPlayer = (VideoView) ((StoryViewHolder) currentView.getTag()).getBinding().imagesLayout.findViewById(Constants.ID_LARGE_1);
            if (videoPlayer != null) {
                // The player is stopped before it is released. After release, the next setActive
                // on this row calls start on whatever player getPlayer returns.
                videoPlayer.getPlayer().stop();
                videoPlayer.getPlayer().release();
            }
        }
    }

    /**
     * Object.clone makes a shallow copy. All lists, sharedPost, poll, hashtag, status,
     * eventLocation and the rect are shared with the original, so changing a list in one shows in
     * both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
