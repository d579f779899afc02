/*
 * Switch that localizes its XML text and hint the same way the other CF views do. It keeps the raw
 * values in a TextAttributes, so applyAttributes can resolve the keys again later. It also
 * remembers its checked-change listener, so setCheckedSilently can change the state without firing
 * that listener.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.valtevel.woworker.utils.LanguageManager;

import core.text.decoder.StringDecryptor;

public class SwitchCF extends Switch {
    private String fontName;
    /**
     * Set only by readAttributes, and stays null when the view is built in edit mode.
     */
    private TextAttributes attributes;
    private CompoundButton.OnCheckedChangeListener checkedListener;


    public SwitchCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }


    private void readAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            String text = attrs.getAttributeValue(StringDecryptor.decrypt(-6526425992220665430L), StringDecryptor.decrypt(-6526426176904259158L));
            if (text != null && text.startsWith(StringDecryptor.decrypt(-6526426198379095638L))) {
                setText(LanguageManager.getString(text.substring(1)));
            }
            String hint = attrs.getAttributeValue(StringDecryptor.decrypt(-6526426206969030230L), StringDecryptor.decrypt(-6526426391652623958L));
            if (hint != null && hint.startsWith(StringDecryptor.decrypt(-6526426413127460438L))) {
                setHint(LanguageManager.getString(hint.substring(1)));
            }
            // Stores the raw values, marker included, not the localized results, so
            // applyAttributes can look the keys up again.
            attributes = new TextAttributes(text, hint);
        }
        setLineSpacing(5.0f, 1.0f);
    }

    /**
     * Needs attributes to be non-null. A view built in edit mode throws NullPointerException here.
     * Text and hint without the marker are left as they are.
     */
    public void applyAttributes() {
        TextAttributes attributes = this.attributes;
        if (!(attributes.getText() == null || attributes.getText() == null || !attributes.getText().startsWith(StringDecryptor.decrypt(-6526425975040796246L)))) {
            setText(LanguageManager.getString(attributes.getText().substring(1)));
        }
        if (!(attributes.getHint() == null || attributes.getHint() == null || !attributes.getHint().startsWith(StringDecryptor.decrypt(-6526425983630730838L)))) {
            setHint(LanguageManager.getString(attributes.getHint().substring(1)));
        }
    }

    /**
     * When useListener is false, the listener is detached around a single setChecked call and then
     * restored, so it sees no callback. When true, setChecked runs normally.
     */
    public void setCheckedSilently(boolean checked, boolean useListener) {
        if (!useListener) {
            super.setOnCheckedChangeListener(null);
            super.setChecked(checked);
            super.setOnCheckedChangeListener(this.checkedListener);
            return;
        }
        super.setChecked(checked);
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
