/*
 * Shows coworker avatars in a GridLayout with four columns and two rows. setData removes every
 * child and adds one IndividalCoworkerView per CoworkerItem. Each image URL is passed through
 * UrlUtils.rewriteImageUrl with "200x200", and a count is shown only when it is positive. Each
 * cell is a square sized from the screen width. The screen width is read through an Activity, so
 * the view must be built with an Activity context.
 */
package com.valtevel.woworker.customviews.coworkers.coworker_suggestion;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.UrlUtils;

import java.util.ArrayList;

public class CoworkerSuggestionView extends GridLayout {

    public CoworkerSuggestionView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.coworker_suggestion_view, this);

        // Four columns matches the divisor 4 in setData, so four cells fill one row.
        setColumnCount(4);
        setRowCount(2);
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException here.
     */
    private int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    /**
     * Each call fully rebuilds the grid from the list, and a null list throws NullPointerException
     * in the for-each.
     */
    public void setData(ArrayList<CoworkerItem> data) {
        // vaciamos todo
        removeAllViews();

        // recorremos la lista
        for(CoworkerItem item: data) {
            IndividalCoworkerView coworkerView = new IndividalCoworkerView(getContext());

            int screenWidth = getScreenWidth();

            //creamos el texto a mostrar
            String numText = "";

            // A count of zero or less keeps the text empty, which makes populate hide the badge.
            if (item.getCount() > 0) {
                numText = String.valueOf(item.getCount());
            }

            //populamos la vista individual
            coworkerView.populate(UrlUtils.rewriteImageUrl(item.getImageUrl(), "200x200"), numText, item.getRecommended());
            // Integer division truncates. For example, with a width of 1080 px and dpToPx(50)
            // giving 150 px, each cell is (1080 - 150) / 4 = 232 px square.
            int widthHeight = (screenWidth - AppUtils.dpToPx(50)) / 4;
            coworkerView.setLayoutParams(new ViewGroup.LayoutParams(widthHeight, widthHeight));
            addView(coworkerView);
        }
    }

    /**
     * Immutable holder for one cell's image URL, badge count and recommended flag.
     */
    public static class CoworkerItem {
        private String imageUrl;
        private int count;
        private boolean recommended;


        public CoworkerItem(String imageUrl, int count, boolean recommended) {
            this.imageUrl = imageUrl;
            this.count = count;
            this.recommended = recommended;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getCount() {
            return count;
        }

        public boolean getRecommended() {
            return recommended;
        }
    }
}
