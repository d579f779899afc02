// Stand-in for com.github.warkiz.widget:indicatorseekbar (no registry serves it): sets up an IndicatorSeekBar made in code.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Color;

public class Builder {

    final Context context;
    float max = 100;
    float min = 0;
    int indicatorColor = Color.DKGRAY;
    int thumbColor = Color.DKGRAY;
    int trackProgressColor = Color.DKGRAY;

    Builder(Context context) {
        this.context = context;
    }

    public Builder max(float max) {
        this.max = max;
        return this;
    }

    public Builder min(float min) {
        this.min = min;
        return this;
    }

    public Builder indicatorColor(int color) {
        this.indicatorColor = color;
        return this;
    }

    public Builder thumbColor(int color) {
        this.thumbColor = color;
        return this;
    }

    public Builder trackProgressColor(int color) {
        this.trackProgressColor = color;
        return this;
    }

    public IndicatorSeekBar build() {
        return new IndicatorSeekBar(this);
    }
}
