/*
 * Hosts the poll editor, where the user fills option rows, picks a closing date and time, and then
 * saves or discards. The activity owns the widgets and dialogs, and AddPollPresenter holds the
 * rules. The presenter calls back through AddPollView to add or remove rows, show or hide the
 * add-option control and set the date, while the activity forwards clicks and back presses to it.
 * The chosen date lives in selectedDate and is read back by the presenter. Finishing returns
 * result code 124, with the built Poll as an extra when saved.
 */
package com.valtevel.woworker.ui.wall.add_story.add_pool;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.poll.PollOptionView;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.runtime.StringDecryptor;

import java.util.Calendar;
import java.util.Date;

public class AddPollActivity extends BaseActivity implements AddPollView {

    /**
     * Created in onCreate after the views are bound; every click listener and menu callback below
     * relies on it being set.
     */
    private AddPollPresenter presenter;

    /**
     * Null until setDate is called; the presenter reads it through getDate to validate and build
     * the poll.
     */
    private Date selectedDate;

    /**
     * Kept so onOptionsItemSelected can match the delete action by its item id.
     */
    public MenuItem deleteItem;

    /**
     * Holds one PollOptionView per option; the presenter walks its children to read texts,
     * renumber rows and refocus them.
     */
    @BindView(R.id.options_container)
    LinearLayout optionsContainer;

    @BindView(R.id.layout_date)
    LinearLayout layoutDate;

    @BindView(R.id.image_calendar)
    ImageView imageCalendar;

    @BindView(R.id.text_date)
    TextViewCF textDate;

    @BindView(R.id.add_option)
    TextViewCF addOption;

    @BindView(R.id.save_poll)
    RelativeLayout savePoll;

    /**
     * Appends a row at the end and then refocuses every row; order is the number shown on the row
     * and defaultString its preset text, null for a blank row.
     */
    @Override
    public void addOption(int order, String defaultString, PollOptionListener listener) {
        PollOptionView pollOptionView = new PollOptionView(this, order, listener, defaultString);
        optionsContainer.addView(pollOptionView);
        presenter.resetOptionStates();
    }

    /**
     * Adds two blank rows numbered 1 and 2 for a new poll, without the refocus step that addOption
     * performs.
     */
    @Override
    public void addInitialOptions(PollOptionListener listener) {
        PollOptionView pollOptionView1st = new PollOptionView(this, 1, listener, null);
        optionsContainer.addView(pollOptionView1st);
        PollOptionView pollOptionView2nd = new PollOptionView(this, 2, listener, null);
        optionsContainer.addView(pollOptionView2nd);
    }

