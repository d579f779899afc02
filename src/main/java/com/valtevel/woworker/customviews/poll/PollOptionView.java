/*
 * An editable poll-option row for composing a poll. It inflates its layout, binds its views
 * through the inner holder, shows a numbered title, and either prefills the text or sets a hint.
 * Every text change calls the callback's validateOptions and shows the delete button only while
 * the text is non-empty. The delete button clears the text and restores the hint, but the row
 * itself stays in place.
 */
package com.valtevel.woworker.customviews.poll;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ui.wall.add_story.add_pool.PollOptionListener;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.decoder.StringDecryptor;

public class PollOptionView extends LinearLayout {
    AppViewHolder viewHolder;
    PollOptionListener callback;
    /**
     * The number shown in the title, applied by setTitle at the end of setup.
     */
    private int index;
    private String optionText;

    public PollOptionView(Context context, int index, PollOptionListener callback, String optionText) {
        super(context);
        this.index = index;
        this.optionText = optionText;
        this.callback = callback;
        setup();
    }

    private void setup() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526440401835943510L));
        View view = inflater.inflate(R.layout.poll_option_view, this);
        viewHolder = new AppViewHolder(view);
        // TextUtils.isEmpty treats null and the empty string alike, so both get the hint.
        // Prefilled text is set here, before the watcher is attached, so it does not trigger
        // validateOptions or show the delete button.
        if (!TextUtils.isEmpty(optionText))
            viewHolder.optionMsg.setText(optionText);
        else
            viewHolder.optionMsg.setHint(StringDecryptor.decrypt(-6526440470555420246L).concat(LanguageManager.getString(StringDecryptor.decrypt(-6526440479145354838L))).concat(StringDecryptor.decrypt(-6526440522095027798L)));

        // Tints the delete button's background with the shared primary color, and SRC_ATOP draws
        // that color only where the drawable is already opaque.
        viewHolder.buttonDelete.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        viewHolder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By click time the TextWatcher is attached, so this reset also runs
                // validateOptions and hides the delete button once the text is empty.
                viewHolder.optionMsg.setText(StringDecryptor.decrypt(-6526440736843392598L));
                viewHolder.optionMsg.setHint(StringDecryptor.decrypt(-6526440741138359894L).concat(LanguageManager.getString(StringDecryptor.decrypt(-6526440749728294486L))).concat(StringDecryptor.decrypt(-6526440792677967446L)));
            }
        });
        viewHolder.optionMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before the visibility update on every change, including the reset made by
                // the delete button.
                callback.validateOptions();
                if (s.length() != 0)
                    viewHolder.buttonDelete.setVisibility(View.VISIBLE);
                else
                    viewHolder.buttonDelete.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        WorkerUtils.styleEditText(viewHolder.optionMsg);
        setTitle(index);
    }

    public void focusOption() {
        viewHolder.optionContainer.requestFocus();
    }

    /**
     * Needed when the text was prefilled, since the watcher never saw that change and so did not
     * show the button.
     */
    public void showDeleteButton() {
        viewHolder.buttonDelete.setVisibility(View.VISIBLE);
    }

    public EditText getEditText() {
        return viewHolder.optionMsg;
    }

    public void setTitle(int number) {
        // The int is joined by string concatenation, so number 3 gives the label, then the
        // separator, then "3".
        viewHolder.optionTitle.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526440530684962390L)).concat(StringDecryptor.decrypt(-6526440560749733462L)) + number);
    }

    /**
     * Holds the row's child views. The fields are package-private so the binding class in the same
     * package can assign them.
     */
    public class AppViewHolder {
        @BindView(R.id.option_container)
        RelativeLayout optionContainer;
        @BindView(R.id.option_title)
        TextView optionTitle;
        @BindView(R.id.option_msg)
        EditText optionMsg;
        @BindView(R.id.button_delete)
        Button buttonDelete;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
