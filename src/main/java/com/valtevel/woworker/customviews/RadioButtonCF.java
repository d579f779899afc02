/*
 * Radio button that localizes its XML text and hint outside the layout editor. When the raw
 * attribute value starts with a marker prefix, the rest of the value is used as a LanguageManager
 * key. Line spacing is set in every case.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.valtevel.woworker.utils.LanguageManager;

import core.text.decoder.StringDecryptor;

public class RadioButtonCF extends AppCompatRadioButton {
    private String fontName;


    public RadioButtonCF(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }


    private void readAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            // The attribute namespace and name come from StringDecryptor. The value read is the
            // raw XML string, not resolved text.
            String text = attrs.getAttributeValue(StringDecryptor.decrypt(-6526399028415981142L), StringDecryptor.decrypt(-6526399213099574870L));
            if (text != null && text.startsWith(StringDecryptor.decrypt(-6526399234574411350L))) {
                // substring(1) drops only the first character, so the key is everything after a
                // one-character marker.
                setText(LanguageManager.getString(text.substring(1)));
            }


            String hint = attrs.getAttributeValue(StringDecryptor.decrypt(-6526399243164345942L), StringDecryptor.decrypt(-6526399427847939670L));
            if (hint != null && hint.startsWith(StringDecryptor.decrypt(-6526399449322776150L))) {
                setHint(LanguageManager.getString(hint.substring(1)));
            }
        }


        // Runs in edit mode too, adding 5 px of extra spacing with a multiplier of 1.
        setLineSpacing(5.0f, 1.0f);
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
