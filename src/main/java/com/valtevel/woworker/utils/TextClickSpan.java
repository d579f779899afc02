/*
 * Clickable span drawn in a fixed colour that reports each click to a listener: with position -1
 * it passes the text the span covers, and otherwise it passes the position.
 */
package com.valtevel.woworker.utils;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.security.strings.StringDecryptor;

public class TextClickSpan extends ClickableSpan {

    public interface SpanClickListener {
        void onTextClicked(String text);
        void onItemClicked(int position);
    }

    private SpanClickListener listener;

    private final int textColor;
    private int position;

    public TextClickSpan(int color, SpanClickListener listener, int position) {
        super();
        textColor = color;
        this.listener = listener;
        this.position = position;

        // A null listener is rejected here, after the fields have already been assigned, so every
        // click can call the listener.
        if (listener == null) {
            throw new RuntimeException(StringDecryptor.decrypt(-6526309937909360214L));
        }
    }

    @Override
    public void onClick(View widget) {
        // The widget must be a TextView whose text is Spanned, or these casts throw; the span's
        // own start and end pick out the clicked text.
        CharSequence text = ((TextView) widget).getText();
        Spanned s = (Spanned) text;
        int start = s.getSpanStart(this);
        int end = s.getSpanEnd(this);

        if (position == -1) {
            listener.onTextClicked(text.subSequence(start, end).toString());
        } else {
            listener.onItemClicked(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour and underline are not
        // applied and only the given colour is used.
        ds.setColor(textColor);
    }
}
