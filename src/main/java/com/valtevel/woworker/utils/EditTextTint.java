/*
 * Recolours an EditText's text cursor and its three selection handles by reflecting into private
 * TextView fields. A Builder collects optional colours, and tint() sets all four to one colour.
 * apply() reads each drawable's resource id from TextView, loads and mutates that drawable, and
 * colour-filters it. It then writes the drawable into a field of an inner object held by the
 * TextView, falling back to that object's superclass when the field is not declared on its own
 * class. Any reflection failure is wrapped in EditTextTintError.
 */
package com.valtevel.woworker.utils;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import app.security.strings.StringDecryptor;

import java.lang.reflect.Field;

public class EditTextTint {
    private final EditText text;
    /**
     * The colours are boxed so that null can mean the matching part is left untouched.
     */
    private final Integer cursorColor;
    private final Integer leftHandleColor;
    private final Integer centerHandleColor;
    private final Integer rightHandleColor;

    public static void tint(EditText text, int color) throws EditTextTintError {
        new EditTextTint.Builder(text)
                .cursorColor(color)
                .leftHandleColor(color)
                .centerHandleColor(color)
                .rightHandleColor(color)
                .build().apply();
    }

    public void apply() throws EditTextTintError {
        try {
            Resources resources = text.getContext().getResources();
            Field innerField = TextView.class.getDeclaredField(StringDecryptor.decrypt(-6526308567814792790L));
            innerField.setAccessible(true);
            // All drawables written later go into this inner object, not into the TextView itself.
            Object inner = innerField.get(text);

            if (cursorColor != null) {
                Field cursorResField = TextView.class.getDeclaredField(StringDecryptor.decrypt(-6526308602174531158L));
                cursorResField.setAccessible(true);
                // mutate() gives this drawable its own state, so the colour filter does not spread
                // to other views that share the same resource.
                Drawable cursor = resources.getDrawable(cursorResField.getInt(text)).mutate();
                cursor.setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
                // The target field holds an array, so the same tinted cursor fills both of its
                // slots.
                Drawable[] drawables = {cursor, cursor};
                try {
                    Field cursorField = inner.getClass().getDeclaredField(StringDecryptor.decrypt(-6526308683778909782L));
                    cursorField.setAccessible(true);
                    cursorField.set(inner, drawables);
                } catch (Exception e) {
                    // If the inner object's own class does not declare the field, it is looked up
                    // one level up, on the superclass.
                    Field cursorField = inner.getClass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(-6526308752498386518L));
                    cursorField.setAccessible(true);
                    cursorField.set(inner, drawables);
                }
            }

            // These two arrays run parallel to colors by index: 0 is the left handle, 1 the centre
            // handle and 2 the right handle, so their order must stay in line with the colors
            // array.
            String[] drawableResNames = {StringDecryptor.decrypt(-6526308821217863254L), StringDecryptor.decrypt(-6526308928592045654L), StringDecryptor.decrypt(-6526309040261195350L)};
            String[] drawablesFieldName = {StringDecryptor.decrypt(-6526309130455508566L), StringDecryptor.decrypt(-6526309207764919894L), StringDecryptor.decrypt(-6526309289369298518L)};
            int i = 0;
            Integer[] colors = {leftHandleColor, centerHandleColor, rightHandleColor};
            for (Integer color : colors) {
                if (color != null) {
                    String resName = drawableResNames[i];
                    String drawableFieldName = drawablesFieldName[i];
                    Field drawableResField = TextView.class.getDeclaredField(resName);
                    drawableResField.setAccessible(true);
                    Drawable handle = resources.getDrawable(drawableResField.getInt(text)).mutate();
                    handle.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    try {
                        Field drawableField = inner.getClass().getDeclaredField(drawableFieldName);
                        drawableField.setAccessible(true);
                        drawableField.set(inner, handle);
                    } catch (Exception e) {
                        Field drawableField = inner.getClass().getSuperclass().getDeclaredField(drawableFieldName);
                        drawableField.setAccessible(true);
                        drawableField.set(inner, handle);
                    }
                }
                // The index advances even for a null colour, so the names stay aligned: with only
                // the centre colour set, i is 1 when it is used.
                i++;
            }

        } catch (Exception e) {
            // The error message is the decrypted prefix followed by the EditText's toString.
            throw new EditTextTintError(StringDecryptor.decrypt(-6526309375268644438L) + text, e);
        }

    }

    private EditTextTint(Builder builder) {
        text = builder.text;
        cursorColor = builder.cursorColor;
        leftHandleColor = builder.leftHandleColor;
        // The Builder stores the centre colour in rightHandleColor and the right colour in
        // centerHandleColor; swapping them again here makes the net mapping correct, so changing
        // only one side would exchange the two handles.
        centerHandleColor = builder.rightHandleColor;
        rightHandleColor = builder.centerHandleColor;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        Integer cursorColor;
        Integer leftHandleColor;
        Integer rightHandleColor;
        Integer centerHandleColor;
        final EditText text;

        public Builder(EditText text) {
            this.text = text;
        }

        public EditTextTint build() {
            return new EditTextTint(this);
        }

        public Builder cursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        public Builder leftHandleColor(int leftHandleColor) {
            this.leftHandleColor = leftHandleColor;
            return this;
        }

        public Builder centerHandleColor(int middleHandleColor) {
            this.rightHandleColor = middleHandleColor;
            // This is one half of the swap that the EditTextTint constructor undoes.
            return this;
        }

        public Builder rightHandleColor(int rightHandleColor) {
            this.centerHandleColor = rightHandleColor;
            return this;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class EditTextTintError extends Exception {
        public EditTextTintError(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
