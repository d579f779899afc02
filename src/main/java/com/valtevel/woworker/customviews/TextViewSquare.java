/*
 * Text view whose width spec is also passed as the height spec, so the measured height follows the
 * same constraint as the width.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewSquare extends AppCompatTextView {


    public TextViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


}
