// Stand-in for com.github.warkiz.widget:indicatorseekbar (no registry serves it): what a seek event reports.
package com.warkiz.widget;

public class SeekParams {

    /** The value the bar now shows, between its min and max. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