    /**
     * Tints the calendar icon, the texts and the save button background with the primary colour;
     * it needs the bound views, so it runs after ButterKnife.bind.
     */
    private void applyColors() {
        imageCalendar.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        addOption.setTextColor(WorkerUtils.primaryColor);
        textDate.setTextColor(WorkerUtils.primaryColor);
        savePoll.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, unlike getActivity, which returns the activity itself.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Reached from the toolbar delete action; confirming ends the activity with result 124 and an
     * intent that carries no poll, unlike returnPoll.
     */
    @Override
    public void showExitDialog() {
        DialogHelper.showTwoButtonDialog(
                this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526561279395522134L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526561330935129686L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526561416834475606L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526561446899246678L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent resultIntent = new Intent();
                        setResult(124, resultIntent);
                        finish();
                    }
                }
        );
    }

    /**
     * Asks before leaving with unsaved edits; confirming calls the superclass onBackPressed
     * directly, which skips this class's override so the question is not asked again.
     */
    private void showDiscardDialog() {
        DialogHelper.showTwoButtonDialog(
                this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526561000222647894L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526561021697484374L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526561099006895702L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526561120481732182L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddPollActivity.super.onBackPressed();
                    }
                }
        );
    }

    @Override
    public LinearLayout getOptionsContainer() {
        return optionsContainer;
    }

    @Override
    public void hideAddOption() {
        addOption.setVisibility(View.GONE);
    }

    /**
     * Removes the row at the given child index, then renumbers the remaining rows from 1 and
     * refocuses them; e.g. removing index 1 from rows 1, 2, 3 leaves rows titled 1 and 2.
     */
    @Override
    public void removeOption(int position) {
        optionsContainer.removeViewAt(position);
        presenter.renumberOptions();
        presenter.resetOptionStates();
    }

    /**
     * Hands the finished poll back to the caller as a serializable extra under result code 124 and
     * closes.
     */
    @Override
    public void returnPoll(Poll poll) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(StringDecryptor.decrypt(-6526561476964017750L), poll);
        setResult(124, resultIntent);
        finish();
    }

    /**
     * Shows the date in a fixed pattern and stores it; the presenter calls this after its range
     * check, or straight from init when editing a stored poll.
     */
    @Override
    public void setDate(Date date) {
        textDate.setText(DateUtils.formatDate(date, StringDecryptor.decrypt(-6526561219265979990L)));
        this.selectedDate = date;
    }

    @Override
    public void showAddOption() {
        addOption.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String body) {
        DialogHelper.showMessageDialog(this, title, body);
    }

    /**
     * Chains a date dialog into a time dialog, both starting one hour from now, and sends the
     * combined moment to the presenter, which may still reject it.
     */
    public void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        long now = System.currentTimeMillis();
        // 3,600,000 ms, one hour; used as the earliest selectable day and as the initial date and
        // time.
        int minuteAfterCurrentTime = 1000 * 60 * 60;
        long leastDate = now + minuteAfterCurrentTime;
        c.setTimeInMillis(leastDate);
        // Starts at the current moment, and only year, month, day, hour and minute are
        // overwritten, so the seconds and milliseconds stay those of now.
        final Calendar selected = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Acts only while the picker is on screen, skipping callbacks that arrive
                        // when it is not shown.
                        if (view.isShown()) {
                            selected.set(Calendar.YEAR, year);
                            selected.set(Calendar.MONTH,monthOfYear);
                            selected.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                            TimePickerDialog timePickerDialog = new TimePickerDialog(
                                    AddPollActivity.this, R.style.DialogTheme,
                                    new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            if (view.isShown()) {
                                                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                                selected.set(Calendar.MINUTE, minute);

                                                // The presenter checks the range and calls setDate
                                                // back only for a moment at least 59 minutes and at
                                                // most seven days ahead.
                                                presenter.setDate(selected.getTime());
                                            }
                                        }
                                    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                            timePickerDialog.show();
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // 604,800,000 ms, seven days, which still fits in an int; it limits the latest
                // selectable day.
                int maxTimestamp = 1000 * 60 * 60 * 24 * 7;
                long maxDate = now + maxTimestamp;

        // These limits act on whole days in the picker and do not restrict hour or minute, so the
        // presenter checks the full moment again.
        datePickerDialog.getDatePicker().setMinDate(leastDate);
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when nothing would be lost, otherwise asks for confirmation first.
        if( presenter.hasUnsavedChanges() ) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poll);
        // Views must be bound before colours are applied and before the presenter is created,
        // because init adds rows to optionsContainer and may set the date text.
        ButterKnife.bind(this);
        setupToolbar();
        applyColors();

        // The presenter reads an existing poll from the launching intent; when one is present the
        // screen works in edit mode.
        presenter = new AddPollPresenter(this, getIntent());
        presenter.init();

        addOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addOption();
            }
        });

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        savePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.savePoll();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds a single delete action with id 0; its plain title is replaced below by a copy
        // tinted with the primary colour.
        deleteItem = menu.add(0, 0, 0, LanguageManager.getString(StringDecryptor.decrypt(-6526561150546503254L)));

        SpannableString deleteItemTitle = new SpannableString(LanguageManager.getString(StringDecryptor.decrypt(-6526561180611274326L)));
        deleteItemTitle.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, deleteItemTitle.length(), 0);

        deleteItem.setIcon(R.drawable.wow_icon_delete);
        deleteItem.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        deleteItem.setTitle(deleteItemTitle);
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        // Takes the first menu item as the delete action and shows it only when an existing poll
        // is being edited.
        MenuItem deleteItem = menu.getItem(0);
        if( presenter.isEditing() ) {
            deleteItem.setVisible( true );
        } else {
            deleteItem.setVisible( false );
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete goes through the presenter to the exit dialog; the toolbar home button follows
        // the same rule as the back button.
        if (deleteItem != null && item.getItemId() == deleteItem.getItemId()) {
            presenter.discard();
            return false;
        } else if( item.getItemId() == android.R.id.home ) {
            if( presenter.hasUnsavedChanges() ) {
                showDiscardDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the localized title and a back arrow tinted with the primary colour, and enables the
     * home button that onOptionsItemSelected handles.
     */
    public void setupToolbar() {
        getSupportActionBar().setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526560978747811414L)));
        Drawable myIcon = getResources().getDrawable( R.drawable.ic_action_back );
        myIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(myIcon);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public Date getDate() {
        return selectedDate;
    }

}
