/*
 * Builds the poll block for a story by inflating its layout, binding the container and the
 * end-date label, and then filling the container with either voting buttons or results. Voting
 * buttons appear only when the story's voted value is zero and the poll's end date is still after
 * the current time. Otherwise a results view is shown. A click on an option opens a two-button
 * dialog, and only that dialog's button handler passes the story id and the chosen option id to
 * the supplied listener.
 */
package com.valtevel.woworker.customviews.poll;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.PollOptions;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import obfuscation.strings.decoder.StringDecryptor;

import java.util.Date;

public class PollContainerView extends LinearLayout {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.end_poll)
    TextView endPoll;
    /**
     * Kept as a field because the dialog call casts it to BaseActivity, so voting needs this view
     * to be built with that kind of context.
     */
    Context context;
    private Story story;
    private PollVoteListener listener;

    public PollContainerView(Context context, Story story, PollVoteListener listener) {
        super(context);
        this.context = context;
        this.story = story;
        this.listener = listener;
        populate();
    }

    private void populate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526440075418429014L));
        // Inflating with this view as the parent attaches the layout's children here, so the bound
        // fields point at this view's own children.
        ButterKnife.bind(this, inflater.inflate(R.layout.poll_container_view, this));
        Date finalDate = DateUtils.parseDate(story.getPoll().getDate_to());
        Date todayDate = new Date();
        // The chosen branch depends on these two values. With voted 0 and an end date of tomorrow,
        // the user gets the questions view. With voted 1, or with an end date of yesterday, the
        // user gets the results view.
        if (story.getVoted() == 0 && finalDate.after(todayDate)) {
            container.addView(new PollQuestionsView(context, story.getPoll(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PollQuestionsView tags each button with the PollOptions it shows, which is
                    // why this cast holds.
                    final PollOptions option = (PollOptions) v.getTag();
                    DialogHelper.showTwoButtonDialog((BaseActivity) context, LanguageManager.getString(StringDecryptor.decrypt(-6526440569339668054L)), LanguageManager.getString(StringDecryptor.decrypt(-6526440612289341014L)).concat(StringDecryptor.decrypt(-6526440668123915862L)).concat(option.getText().toString()),
                            LanguageManager.getString(StringDecryptor.decrypt(-6526440676713850454L)), LanguageManager.getString(StringDecryptor.decrypt(-6526440706778621526L)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The numeric option id is turned into a String to match the
                                    // listener's signature.
                                    listener.onVote(story.getId(), String.valueOf(option.getId()));
                                }
                            });
                }
            }));
        } else {
            container.addView(new PollResultsView(context, story.getPoll()));
        }
        endPoll.setVisibility(VISIBLE);
        // An end date exactly equal to now is not before it, so that case takes the else branch
        // and shows the formatted date text.
        if (finalDate.before(todayDate))
            endPoll.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526440144137905750L)));
        else
            endPoll.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526440191382546006L)).concat(StringDecryptor.decrypt(-6526440251512088150L)).concat(DateUtils.formatDate(story.getPoll().getDate_to(), StringDecryptor.decrypt(-6526440260102022742L))));
    }

}
