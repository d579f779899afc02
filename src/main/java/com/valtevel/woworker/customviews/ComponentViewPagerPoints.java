/*
 * A page indicator that shows one dot per page for fewer than 10 pages and a numeric text for 10
 * or more. setTotalPoints picks the mode, toggles which child is visible and renders it.
 * setSelectedPoint re-renders in the mode the current totalPoints implies, so setTotalPoints
 * should be called first. The colour is only stored and takes effect on the next dot redraw.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clubdecampo.k7.R;

import g.b.a.StringDecryptor;

public class ComponentViewPagerPoints extends LinearLayout {

    private LinearLayout pointsLayout;
    private TextView numbersView;

    /**
     * Field initializers run after super(), so getContext() is already available here.
     */
    private int pointsColor = getContext().getResources().getColor(R.color.text_white);
    private int totalPoints = 0;
    private int selectedPoint = 0;

    public ComponentViewPagerPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526438666669155926L));
        View view = inflater.inflate(R.layout.component_viewpager_points, this);
        pointsLayout = view.findViewById(R.id.layout);
        numbersView = view.findViewById(R.id.indicatorNumbers);
    }

    private void updateNumbers() {
        // Example: selectedPoint 2 and totalPoints 12 show "3", a fixed separator string, then
        // "12".
        numbersView.setText(String.valueOf(selectedPoint + 1) + StringDecryptor.decrypt(-6526438735388632662L) + totalPoints);
    }

    private void drawPoints() {
        // Rebuilt from scratch on each call, so the dot count always equals totalPoints.
        pointsLayout.removeAllViews();

        for (int position = 0; position < totalPoints; ++position) {
            ImageView point = new ImageView(getContext());

            // Only the dot at selectedPoint gets the selected drawable. Every dot gets the same
            // colour filter.
            if (selectedPoint == position) {
                point.setImageResource(R.drawable.point_selected);
            } else {
                point.setImageResource(R.drawable.point_not_selected);
            }

            point.setColorFilter(pointsColor, PorterDuff.Mode.SRC_ATOP);

            pointsLayout.addView(point);
        }

        // notifyAll requires holding the monitor of pointsLayout. It wakes any thread waiting on
        // that object.
        synchronized(pointsLayout) {
            pointsLayout.notifyAll();
        }
    }

    public void setSelectedPoint(int position) {
        selectedPoint = position;

        // Same threshold of 10 as setTotalPoints, so the rendering matches the child made visible
        // there.
        if (totalPoints < 10) {
            drawPoints();
        } else {
            updateNumbers();
        }
    }

    public void setPointsColor(int mColor) {
        // Not redrawn here. The dots change colour on the next setSelectedPoint or setTotalPoints
        // call below 10.
        pointsColor = mColor;
    }

    public void setTotalPoints(int total) {
        totalPoints = total;

        if (totalPoints < 10) {
            pointsLayout.setVisibility(VISIBLE);
            numbersView.setVisibility(GONE);
            drawPoints();
        } else {
            pointsLayout.setVisibility(GONE);
            numbersView.setVisibility(VISIBLE);
            updateNumbers();
        }
    }
}
