/*
 * Adds @mentions and #hashtags to one attached TextView. A TextWatcher shifts or drops tracked
 * Mention ranges as the text is edited and re-highlights hashtags. It also opens a coworker picker
 * when an @ is typed at the start of a word. Choosing a coworker inserts the name after the @,
 * records a Mention, and highlights every occurrence of each mention's text. Highlights are
 * clickable TextClickSpans routed to the MentionCallback when one was given, and plain colored
 * spans otherwise. attachTo must run before any edit, because the watcher and span helpers read
 * the attached view.
 */
package com.valtevel.woworker.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;

import strings.crypto.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class MentionEditor implements TextClickSpan.SpanClickListener, CoworkerSelectionListener {

    private final BaseActivity activity;
    private final UserSession mentionHelper;

    /**
     * Characters accepted inside a hashtag in addition to letters and digits.
     */
    private final List<Character> allowedSymbols;
    private ArrayList<Mention> mentions;

    private TextView tv;
    private int highlightColor;

    public interface MentionCallback {
        void onTextClicked(String text);
        void onItemClicked(int id);
    }

    private MentionCallback callback;

    /**
     * When false, the next beforeTextChanged leaves mentions untouched. That call sets it back to
     * true, so the suppression covers one edit only.
     */
    private boolean removeMentionsOnChange = true;

    /**
     * True at the start of the text or right after a space character. Other whitespace does not
     * count.
     */
    private boolean isMentionStart(CharSequence text, int position) {
        return position == 0 || (text.charAt(position - 1) == ' ');
    }

    /**
     * Keeps the tracked mentions whose text still appears anywhere in the view. Only one mention
     * per distinct text is kept, the first one in list order.
     */
    private ArrayList<Mention> getMentionsInText() {
        ArrayList<String> added = new ArrayList<>();
        ArrayList<Mention> array = new ArrayList<>();
        String text = tv.getText().toString();

        for (Mention m : mentions) {
            if (text.contains(m.getText())) {
                if (!added.contains(m.getText())) {
                    added.add(m.getText());
                    array.add(m);
                }
            }
        }
        return array;
    }

    /**
     * Mentions with empty text are highlighted at their stored range. Mentions with text have it
     * parsed as HTML, and every occurrence in the view is highlighted. Each search resumes one
     * character past the last match, so overlapping occurrences are found too. Spans from earlier
     * calls are not removed here.
     */
    private void updateMentionSpans() {
        for (Mention m:mentions) {
            if(TextUtils.isEmpty(m.getText())){
                applyMentionSpan(m.getLocation(), m.getLocation() + m.getLength(), m.getUserId());
            }else{
                CharSequence realText = Html.fromHtml(m.getText());
                String str = realText.toString();
                String text = tv.getText().toString();
                int i = 0;
                while (i != -1) {
                    i = text.indexOf(str, i);
                    if (i != -1) {
                        applyMentionSpan(i, i + str.length(), m.getUserId());
                        i ++;
                    }
                }
            }

        }
    }

    /**
     * Removes TextClickSpans that do not match a token extracted from the text, then re-applies
     * hashtag spans. A span counts as matched only if it is a URLSpan whose URL is in the list;
     * any other span fails the cast and is treated as unmatched.
     */
    private void refreshSpans(CharSequence text) {
        Spannable spanText = (Spannable) tv.getText();
        CharacterStyle[] spans = spanText.getSpans(0, text.length(), CharacterStyle.class);
        ArrayList<String> tokens = WorkerUtils.extractTokens(text.toString());

        for (CharacterStyle span : spans) {
            boolean contains = isSpanInList(tokens, span);
            if (!contains && span instanceof TextClickSpan) {
                spanText.removeSpan(span);
            }
        }
        applyHashtags(text);
    }

    private boolean isSpanInList(ArrayList<String> list, CharacterStyle span) {
        boolean contains = false;
        try {
            String url = ((URLSpan) span).getURL();
            if (list.contains(url)) {
                contains = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return contains;
    }


    /**
     * Scans from the character after start while characters are letters, digits or allowed
     * symbols. It returns the first index past that run, or the text length when the run reaches
     * the end. For example, "#ab c" with start 0 gives 3, and "#ab" also gives 3 through the
     * end-of-text branch.
     */
    private int findMentionEnd(CharSequence text, int start) {
        boolean validMention;
        int index = start + 1;
        do {
            if (index < text.length()) {
                char chr = text.charAt(index);
                validMention = Character.isLetterOrDigit(chr) || allowedSymbols.contains(chr);
            } else {
                validMention = false;
                index = -1;
            }
            if (validMention) {
                index++;
            }
        } while (validMention);

        return index == -1 ? text.length() : index;
    }

    /**
     * The second argument is used as the exclusive end offset. Hashtag spans get id -1, while
     * mention spans get the user id.
     */
    private void applyHashtagSpan(int location, int length) {
        Spannable spanText = (Spannable) tv.getText();
        CharacterStyle span = (callback != null) ? new TextClickSpan(highlightColor, this, -1) : new ForegroundColorSpan(highlightColor);
        spanText.setSpan(span, location, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Offsets outside the current text are logged and skipped instead of throwing.
     */
    private void applyMentionSpan(final int location, final int length, final int userId) {
        try {
            Spannable spanText = (Spannable) tv.getText();
            CharacterStyle span = (callback != null) ? new TextClickSpan(highlightColor, this, userId) : new ForegroundColorSpan(highlightColor);
            spanText.setSpan(span, location, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The loop stops before the last character, so a '#' in the final position gets no span. After
     * a tag the scan resumes at the tag's end. For example, "hi #go x" has '#' at 3,
     * findMentionEnd returns 6, and the span covers 3 to 6.
     */
    private void applyHashtags(CharSequence text) {
        int index = 0;
        while (index < (text.length() - 1)) {
            char c = text.charAt(index++);
            if (c == '#') {
                int end = findMentionEnd(text, index - 1);
                applyHashtagSpan(index - 1, end);
                index = end;
            }
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d(StringDecryptor.decrypt(-6526310526319879766L), StringDecryptor.decrypt(-6526310577859487318L) + s);
            ArrayList<Mention> toBeRemoved = new ArrayList<>();
            //If this variable is false, means that the caller has disabled the span removal.
            if (removeMentionsOnChange) {
                // For an edit at start, mentions beginning at or after start shift left by count -
                // after, the characters removed minus those added. A mention the edit point falls
                // inside is dropped, and mentions ending at or before start are untouched. For
                // example, deleting 2 characters before a mention at 10 (count 2, after 0) moves
                // it to 8.
                for (Mention m : mentions) {
                    if (start < (m.getLocation() + m.getLength())) {
                        if ((start <= m.getLocation())) {
                            int delta = count - after;
                            m.setLocation(m.getLocation() - delta);
                        } else {
                            toBeRemoved.add(m);
                        }
                    }
                }
                mentions.removeAll(toBeRemoved);
            }
            removeMentionsOnChange = true;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(StringDecryptor.decrypt(-6526310612219225686L), StringDecryptor.decrypt(-6526310663758833238L) + s);
            if (s.length() > 0) {
                refreshSpans(s);
            }

            // Fires for a single typed '@' with nothing replaced, at the start of a word. The '@'
            // index is passed on so the selection can insert the name right after it.
            if ((count == 1) && (s.charAt(start) == '@') && (before == 0)) {
                if (isMentionStart(s, start)) {
                    String title = LanguageManager.getString(StringDecryptor.decrypt(-6526310702413538902L));
                    DialogHelper.showCoworkerSelectorDialog(activity, title, mentionHelper, MentionEditor.this, start);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(StringDecryptor.decrypt(-6526310771133015638L), StringDecryptor.decrypt(-6526310822672623190L) + s);
            // Runs after every edit so that mention highlights follow the shifted or retyped text.
            updateMentionSpans();
        }
    };

    /**
     * Private; instances come from MentionHelperFactory.create, which casts the activity to
     * BaseActivity. The user session loaded here is handed to the coworker picker.
     */
    private MentionEditor(final BaseActivity activity, int color, MentionCallback callback, char... allowedSymbols) {
        this.activity = activity;
        this.highlightColor = color;
        this.callback = callback;
        this.allowedSymbols = new ArrayList<>();
        this.mentions = new ArrayList<>();
        DatabaseHelper db = DatabaseHelper.getInstance(activity);
        mentionHelper = UserSession.loadUser(db, activity);

        if (allowedSymbols != null) {
            for (char c : allowedSymbols) {
                this.allowedSymbols.add(c);
            }
        }
    }

    @Override
    public void onCoworkerSelected(Coworker coworker, int position) {
        // Inserts the name plus a fixed suffix right after the '@' at position.
        StringBuffer sb = new StringBuffer(tv.getText().toString());
        String cw = coworker.getCompleteName();
        sb.insert(position + 1, cw + StringDecryptor.decrypt(-6526297619943155286L));
        // setText reports a whole-text replacement starting at 0, which would shift every tracked
        // mention by the inserted length. Suppression skips that shift when the '@' was the last
        // character.
        if ((tv.getText().length()-1) == position) {
            removeMentionsOnChange = false;
        } else {
            removeMentionsOnChange  = true;
        }

        tv.setText(sb);
        // The new mention has location and length 0 and is matched only by its text, a fixed
        // prefix plus the name. updateMentionSpans therefore highlights every occurrence of that
        // string.
        Mention mention = new Mention(Integer.parseInt(coworker.getId()), 0,0,StringDecryptor.decrypt(-6526297628533089878L) + coworker.getCompleteName());
        mentions.add(mention);
        updateMentionSpans();

        if (tv instanceof MultiAutoCompleteTextView) {
            ((MultiAutoCompleteTextView) tv).setSelection(tv.getText().length());
        } else if (tv instanceof EditText) {
            ((EditText) tv).setSelection(tv.getText().length());
        }
    }


    /**
     * Only clears the tracked mentions; spans already in the view are not touched here.
     */
    public void reset() {
        this.mentions = new ArrayList<>();
    }

    /**
     * Appends the mentions and highlights them at once, so the view must already be attached.
     */
    public void addMentions(ArrayList<Mention> mentions) {
        this.mentions.addAll(mentions);
        updateMentionSpans();
    }

    /**
     * Returns only the mentions whose text still appears in the view, deduplicated by text, not
     * the raw tracked list.
     */
    public ArrayList<Mention> getMentions() {
        return getMentionsInText();
    }

    /**
     * A second attach throws. The text is set again as SPANNABLE because the span helpers cast
     * getText() to Spannable. Links become clickable only when a callback exists and the text is
     * non-empty at attach time.
     */
    public void attachTo(TextView tv) {
        if (this.tv != null)
            throw new RuntimeException(StringDecryptor.decrypt(-6526297637123024470L));
        this.tv = tv;

        tv.addTextChangedListener(textWatcher);
        tv.setTag(textWatcher);
        tv.setText(tv.getText(), TextView.BufferType.SPANNABLE);
        if (callback != null) {
            if (!TextUtils.isEmpty(tv.getText().toString())) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tv.setHighlightColor(WorkerUtils.highlightColor);
        }
        applyHashtags(tv.getText());
    }

    /**
     * Adopts the given list itself, or an empty list for null. Either way the next text change
     * neither shifts nor drops tracked mentions.
     */
    public void setMentions(ArrayList<Mention> mentions) {
        if(mentions != null){
            this.mentions = mentions;
            this.removeMentionsOnChange = false;
        }else{
            this.mentions = new ArrayList<>();
            this.removeMentionsOnChange = false;
        }
    }

    /**
     * Clickable spans point here only when a callback was supplied, and this method relies on that
     * callback being non-null.
     */
    @Override
    public void onTextClicked(String url) {
        callback.onTextClicked(url);
    }

    @Override
    public void onItemClicked(int id) {
        callback.onItemClicked(id);
    }

    public static final class MentionHelperFactory {

        public static MentionEditor create(final Activity context, int color, MentionCallback callback, char... allowedSymbols){
            return new MentionEditor((BaseActivity)context, color, callback, allowedSymbols);
        }
    }
}
