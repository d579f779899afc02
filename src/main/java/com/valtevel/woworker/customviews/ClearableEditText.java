package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Campo de texto (con los textos traducibles de EditTextCF) que muestra un boton para vaciarlo
 * al final mientras tiene texto. Al pulsarlo se borra el texto y se avisa al OnClearListener.
 */
public class ClearableEditText extends EditTextCF implements View.OnTouchListener, TextWatcher {

    public interface OnClearListener {
        void onClear();
    }

    private Drawable clearIcon;
    private OnClearListener listener;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel).mutate();
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        clearIcon.setColorFilter(getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);

        setOnTouchListener(this);
        addTextChangedListener(this);
        setClearIconVisible(getText() != null && getText().length() > 0);
    }

    public void setListener(OnClearListener listener) {
        this.listener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    private boolean isClearIconVisible() {
        return getCompoundDrawables()[2] == clearIcon;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isClearIconVisible()) {
            int iconStart = getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
            if (event.getX() >= iconStart) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null) {
                        listener.onClear();
                    }
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearIcon != null) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
