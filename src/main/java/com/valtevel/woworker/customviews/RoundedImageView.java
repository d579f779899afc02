/*
 * Image view with rounded corners, taken from the SelectableRoundedImageView library, whose height
 * always follows its width at a 16:9 ratio.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

public class RoundedImageView extends SelectableRoundedImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        // Integer division rounds down: a width of 320 gives 180, and 100 gives 56. The height
        // spec is ignored.
        setMeasuredDimension(width, width * 9 / 16);
    }
}
