/*
 * Drives the create-or-edit event screen. The constructor reads the area, category and optional
 * story from the launching Intent, labels the submit button, starts a hashtag request through
 * EventCreateModel and sets up mention tracking on the message input. The model reports back
 * through the EventCreateCallback methods here, which forward loading, errors, hashtags and
 * completion to AddEventView. Dates chosen in the picker listeners arrive in applyDates, which
 * validates them before showing them, and submitEvent validates the form fields. publishEvent
 * sends a new event, and updateEvent resends one under the existing story id, both through
 * model.createEvent.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.customviews.story.AdditionalInfoActions;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.MentionEditor;
import com.valtevel.woworker.utils.TextClickSpan;
import com.valtevel.woworker.utils.exceptions.HappyException;
import strings.encoded.runtime.decoder;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AddEventPresenter implements EventCreateCallback, AdditionalInfoActions {
    //region properties
    private final AddEventView view;
    /**
     * Fixed in the constructor. It is true when the area has a category of type 11, whatever
     * category the intent carried.
     */
    private final boolean informative;
    private final UserSession userData;
    private final EventCreateModel model;

    /**
     * Set only when the intent carries the story extra; its id then replaces the default storyId.
     */
    private Story story;
    /**
     * Default id that updateEvent sends when no story was passed. readIntentExtras overwrites it
     * when a story is present.
     */
    private String storyId = decoder.decode(-6526611719491446358L);

    private CompanyArea companyArea;
    private Category category;
    private MentionEditor mentionsHelper;
    //endregion

    //region constructors
    public AddEventPresenter(AddEventView aView, Intent aIntent) {
        // The order of these steps matters. The model's callback must be set before loadAreaEvents
        // runs, and readIntentExtras must run before getSubmitLabel, loadAreaEvents and
        // hasInformativeCategory, which read category, story and companyArea.
        view = aView;

        model = new EventCreateModel(aView.getContext());
        model.setView(this);

        // Registers this presenter as the photo view's AdditionalInfoActions handler, so
        // onEditRequested and the other actions below arrive here.
        view.getPhotoView().setIAddPhoto(this);

        userData = model.getUserData();

        readIntentExtras(aIntent);

        view.setNextButtonText(getSubmitLabel());
        view.setUserName(userData.getSessionId());

        // Asynchronous: the hashtags come back later through onHashtagsLoaded. companyArea must be
        // non-null at this point.
        model.loadAreaEvents(userData, companyArea);

        informative = hasInformativeCategory();

        initMentions();
    }
    //endregion

    //region getters and setters
    public CompanyArea getCompanyArea() {
        return companyArea;
    }

    public Category getCategory() {
        return category;
    }

    public Story getStory() {
        return story;
    }

    public ArrayList<Mention> getMentions() {
        // Returns the mentions currently tracked by the helper that initMentions built.
        return mentionsHelper.getMentions();
    }

    public boolean isInformative() {
        return informative;
    }
    //endregion

    //region public methods
    @Override
    public void onHashtagsLoaded(String[] hashtags) {
        view.onHashtagsLoaded(hashtags);
    }

    public void refreshMentions() {
        // Adds the story's mentions to the helper. story must be non-null, so this only works when
        // a story came with the intent.
        mentionsHelper.addMentions(story.getMentions());
    }

    public void submitEvent(String aTitle, Date aFromDate, EventType aEventType, LocationEvent aLocation, String aMessage) {
        // An empty string means every field passed. Otherwise it holds the joined error messages.
        String errors = validateFields(aTitle, aFromDate, aEventType, aLocation, aMessage);

        if (errors.length() == 0) {
            // With valid fields, the outcome depends only on the photo view. While an upload is
            // running, a loading message is shown, chosen by data type 0 versus any other type;
            // otherwise showNoChanges is called.
            if (view.getPhotoView().isUploading()) {
                if (view.getPhotoView().getDataType() == 0) {
                    view.showLoading(LanguageManager.getString(decoder.decode(-6526613463248168534L)));
                } else {
                    view.showLoading(LanguageManager.getString(decoder.decode(-6526613536262612566L)));
                }
            } else {
                view.showNoChanges();
            }
        } else {
            // Shows the errors collected by validateFields in a message dialog whose title joins
            // two localized strings.
            DialogHelper.showMessageDialog((BaseActivity) view.getActivity(),
                    LanguageManager.getString(decoder.decode(-6526613604982089302L)) + decoder.decode(-6526613669406598742L) +
                            LanguageManager.getString(decoder.decode(-6526613682291500630L)), errors);
        }
    }

    public void updateEvent(String companyAreaId, String title, String message, String category,
                              String address, String startDateString, LocationEvent aLocation,
                              boolean verifyAssistance, ArrayList<Mention> mentions, boolean guestInvite, boolean visibleGuests, boolean informativeEvent) {
        // Keeps the storyId taken from the intent and takes the invited coworkers from the story,
        // so story must be non-null. Images and video come from the photo view.
        model.createEvent(userData, storyId, companyAreaId, title, message, category, address,
                startDateString, aLocation, verifyAssistance, mentions, story.getCoworkersInvited(),
                guestInvite, visibleGuests, informativeEvent, view.getPhotoView().getImages(), view.getPhotoView().getVideo());
    }

    public void publishEvent(String aCategory, String aTitle, String aMessage, String aStartDate, LocationEvent aLocation,
                              String address, ArrayList<String> images, String videoPath, boolean guestInvitationEnabled) {
        // New events go out with the default story id, verify-assistance off, no invited
        // coworkers, and the visible-guests and informative flags off. Only guest invitation is
        // set by the caller.
        model.createEvent(userData, decoder.decode(-6526613708061304406L), companyArea.getId(), aTitle, aMessage, aCategory, address, aStartDate, aLocation, false,
                          getMentions(), new ArrayList<>(), guestInvitationEnabled, false, false, images, videoPath);
    }

    public void applyDates(final Date fromDate, final Date toDate, final int pickerType) {
        // pickerType 0 means the start date was picked; any other value means the end date.
        String errors = validateDates(fromDate, toDate);

        if (errors.length() == 0) {
            // Only the date just picked is shown; the other one is left as it was.
            if (pickerType == 0) {
                view.showFromDate(fromDate);
            } else {
                view.showToDate(toDate);
            }
        } else {
            // When the whole error text equals one particular localized message, a two-button
            // dialog is shown instead. Its listener keeps the picked start date and clears the end
            // date. If another error is appended to that message, the text no longer matches and
            // the plain message dialog is used.
            if (errors.equals(LanguageManager.getString(decoder.decode(-6526613076701111894L)))) {
                DialogHelper.showTwoButtonDialog((BaseActivity) view.getActivity(), LanguageManager.getString(decoder.decode(-6526613166895425110L)),
                                                 LanguageManager.getString(decoder.decode(-6526613192665228886L)),
                                                 LanguageManager.getString(decoder.decode(-6526613300039411286L)),
                                                 LanguageManager.getString(decoder.decode(-6526613330104182358L)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                view.showFromDate(fromDate);
                                view.clearToDate();
                            }
                        });
            } else {
                // Any other error text is shown as it is in a message dialog.
                DialogHelper.showMessageDialog((BaseActivity) view.getActivity(),
                        LanguageManager.getString(decoder.decode(-6526613360168953430L)) + decoder.decode(-6526613424593462870L) +
                                LanguageManager.getString(decoder.decode(-6526613437478364758L)), errors);
            }
        }
    }

    public boolean hasContent(String aTitle, LocationEvent aLocation, String aMessage, AddPhotoView aPhotoView) {
        // True once any of title, location, message, video or images is set. The video is read
        // from the passed photo view, and the images from the view's own photo view.
        return !TextUtils.isEmpty(aTitle) || aLocation != null || !TextUtils.isEmpty(aMessage) ||
                !TextUtils.isEmpty(aPhotoView.getVideo()) || view.getPhotoView().getImages().size() > 0;
    }
    //endregion

    //region private methods
    private String validateDates(Date fromDate, Date toDate) {
        // Joins localized messages with no separator; an empty result means the dates are
        // acceptable. A null date skips every check that needs it.
        StringBuffer buffer = new StringBuffer();

        if (fromDate != null) {
            // Example: at 10:00, a start of 9:30 passes and a start of 8:59 fails.
            if (fromDate.before(new Date(System.currentTimeMillis()-3600000))) { // Start date lies more than one hour in the past
                buffer.append(LanguageManager.getString(decoder.decode(-6526612857657779798L)));
            }
        }

        if (fromDate != null && toDate != null) {
            // Equal dates trigger neither this check nor the gap check below.
            if (fromDate.after(toDate)) {
                buffer.append(LanguageManager.getString(decoder.decode(-6526612926377256534L)));
            }

            // Example: 14:00 to 14:20 is a 20-minute gap and fails the 30-minute minimum. 14:00 to
            // 14:30 passes, since the test is strictly less-than.
            if (toDate.after(fromDate)) {
                long minImprovedTime = TimeUnit.MINUTES.toMillis(30);
                long gapTime = toDate.getTime() - fromDate.getTime();
                if (gapTime < minImprovedTime) {
                    buffer.append(LanguageManager.getString(decoder.decode(-6526613016571569750L)));
                }
            }
        }

        return buffer.toString();
    }

    private String validateFields(String aTitle, Date aFromDate, EventType aEventType, LocationEvent aLocation, String aMessage) {
        // Each missing field adds its localized message followed by a separator, except the
        // message field, which comes last and gets no separator. aTitle and aMessage must be
        // non-null, since their length is read directly.
        StringBuffer buffer = new StringBuffer();

        if (aTitle.length() == 0) {
            buffer.append(LanguageManager.getString(decoder.decode(-6526612179052947030L)));
            buffer.append(decoder.decode(-6526612286427129430L));
        }

        if (aFromDate == null) {
            buffer.append(LanguageManager.getString(decoder.decode(-6526612295017064022L)));
            buffer.append(decoder.decode(-6526612428161050198L));
        }

        if (aEventType == null) {
            buffer.append(LanguageManager.getString(decoder.decode(-6526612436750984790L)));
            buffer.append(decoder.decode(-6526612569894970966L));
        }

        if (aLocation == null) {
            buffer.append(LanguageManager.getString(decoder.decode(-6526612578484905558L)));
            buffer.append(decoder.decode(-6526612728808760918L));
        }

        if (aMessage.length() == 0) {
            buffer.append(LanguageManager.getString(decoder.decode(-6526612737398695510L)));
        }

        return buffer.toString();
    }

    /**
     * With a story, the label joins one localized string, a separator and a second string in lower
     * case; without a story, it is a single string. In both cases an informative category
     * (getCategoryInformative equal to 1) replaces the label. category must be non-null.
     */
    private String getSubmitLabel() {
        String buttonText;

        if (story != null) {
            buttonText = LanguageManager.getString(decoder.decode(-6526611835455563350L)) + decoder.decode(-6526611856930399830L) + LanguageManager
                    .getString(decoder.decode(-6526611865520334422L)).toLowerCase();
            if (1 == category.getCategoryInformative()) {
                buttonText = LanguageManager.getString(decoder.decode(-6526611891290138198L));
            }
        } else {
            buttonText = LanguageManager.getString(decoder.decode(-6526611990074386006L));
            if (1 == category.getCategoryInformative()) {
                buttonText = LanguageManager.getString(decoder.decode(-6526612045908960854L));
            }
        }

        return buttonText;
    }

    private void initMentions() {
        // Both span callbacks are empty, so taps on mention or link spans in the input do nothing
        // here.
        mentionsHelper = AppUtils.createMentionWatcher(view.getActivity(), view.getMentionsInput(), new TextClickSpan.SpanClickListener() {
            @Override
            public void onTextClicked(String url) {
            }

            @Override
            public void onItemClicked(int index) {
            }
        });
    }

    private void readIntentExtras(Intent aIntent) {
        // companyArea is needed by the constructor's later steps, and category by getSubmitLabel.
        // Both are cast straight from the extras.
        companyArea = (CompanyArea) aIntent.getSerializableExtra(decoder.decode(-6526611723786413654L));
        category = (Category) aIntent.getSerializableExtra(decoder.decode(-6526611745261250134L));

        // story is set, and storyId taken from it, only when this extra exists.
        if (aIntent.hasExtra(decoder.decode(-6526611783915955798L))) {
            story = (Story) aIntent.getSerializableExtra(decoder.decode(-6526611809685759574L));
            storyId = story.getId();
        }
    }

    private boolean hasInformativeCategory() {
        boolean result = false;

        // Category type 11 marks the informative category
        Category informativeCategory = companyArea.findCategoryByType(11);

        if (informativeCategory != null) {
            result = true;
        }

        return result;
    }
    //endregion

    //region implemented methods
    @Override
    public void onEventCreated() {
        // Hides loading before the view reacts to the created event.
        view.finishLoading();
        view.onEventCreated();
    }

    @Override
    public void startLoading(String message, boolean canCancel) {
        // canCancel is dropped; the view receives only the message.
        view.showLoading(message);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onEditRequested() {
        // An edit request from the photo view ends any loading and shows the no-changes state.
        view.finishLoading();
        view.showNoChanges();
    }

    @Override
    public void onDeleteRequested() {}

    @Override
    public void onRefreshRequested() {}
    //endregion
}
