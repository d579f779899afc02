/*
 * Holds the poll editor's rules behind AddPollView. It starts either from a poll passed in the
 * intent or from two blank options, offers new rows only while fewer than eight exist, checks the
 * closing date range and builds the Poll that is returned. It keeps no copy of the rows' texts:
 * each check first calls loadOptionInputs to rebuild optionInputs from the view's current rows, so
 * that list is only current right after such a call. It is also the PollOptionListener handed to
 * every row.
 */
package com.valtevel.woworker.ui.wall.add_story.add_pool;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.PollOptions;
import com.valtevel.woworker.customviews.poll.PollOptionView;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import obfuscation.strings.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddPollPresenter implements PollOptionListener {

    private final AddPollView view;
    /**
     * Non-null only when the intent carried a poll; it marks edit mode and is the baseline for
     * detecting changes.
     */
    private Poll poll;

    /**
     * EditTexts of the PollOptionView rows in display order, rebuilt by loadOptionInputs.
     */
    ArrayList<EditText> optionInputs;

    public AddPollPresenter(AddPollView view, Intent intent) {
        this.view = view;
        readIntent(intent);
    }

    /**
     * Returns an empty string when the poll can be saved; otherwise it adds one part for a missing
     * first or second option and one for a missing date. It reads the first two loaded inputs, so
     * at least two rows must exist.
     */
    private  String buildErrorMessage() {
        StringBuffer message = new StringBuffer();

        if ((optionInputs.get(0).getText().length() == 0 || optionInputs.get(1).getText().length() == 0)) {
            message.append(StringDecryptor.decrypt(-6526560368862455382L) + LanguageManager.getString(StringDecryptor.decrypt(-6526560381747357270L)));
            message.append(StringDecryptor.decrypt(-6526560463351735894L));
        }

        if( view.getDate() == null ) {
            message.append(StringDecryptor.decrypt(-6526560471941670486L) + LanguageManager.getString(StringDecryptor.decrypt(-6526560484826572374L)));
            message.append(StringDecryptor.decrypt(-6526560566430950998L));
        }

        return message.toString();
    }

    /**
     * Each non-empty row keeps its position as id, so texts A, empty, C become ids 1 and 3; votes
     * and selection start at 0 and the date is written in UTC form.
     */
    private Poll buildPoll() {
        Poll poll = new Poll();
        poll.setDate_to(DateUtils.formatUtc(this.view.getDate()));

        for (int i = 0; i < this.optionInputs.size(); i++) {
            if (optionInputs.get(i).getText().length() > 0) {
                PollOptions option = new PollOptions();
                option.setId(i + 1);
                option.setText(optionInputs.get(i).getText().toString());
                option.setSelected(0);
                option.setVotes(0);
                poll.getOptions().add(option);
            }
        }
        return poll;
    }

    private void loadOptionInputs() {
        optionInputs = new ArrayList<>();
        for (int i = 0; i < view.getOptionsContainer().getChildCount(); i++) {
            if( view.getOptionsContainer().getChildAt( i ) instanceof PollOptionView) {
                PollOptionView currentOption = (PollOptionView) view.getOptionsContainer().getChildAt( i );
                EditText currentOptionHolder = currentOption.getEditText();
                this.optionInputs.add(currentOptionHolder);
            }
        }
    }

    /**
     * Only meaningful in edit mode; it reports a change when the row count differs, when any text
     * differs at the same position, or when the stored date no longer matches the view's date
     * formatted with a fixed pattern.
     */
    private boolean hasChanges() {

        loadOptionInputs();

        boolean result = false;

        if( poll != null ) {
            if( poll.getOptions().size() != optionInputs.size() ) {
                result = true;
            } else {
                boolean optionChanges = false;
                for (int i = 0; i < optionInputs.size(); i++) {
                    if (!poll.getOptions().get(i).getText().equals(optionInputs.get(i).getText().toString())) {
                        optionChanges = true;
                    }
                }
                if( optionChanges ) {
                    result = true;
                }
            }

            if( !poll.getDate_to().equals( DateUtils.formatDate( view.getDate(),StringDecryptor.decrypt(-6526560575020885590L)) ) ) {
                result = true;
            }

        }

        return result;
    }

    /**
     * True when any row has text or a date has been picked.
     */
    private boolean hasContent() {

        loadOptionInputs();
        boolean result = false;

        for (int i = 0; i < optionInputs.size(); i++) {
            if (!TextUtils.isEmpty( optionInputs.get(i).getText() )) {
                result = true;
            }
        }

        if( view.getDate() != null ) {
           result = true;
        }

        return result;
    }

    /**
     * Leaves poll null when the extra is absent, which puts the editor in create mode.
     */
    private void readIntent(Intent intent) {
        if( intent.hasExtra( StringDecryptor.decrypt(-6526560325912782422L) ) ) {
            poll = (Poll) intent.getExtras().getSerializable(StringDecryptor.decrypt(-6526560347387618902L));
        }
    }

    // Drops the first empty option when more than two exist, then decides whether "add option" is offered
    @Override
    public void validateOptions() {
        boolean allOptionsFilled = true;
        boolean removedOption = false;

        loadOptionInputs();

        // Stops at the first empty row, so at most one row is removed per call.
        for (int i = 0; i < optionInputs.size(); i++) {
            if (optionInputs.get(i).getText().length() == 0) {
                allOptionsFilled = false;
                if (optionInputs.size() > 2) {
                     view.removeOption( i );
                     removedOption = true;
                }
                break;
            }
        }

        // optionInputs is not reloaded after a removal, so these sizes are the counts before it;
        // e.g. three rows with the second empty remove that row, and removedOption with size 3
        // keeps the button shown.
        if (allOptionsFilled && optionInputs.size() < 8) {
            view.showAddOption();
        } else if (removedOption && optionInputs.size() > 2) {
            view.showAddOption();
        } else {
            view.hideAddOption();
        }
    }

    /**
     * Validates first so the new row's number comes from the count just loaded, then hides the
     * button until the new row is filled.
     */
    public void addOption() {
        validateOptions();
        view.addOption( optionInputs.size() + 1, null, this );
        view.hideAddOption();
    }

    public void discard() {
        view.showExitDialog();
    }

    /**
     * Edit mode fills the date and one row per stored option without the range check, and offers
     * another row when fewer than eight exist; create mode starts with two blank rows.
     */
    public void init() {
        if( poll != null ) {
            view.setDate( DateUtils.parseDate( poll.getDate_to() ));
            for( int i = 0; i < poll.getOptions().size(); i++ ) {
                view.addOption( i + 1, poll.getOptions().get(i).getText().toString(), this );
            }
            if( poll.getOptions().size() < 8 ) {
                view.showAddOption();
            }
            hideOptionErrors();
        } else {
            view.addInitialOptions( this);
        }
    }

    public boolean isEditing() {
        return poll !=  null;
    }

    /**
     * Calls focusOption on every row in turn; the activity runs this after rows are added or
     * removed.
     */
    public void resetOptionStates() {
        for( int i = 0; i < view.getOptionsContainer().getChildCount(); i++ ) {
            if( view.getOptionsContainer().getChildAt( i ) instanceof PollOptionView) {
                ((PollOptionView) view.getOptionsContainer().getChildAt( i )).focusOption();
            }
        }
    }

    public void renumberOptions() {
        for( int i = 0; i < view.getOptionsContainer().getChildCount(); i++ ) {
            if( view.getOptionsContainer().getChildAt( i ) instanceof PollOptionView) {
                ((PollOptionView) view.getOptionsContainer().getChildAt( i )).setTitle( i + 1 );
            }
        }
    }

    public void savePoll() {
        // Reloads the rows before validating so buildErrorMessage and buildPoll see the current
        // inputs.
        loadOptionInputs();

        String errorMessage = buildErrorMessage();

        if( errorMessage.length() == 0 ) {
            view.returnPoll(buildPoll());
        } else {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526560875668596310L)) + StringDecryptor.decrypt(-6526560940093105750L) + LanguageManager.getString(StringDecryptor.decrypt(-6526560952978007638L)), errorMessage);
        }
    }

    public void hideOptionErrors() {
        for( int i = 0; i < view.getOptionsContainer().getChildCount(); i++ ) {
            if( view.getOptionsContainer().getChildAt( i ) instanceof PollOptionView) {
                ((PollOptionView) view.getOptionsContainer().getChildAt( i )).showDeleteButton();
            }
        }
    }

    /**
     * For a new poll, any content counts as unsaved; for an edited poll, only content that differs
     * from the stored poll counts; no content at all never asks.
     */
    public boolean hasUnsavedChanges() {
        if( hasContent() ) {
            if (poll != null) {
                if (hasChanges()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Accepts a moment between 59 minutes and seven days from now; e.g. at 10:00 a choice of 10:30
     * is rejected with a message and 11:00 is accepted.
     */
    public void setDate(Date date) {
        Calendar beforeDate = Calendar.getInstance();
        beforeDate.setTime( new Date() );
        beforeDate.add( Calendar.MINUTE, 59 );
        Date before = beforeDate.getTime();

        Calendar afterDate = Calendar.getInstance();
        afterDate.setTime( new Date() );
        afterDate.add( Calendar.DATE, 7 );
        Date after = afterDate.getTime();

        if( date.before( before ) ) {
            view.showMessage( LanguageManager.getString(StringDecryptor.decrypt(-6526560660920231510L)), LanguageManager.getString(StringDecryptor.decrypt(-6526560686690035286L)));
        } else if( date.after( after ) ) {
            view.showMessage( LanguageManager.getString(StringDecryptor.decrypt(-6526560759704479318L)), LanguageManager.getString(StringDecryptor.decrypt(-6526560785474283094L)));
        } else {
            view.setDate( date );
        }
    }
}
