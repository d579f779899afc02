/*
 * Image view whose height is forced to equal its measured width, so it is always square, with the
 * size decided by the width.
 */
package com.valtevel.woworker.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attr){
        super(context,attr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The normal measurement runs first and only its width is kept; a width of 300 gives
        // 300x300 whatever height was requested.
        setMeasuredDimension(width, width);
    }

}
