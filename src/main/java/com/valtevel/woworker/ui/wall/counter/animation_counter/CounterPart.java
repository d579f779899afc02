package com.valtevel.woworker.ui.wall.counter.animation_counter;

import android.animation.TimeInterpolator;

/**
 * One stretch of a counter's animation: the text goes from the start value to the finish value
 * (numbers of the same length, with any separators at the same positions) in this time.
 */
public class CounterPart {

    private final String start;
    private final String finish;
    private final long duration;
    private final TimeInterpolator interpolator;

    public CounterPart(String start, String finish, long duration, TimeInterpolator interpolator) {
        this.start = start;
        this.finish = finish;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public String getStart() {
        return start;
    }

    public String getFinish() {
        return finish;
    }

    public long getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
