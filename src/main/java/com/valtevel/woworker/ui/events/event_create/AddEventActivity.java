/*
 * Runs the form for creating a new event or editing an existing one (title, start and end dates,
 * event type, location, message, photos and three switches) and hands the result to an
 * AddEventPresenter built from the launching Intent. onCreate binds the views, creates the
 * presenter, fills the form through populateFields from the presenter's story (when editing) or
 * category (when new), then wires the listeners. Event type and location come back from
 * AddEventListSelectorActivity through onActivityResult. After the guest button starts the
 * presenter's submit, showNoChanges picks one of three paths: update the story, open the
 * invitation screen, or publish directly. Leaving with unsaved content goes through a discard
 * dialog first.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.gson.Gson;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.SpaceTokenizer;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.ui.events.event_list_selector.AddEventListSelectorActivity;
import com.valtevel.woworker.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import protection.strings.runtime.StringDecryptor;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AddEventActivity extends BaseActivity implements AddEventView {

    String placeholder = StringDecryptor.decrypt(-6526609095266428502L);

    /**
     * Reassigned to a fresh Calendar on each showDatePicker call; the picker itself reads a
     * separate local instance.
     */
    Calendar calendar;

    @BindView(R.id.next_button)
    TextViewCF nextButton;

    @BindView(R.id.edit_text_title)
    EditText editTextTitle;

    @BindView(R.id.button_from_date)
    LinearLayout buttonFromDate;
    @BindView(R.id.from_date)
    TextViewCF tvFromDate;
    /**
     * Start of the event as last shown by showFromDate, or null after clearFromDate. submitEvent
     * and showNoChanges format it with DateUtils.formatUtc without checking it, so a start date
     * has to be set before they run.
     */
    Date fromDate;

    @BindView(R.id.button_to_date)
    LinearLayout buttonToDate;
    @BindView(R.id.to_date)
    TextViewCF tvToDate;
    /**
     * Optional end date. Null means no end was chosen, and both submit paths then send a fixed
     * string in place of a formatted date.
     */
    Date toDate;

    @BindView(R.id.edit_text_message)
    MultiAutoCompleteTextView editTextMessage;

    @BindView(R.id.button_event_type)
    LinearLayout buttonEventType;
    @BindView(R.id.add_event_type)
    TextViewCF addEventType;

    @BindView(R.id.button_location)
    LinearLayout buttonLocation;
    @BindView(R.id.add_location)
    TextViewCF addLocation;

    @BindView(R.id.addPhotoView)
    AddPhotoView addPhotoView;

    @BindView(R.id.informative_event)
    SwitchCF informativeEvent;
    @BindView(R.id.visible_guest)
    SwitchCF visibleGuests;
    @BindView(R.id.guest_invite)
    SwitchCF guestInvite;
    @BindView(R.id.select_guests)
    RelativeLayout selectGuests;

    /**
     * Set only through setEventType, from the edited story or from a selector result. submitEvent
     * and showNoChanges read its id directly.
     */
    private EventType eventType;
    /**
     * Assigned only by setLocation when the incoming location is non-null and non-empty, so an
     * empty selection keeps the previous value.
     */
    private LocationEvent location;

    /**
     * Last toast shown, kept so showToast can cancel it before showing the next and messages do
     * not stack up.
     */
    private Toast toast;

    /**
     * Whether an edit notifies guests. The confirm dialog buttons set it immediately before
     * calling submitEvent, which passes it on.
     */
    private boolean notifyGuests = false;

    /**
     * Created in onCreate from the launching Intent. Many methods and listeners read it, so none
     * of them may run before onCreate.
     */
    AddEventPresenter presenter;

    /**
     * Tints the inputs, icons and switches with WorkerUtils.primaryColor. Each switch tint follows
     * its checked state at call time: primary when on, gray when off. After that, the change
     * listeners set in onCreate keep the tint in sync. It is called last in onCreate, after
     * populateFields has set the switch states, so the first tints match them.
     */
    private void applyThemeColors() {
        WorkerUtils.styleEditText(editTextTitle);
        // One drawable instance is shared by both date labels, so the single color filter applies
        // to both.
        Drawable dateIcon = getContext().getResources().getDrawable(R.drawable.wow_icon_calendar);
        dateIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        tvFromDate.setCompoundDrawablesWithIntrinsicBounds(dateIcon, null, null, null);
        tvToDate.setCompoundDrawablesWithIntrinsicBounds(dateIcon, null, null, null);

        tvFromDate.setTextColor(WorkerUtils.primaryColor);
        tvToDate.setTextColor(WorkerUtils.primaryColor);
        addEventType.setTextColor(WorkerUtils.primaryColor);

        Drawable locationIcon = getContext().getResources().getDrawable(R.drawable.wallcell_icon_event_location);
        locationIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        addLocation.setCompoundDrawablesWithIntrinsicBounds(locationIcon, null, null, null);
        addLocation.setTextColor(WorkerUtils.primaryColor);

        WorkerUtils.styleEditText(editTextMessage);

        if (informativeEvent.isChecked()) {
            WorkerUtils.tintSwitch(informativeEvent, WorkerUtils.primaryColor);
        } else {
            WorkerUtils.tintSwitch(informativeEvent, Color.GRAY);
        }
        if (visibleGuests.isChecked()) {
            WorkerUtils.tintSwitch(visibleGuests, WorkerUtils.primaryColor);
        } else {
            WorkerUtils.tintSwitch(visibleGuests, Color.GRAY);
        }
        if (guestInvite.isChecked()) {
            WorkerUtils.tintSwitch(guestInvite, WorkerUtils.primaryColor);
        } else {
            WorkerUtils.tintSwitch(guestInvite, Color.GRAY);
        }

        selectGuests.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Null or empty locations are ignored, leaving both the label and the field unchanged.
     */
    private void setLocation(LocationEvent location) {
        if (location != null && !location.isEmpty()) {
            this.addLocation.setText(location.getTitle());
            this.location = location;
        }
    }

    /**
     * Dereferences the argument directly, so callers must pass a non-null EventType.
     */
    private void setEventType(EventType eventType) {
        this.addEventType.setText(eventType.getTitle());
        this.eventType = eventType;
    }

    /**
     * Only 1 turns the invite switch on; any other value turns it off. When called from
     * populateFields, the listeners are not attached yet, so the tint comes later from
     * applyThemeColors.
     */
    private void setCanInvite (int canInvite) {
        if (canInvite == 1) {
            this.guestInvite.setChecked(true);
        } else {
            this.guestInvite.setChecked(false);
        }
    }

    /**
     * Maps inversely: canJoin 1 unchecks visibleGuests and any other value checks it. For example,
     * canJoin 0 leaves visibleGuests on.
     */
    private void applyCanJoin (int canJoin) {
        if (canJoin == 1) {
            this.visibleGuests.setChecked(false);
        } else {
            this.visibleGuests.setChecked(true);
        }
    }

    /**
     * Asks how to save an edit to a non-informative event. The positive button saves with
     * notifyGuests false, the negative saves with notifyGuests true, and the neutral only cancels.
     * Button colors are set after show() because AlertDialog.getButton returns the buttons only
     * once the dialog has been shown.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526610147533416022L)));
        builder.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526610194778056278L)));

        builder.setPositiveButton(LanguageManager.getString(StringDecryptor.decrypt(-6526610345101911638L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyGuests = false;
                        submitEvent();
                    }
                });
        builder.setNegativeButton(LanguageManager.getString(StringDecryptor.decrypt(-6526610491130799702L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyGuests = true;
                        submitEvent();
                    }
                });
        builder.setNeutralButton(LanguageManager.getString(StringDecryptor.decrypt(-6526610624274785878L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyGuests = false;
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(WorkerUtils.primaryColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * Toggles only the two guest switches; selectGuests stays visible either way.
     */
    private void setGuestOptionsVisible(boolean visible) {
        if (visible) {
            visibleGuests.setVisibility(View.VISIBLE);
            guestInvite.setVisibility(View.VISIBLE);
        } else {
            visibleGuests.setVisibility(View.GONE);
            guestInvite.setVisibility(View.GONE);
        }
    }

    /**
     * The message depends on whether an existing story is being edited. On confirm, editing
     * removes the story's images, videos and document through addPhotoView, while a new event just
     * clears all attachments.
     */
    private void showDiscardDialog() {
        String defaultMessage = LanguageManager.getString(StringDecryptor.decrypt(-6526609692266882646L));
        String message;
        if (this.presenter.getStory() != null) {
            message = LanguageManager.getString(StringDecryptor.decrypt(-6526609795346097750L));
        } else {
            message = defaultMessage;
        }
        DialogHelper.showTwoButtonDialog(this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526609889835378262L)),
                message,
                LanguageManager.getString(StringDecryptor.decrypt(-6526610010094462550L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526610031569299030L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (presenter.getStory() != null) {
                            addPhotoView.removeRemoteFiles(
                                    presenter.getStory().getImages(),
                                    presenter.getStory().getVideos(),
                                    presenter.getStory().getDocumentUrl()
                            );
                        } else {
                            addPhotoView.clearAll();
                        }
                        hideKeyboard();
                        // Calls the superclass directly so this class's own onBackPressed, with
                        // its content check, does not reopen this dialog.
                        AddEventActivity.super.onBackPressed();
                    }
                });
    }

    private void configureBackButton() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * Sends the edit through presenter.updateEvent. It passes the company area id, the
     * UTC-formatted dates, the text fields, the event type id, the location, notifyGuests, the
     * presenter's mentions and the three switch states.
     */
    private void submitEvent() {
        // Default end-date value, replaced below by the formatted toDate when one exists.
        String toDateParam = StringDecryptor.decrypt(-6526610654339556950L);

        if (this.toDate != null) {
            toDateParam = DateUtils.formatUtc(this.toDate);
        }

        presenter.updateEvent(
                presenter.getCompanyArea().getId(),
                DateUtils.formatUtc(this.fromDate), toDateParam,
                editTextTitle.getText().toString(),
                editTextMessage.getText().toString(),
                this.eventType.getId(),
                this.location, this.notifyGuests, presenter.getMentions(),
                informativeEvent.isChecked(), visibleGuests.isChecked() , guestInvite.isChecked()
        );
    }

    /**
     * Exposes the message field, which also receives hashtag completion in onHashtagsLoaded.
     */
    @Override
    public MultiAutoCompleteTextView getMentionsInput() {
        return editTextMessage;
    }

    /**
     * id 0 picks the start date and id 1 the end date; DateSetListener gets the id and the local
     * calendar. The picker opens on today. For the end date with a start already chosen, the
     * earliest selectable day is fromDate. Otherwise it is now minus 1000 ms, which keeps today
     * selectable but blocks past days.
     */
    public void showDatePicker(int id) {
        final Calendar calendar =  Calendar.getInstance();
        this.calendar =  Calendar.getInstance();
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(this, R.style.DialogTheme,
                        new DateSetListener(this, id, calendar),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

        if (id == 1) { // Es "TO DATE"
            if (this.fromDate != null) {
                // Moves the calendar given to DateSetListener 30 minutes ahead (14:00 becomes
                // 14:30), after the dialog has already read its initial day from it.
                long time = 30l;
                long milliSeconds = TimeUnit.MINUTES.toMillis(time);
                long newTime = calendar.getTimeInMillis() + milliSeconds;
                calendar.setTimeInMillis(newTime);
                datePickerDialog.getDatePicker().setMinDate(this.fromDate.getTime());
            } else {
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        } else {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }

        datePickerDialog.show();
    }

    /**
     * Ignores myName. Initializes the photo view with this activity and the session id, keeps it
     * visible, and reloads its images.
     */
    @Override
    public void setUserName(String myName) {
        addPhotoView.init(this, session.getSessionId());
        addPhotoView.setAlwaysVisible(true);

        addPhotoView.refreshImages();
    }

    /**
     * A null date resets through clearToDate, so toDate and its label stay consistent.
     */
    @Override
    public void showToDate(Date date) {
        if (date != null) {
            this.tvToDate.setText(DateUtils.formatDate(
                    date, StringDecryptor.decrypt(-6526611268519880278L)
            ));
            this.toDate = date;
        } else {
            clearToDate();
        }
    }

    /**
     * Puts the text into the action bar title rather than onto nextButton. It also reapplies the
     * tinted back arrow and enables the up button.
     */
    @Override
    public void setNextButtonText(String text) {
        getSupportActionBar().setTitle(text);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
        upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Restores the no-end-date state that both submit paths check for.
     */
    @Override
    public void clearToDate() {
        this.toDate = null;
        this.tvToDate.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526611371599095382L)));
    }

    /**
     * Commits photo changes before returning RESULT_OK to the caller and closing.
     */
    @Override
    public void onEventCreated() {
        addPhotoView.saveChanges();
        setResult(RESULT_OK);
        finish();
    }

    public void showToast(String text) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
        this.toast.show();
    }

    @Override
    public void errorService(HappyException ex) {
        handleException(ex);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Returns the application context rather than the activity. That suits resource lookups and
     * toasts, while dialogs here are built with the activity itself.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    /**
     * SpaceTokenizer splits the message at spaces so each word can complete from the hashtag list.
     * Each call replaces the previous adapter.
     */
    @Override
    public void onHashtagsLoaded(String[] hashtags) {
        ArrayAdapter<String> hashtagsAdapter = new ArrayAdapter<String>(this,
                R.layout.item_tt,
                hashtags);

        editTextMessage.setAdapter(hashtagsAdapter);
        editTextMessage.setTokenizer(new SpaceTokenizer());
    }

    @Override
    public AddPhotoView getPhotoView() {
        return this.addPhotoView;
    }

    /**
     * Mirrors showToDate: a null date goes to clearFromDate.
     */
    @Override
    public void showFromDate(Date date) {
        if (date != null) {
            this.tvFromDate.setText(DateUtils.formatDate(
                    date, StringDecryptor.decrypt(-6526611208390338134L))
            );
            this.fromDate = date;
        } else {
            clearFromDate();
        }
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this, title, message);
    }

    /**
     * Branches on resultCode alone, since both selectors start with request code 100. 134 carries
     * a chosen EventType and 120 a chosen LocationEvent, each under its own extra key. A plain
     * RESULT_OK from any started screen is forwarded to this activity's caller as result 129 with
     * the same data, then the activity finishes. Any other result, such as a canceled selector,
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 134) { // The select event type activity result is OK!
            EventType selectedEventType = (EventType) data.getSerializableExtra(StringDecryptor.decrypt(-6526610061634070102L));
            this.setEventType(selectedEventType);
        } else if (resultCode == 120) {
            LocationEvent selectedLocation = (LocationEvent) data.getSerializableExtra(StringDecryptor.decrypt(-6526610108878710358L));
            this.setLocation(selectedLocation);
        } else if (resultCode == RESULT_OK) {
            this.setResult(129, data);
            this.finish();
        }
    }

    /**
     * Asks the presenter whether the form holds content. If it does, the discard dialog decides;
     * otherwise the screen closes without saving.
     */
    @Override
    public void onBackPressed() {
        if (this.presenter.hasContent(
                editTextTitle.getText().toString(),
                this.location,
                editTextMessage.getText().toString(),
                this.addPhotoView
        )) {
            showDiscardDialog();
        } else {
            hideKeyboard();
            finish();
        }
    }

    /**
     * Order matters. ButterKnife.bind must run before any bound view is touched. The presenter
     * must exist before populateFields reads it. populateFields runs before the switch listeners
     * are attached, so its setChecked calls do not fire them. applyThemeColors, at the end, tints
     * from the resulting states.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);

        ButterKnife.bind(this);

        this.addPhotoView.setDeliveryType(2);

        this.presenter = new AddEventPresenter(this, this.getIntent());

        populateFields(this.presenter.getCategory(), this.presenter.getStory(), this.presenter.isInformative());

        editTextTitle.setHint(StringDecryptor.decrypt(-6526609176870807126L)
                + LanguageManager.getString(StringDecryptor.decrypt(-6526609185460741718L))
                + StringDecryptor.decrypt(-6526609228410414678L));

        buttonFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(0);
            }
        });

        // When an end date is set, tapping offers to clear it or pick again instead of opening the
        // picker directly.
        buttonToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toDate != null) {
                    confirmClearDate(1);
                } else {
                    showDatePicker(1);
                }
            }
        });

        editTextMessage.setHint(StringDecryptor.decrypt(-6526609237000349270L)
                + LanguageManager.getString(StringDecryptor.decrypt(-6526609245590283862L))
                + StringDecryptor.decrypt(-6526609288539956822L));

        // Opens the shared selector with mode 0 and the company area, and adds the current type
        // when one is set.
        buttonEventType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent selectEventType = new Intent(AddEventActivity.this, AddEventListSelectorActivity.class);
                selectEventType.putExtra(StringDecryptor.decrypt(-6526613785370715734L), 0);
                selectEventType.putExtra(StringDecryptor.decrypt(-6526613806845552214L), presenter.getCompanyArea());
                if (eventType != null) {
                    selectEventType.putExtra(StringDecryptor.decrypt(-6526613828320388694L), eventType);
                }
                startActivityForResult(selectEventType, 100);
            }
        });

        // Once an edited story is past its confirmation limit date, only a toast is shown and the
        // location stays unchanged. Otherwise the selector opens with mode 1.
        buttonLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (presenter.getStory() != null && presenter.getStory().isAfterEventConfirmationLimitDate()) {
                    showToast(LanguageManager.getString(StringDecryptor.decrypt(-6526611521922950742L)));
                } else {
                    Intent selectLocation = new Intent(AddEventActivity.this, AddEventListSelectorActivity.class);
                    selectLocation.putExtra(StringDecryptor.decrypt(-6526611603527329366L), 1);
                    selectLocation.putExtra(StringDecryptor.decrypt(-6526611625002165846L), presenter.getCompanyArea());
                    if (location != null) {
                        selectLocation.putExtra(StringDecryptor.decrypt(-6526611646477002326L), location);
                    }
                    startActivityForResult(selectLocation, 100);
                }


            }
        });

        // Checking the switch hides the guest switches and relabels nextButton; unchecking shows
        // them and restores the other label.
        informativeEvent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {
                if (isChecked) {
                    WorkerUtils.tintSwitch(informativeEvent, WorkerUtils.primaryColor);
                    setGuestOptionsVisible(false);
                    nextButton.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526611405958833750L)));
                } else {
                    WorkerUtils.tintSwitch(informativeEvent, Color.GRAY);
                    setGuestOptionsVisible(true);
                    nextButton.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526611461793408598L)));
                }
            }
        });

        visibleGuests.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WorkerUtils.tintSwitch(visibleGuests, WorkerUtils.primaryColor);
                } else {
                    WorkerUtils.tintSwitch(visibleGuests, Color.GRAY);
                }
            }
        });

        guestInvite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WorkerUtils.tintSwitch(guestInvite, WorkerUtils.primaryColor);
                } else {
                    WorkerUtils.tintSwitch(guestInvite, Color.GRAY);
                }
            }
        });

        // Starts the presenter's submit with the title, start date, type, location and message.
        // The end date, switches and attachments are not passed here.
        selectGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitEvent(
                        editTextTitle.getText().toString(),
                        fromDate,
                        eventType,
                        location,
                        editTextMessage.getText().toString()
                );


            }
        });

        applyThemeColors();
    }

    /**
     * The toolbar up button follows the same discard check as onBackPressed. Returning true marks
     * the click as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (this.presenter.hasContent(
                    editTextTitle.getText().toString(),
                    this.location,
                    editTextMessage.getText().toString(),
                    this.addPhotoView
            )) {
                showDiscardDialog();
            } else {
                hideKeyboard();
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reapplies the tinted back arrow on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        configureBackButton();
    }

    /**
     * Picks one of three submit paths. When editing a story, an informative event is updated
     * directly, and any other goes through showConfirmDialog to choose whether guests are
     * notified. A new event whose context allows informative events, but with the switch off,
     * saves the photos and hands every form value to InvitationCoworkerActivity under request code
     * 121. Every other new event is published at once through presenter.publishEvent.
     */
    @Override
    public void showNoChanges() {
        if (this.presenter.getStory() != null) {
            if (this.presenter.getStory().isEventInformative()) {
                this.submitEvent();
            } else {
                this.showConfirmDialog();
            }
        } else if (presenter.isInformative() && informativeEvent.isChecked() == false) {
            addPhotoView.saveChanges();
            Intent inviteActivity = new Intent(AddEventActivity.this, InvitationCoworkerActivity.class);
            // Each value goes under its own extra key. Mentions are serialized to JSON with Gson,
            // and the company area id is boxed to an Integer.
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610658634524246L),editTextTitle.getText().toString());
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610684404328022L), DateUtils.formatUtc(fromDate));
            if (toDate != null) {
                inviteActivity.putExtra(StringDecryptor.decrypt(-6526610727354000982L), DateUtils.formatUtc(toDate));
            }
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610761713739350L), eventType.getId());
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610808958379606L), location);
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610847613085270L), editTextMessage.getText().toString());
            Gson gson = new Gson();
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610881972823638L), gson.toJson(presenter.getMentions()));
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610920627529302L), addPhotoView.getImages());
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610950692300374L), addPhotoView.getVideo());
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526610980757071446L), informativeEvent.isChecked());
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526611058066482774L),visibleGuests.isChecked());
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526611122490992214L), guestInvite.isChecked());
            inviteActivity.putExtra(StringDecryptor.decrypt(-6526611169735632470L), Integer.valueOf(presenter.getCompanyArea().getId()));
            startActivityForResult(inviteActivity, 121);
        } else {
            String to = "";

            if (this.toDate != null) {
                to = DateUtils.formatUtc(this.toDate);
            } else {
                to = StringDecryptor.decrypt(-6526611204095370838L);
            }

            presenter.publishEvent(
                    editTextTitle.getText().toString(),
                    DateUtils.formatUtc(this.fromDate), to,
                    this.eventType.getId(),
                    this.location,
                    editTextMessage.getText().toString(),
                    this.addPhotoView.getImages(),
                    this.addPhotoView.getVideo(),
                    this.informativeEvent.isChecked()
            );
        }
    }

    /**
     * The first listener clears the end date and resets its label; the second reopens the picker
     * with the same id.
     */
    public void confirmClearDate(final int id) {
        DialogHelper.showTwoButtonDialogWithListeners(
                this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526609464633615958L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526609550532961878L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526609632137340502L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526609662202111574L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toDate = null;
                        tvToDate.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526609060906690134L)));
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDatePicker(id);
                    }
                }
        );
    }

    /**
     * With a story (editing), fills every field from it and hides the informative switch. Guest
     * options show only when informative events are allowed and the story itself is not
     * informative. Without a story, category is read: guest options and the informative switch are
     * hidden when informative events are not allowed, and a category whose informative flag is 1
     * forces the switch on and hides it.
     */
    public void populateFields(Category category, Story story, boolean isInformative) {
        if (story != null) {
            editTextTitle.setText(story.getTitle());
            editTextMessage.setText(story.getText());

            if (!TextUtils.isEmpty(story.getEventDateStart())) {
                showFromDate(DateUtils.parseDate(story.getEventDateStart()));
            }
            if (!TextUtils.isEmpty(story.getEventDateFinish())) {
                showToDate(DateUtils.parseDate(story.getEventDateFinish()));
            }

            setEventType(story.getEventType());
            setLocation(story.getEventLocation());
            if (story.getImages().size() > 0) {
                addPhotoView.loadImageUrls(story.getImages());
            }
            // Only the first video is shown, as an online thumbnail.
            if (story.getVideos().size() > 0) {
                addPhotoView.setOnlineThumbnail(story.getVideos().get(0));
            }
            // Mentions are not read here; the presenter is asked to refresh them.
            if (story.getMentions().size() > 0) {
                presenter.refreshMentions();
            }

            informativeEvent.setVisibility(View.GONE);
            if (story.isEventInformative()) {
                informativeEvent.setChecked(true);
            }

            // Even when hidden, the guest switches still get the story's values, so those values
            // are submitted. For example, isInformative true, a non-informative story, canJoin 1
            // and canInvite 0 give visible guest switches with both off.
            if (!isInformative) {
                setGuestOptionsVisible(false);
                applyCanJoin(story.getCanJoin());
                setCanInvite(story.getCanInvite());
            } else {
                if (story.isEventInformative()) {
                    setGuestOptionsVisible(false);
                } else {
                    setGuestOptionsVisible(true);
                    applyCanJoin(story.getCanJoin());
                    setCanInvite(story.getCanInvite());
                }
            }

            nextButton.setText(
                    LanguageManager.getString(StringDecryptor.decrypt(-6526609297129891414L))
            );

        } else {
            if (!isInformative) {
                informativeEvent.setVisibility(View.GONE);
                setGuestOptionsVisible(false);
                nextButton.setText(
                        LanguageManager.getString(StringDecryptor.decrypt(-6526609352964466262L))
                );
            }
            // Runs after the block above, even when isInformative is false, so a category flagged
            // 1 overrides the label set there.
            if (category.getCategoryInformative() == 1) {
                informativeEvent.setChecked(true);
                informativeEvent.setVisibility(View.GONE);
                setGuestOptionsVisible(false);
                nextButton.setText(
                        LanguageManager.getString(StringDecryptor.decrypt(-6526609408799041110L))
                );
            }
        }

    }

    /**
     * Leaves fromDate null, so a start date must be picked again before submitEvent or
     * showNoChanges read it.
     */
    public void clearFromDate() {
        this.fromDate = null;
        this.tvFromDate.setText(
                LanguageManager.getString(StringDecryptor.decrypt(-6526611328649422422L))
        );
    }

    /**
     * Returns the activity itself, unlike getContext, which returns the application context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
