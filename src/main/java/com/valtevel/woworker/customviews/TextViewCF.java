/*
 * Text view that localizes marker-prefixed text and hint from XML through LanguageManager, keeping
 * the raw values for applyAttributes. It records every TextWatcher added through it, so
 * clearWatchers can remove them all in one call. When the selection becomes invalid, it resets it
 * to the start of the text instead of passing the change on.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valtevel.woworker.utils.LanguageManager;

import core.text.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Iterator;

public class TextViewCF extends AppCompatTextView {

    private String fontName;
    /**
     * Created on the first addTextChangedListener and set back to null by clearWatchers. Only
     * watchers added through the override are tracked.
     */
    private ArrayList<TextWatcher> watchers;
    private TextAttributes attributes;


    public TextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }


    private void readAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            String text = attrs.getAttributeValue(StringDecryptor.decrypt(-6526407352062600790L), StringDecryptor.decrypt(-6526407536746194518L));
            if (text != null && text.startsWith(StringDecryptor.decrypt(-6526407558221030998L))) {
                setText(LanguageManager.getString(text.substring(1)));
            }
            String hint = attrs.getAttributeValue(StringDecryptor.decrypt(-6526407566810965590L), StringDecryptor.decrypt(-6526407751494559318L));
            if (hint != null && hint.startsWith(StringDecryptor.decrypt(-6526407772969395798L))) {
                setHint(LanguageManager.getString(hint.substring(1)));
            }
            attributes = new TextAttributes(text, hint);
        }
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if(watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    /**
     * Removes each tracked watcher from the view, then drops the list. A watcher that was removed
     * earlier through removeTextChangedListener is still in the list and is passed to removal
     * again.
     */
    public void clearWatchers() {
        if (this.watchers != null) {
            Iterator<TextWatcher> it = this.watchers.iterator();
            while (it.hasNext()) {
                super.removeTextChangedListener(it.next());
            }
            this.watchers.clear();
            this.watchers = null;
        }
    }

    public String getFontName() {
        return this.fontName;
    }

    /**
     * Needs attributes to be non-null, so it throws for a view built in edit mode. Values without
     * the marker are left unchanged.
     */
    public void applyAttributes() {
        TextAttributes attributes = this.attributes;
        if (!(attributes.getText() == null || attributes.getText() == null || !attributes.getText().startsWith(StringDecryptor.decrypt(-6526407781559330390L)))) {
            setText(LanguageManager.getString(attributes.getText().substring(1)));
        }
        if (!(attributes.getHint() == null || attributes.getHint() == null || !attributes.getHint().startsWith(StringDecryptor.decrypt(-6526407790149264982L)))) {
            setHint(LanguageManager.getString(attributes.getHint().substring(1)));
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // An end of -1 means there is no valid selection. Spannable text is set to a caret at 0.
        // In this branch the change is never passed to super.
        if (selStart == -1 || selEnd == -1) {
            CharSequence text = getText();
            if (text instanceof Spannable) {
                Selection.setSelection((Spannable) text, 0, 0);
                return;
            }
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
