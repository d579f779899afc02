/*
 * A button that can take its text and hint from LanguageManager. In the constructor, an XML text
 * or hint value that starts with a key prefix is replaced by the string looked up under that value
 * minus its first character. The raw values are kept in TextAttributes so refreshText can look the
 * text up again later.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.valtevel.woworker.utils.LanguageManager;

import decoder.StringDecryptor;

public class ButtonViewCF extends androidx.appcompat.widget.AppCompatButton {

    private TextAttributes textAttributes;

    private String fontName;

    public ButtonViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Layout previews skip the lookup, so textAttributes stays null there, and refreshText
        // depends on it having been set.
        if (!isInEditMode()) {
            String textAttribute = StringDecryptor.decrypt(-6526447991043155542L);
            String textValue = attrs.getAttributeValue(StringDecryptor.decrypt(-6526447806359561814L), textAttribute);

            if (textValue != null) {
                String key = StringDecryptor.decrypt(-6526448012517992022L);
                if (textValue.startsWith(key)) {
                    setText(LanguageManager.getString(textValue.substring(1)));
                }
            }

            String hintAttribute = StringDecryptor.decrypt(-6526448205791520342L);
            String hintValue = attrs.getAttributeValue(StringDecryptor.decrypt(-6526448021107926614L), hintAttribute);
            if (hintValue != null) {
                String key = StringDecryptor.decrypt(-6526448227266356822L);
                if (hintValue.startsWith(key)) {
                    setHint(LanguageManager.getString(hintValue.substring(1)));
                }
            }

            // Stores the raw attribute values, not the translated ones, so the prefix is still
            // present for refreshText.
            this.textAttributes = new TextAttributes(textValue, hintValue);
        }
        // Adds 5 px of extra line spacing with multiplier 1, in edit mode too.
        setLineSpacing(5, 1);
    }

    public void refreshText() {
        TextAttributes textAttributes = this.textAttributes;

        String text = textAttributes.getText();

        // A button with no text attribute has nothing to refresh; the hint is never re-read here.
        if (text == null) {
            return;
        }

        String key = StringDecryptor.decrypt(-6526447797769627222L);
        if (text.startsWith(key)) {
            setText(LanguageManager.getString(text.substring(1)));
        }
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
