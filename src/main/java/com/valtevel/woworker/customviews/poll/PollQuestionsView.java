/*
 * Shows one full-width button for each poll option inside an inflated container. Each button is
 * tagged with its PollOptions object and wired to the single click listener passed in. The
 * listener reads that tag to learn which option was clicked, so the tag and the shared listener
 * together carry the choice back to the caller.
 */
package com.valtevel.woworker.customviews.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.decoder.StringDecryptor;

public class PollQuestionsView extends LinearLayout {
    AppViewHolder viewHolder;
    private Poll poll;
    private View.OnClickListener listener;

    public PollQuestionsView(Context context, Poll poll, View.OnClickListener listener) {
        super(context);
        this.poll = poll;
        this.listener = listener;
        populateOptions();
    }

    private void populateOptions() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526440801267902038L));
        // Uses the same layout as the container view, and only its container child is filled here.
        View view = inflater.inflate(R.layout.poll_container_view, this);
        viewHolder = new AppViewHolder(view);
        // An empty option list adds no buttons.
        for (int i = 0; i < poll.getOptions().size(); i++) {
            Button option = new Button(getContext());
            // The tag is the option object itself, which is what the click listener casts back.
            option.setTag(poll.getOptions().get(i));
            option.setText(poll.getOptions().get(i).getText().toString());
            option.setTextColor(WorkerUtils.primaryColor);
            // LinearLayout.LayoutParams, inherited as this class's LayoutParams, makes each button
            // full width and as tall as its text.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            option.setLayoutParams(params);
            option.setOnClickListener(listener);
            viewHolder.container.addView(option);
        }
    }

    public class AppViewHolder {
        @BindView(R.id.container)
        LinearLayout container;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
