/*
 * Immutable pair of raw text and hint attribute values. SwitchCF and TextViewCF capture it at
 * inflation and read it again in applyAttributes.
 */
package com.valtevel.woworker.customviews;

public class TextAttributes {
    private String hint;

    private String text;


    public TextAttributes(String text, String hint) {
        this.text = text;
        this.hint = hint;
    }

    public String getHint() {
        return this.hint;
    }

    public String getText() {
        return this.text;
    }
}
