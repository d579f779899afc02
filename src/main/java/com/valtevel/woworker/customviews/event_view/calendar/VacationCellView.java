/*
 * Draws one day cell of a calendar: a number TextView over a RelativeLayout onto which coloured
 * circles and bars are stacked to show request ranges. The caller sets the highlight colour, then
 * calls bindDay or bindDimmedDay with a CalendarDayGroup. For each request entry the group's
 * getDayType code picks a circle, a full bar, a half bar or a circle plus half bar. Each bind call
 * adds new views to the layout rather than replacing earlier ones.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.WorkerUtils;

public class VacationCellView extends LinearLayout {

    /**
     * Built once in inflateLayout, and every bind method reads its text field.
     */
    private VacationCellView.AppViewHolder viewHolder;

    public class AppViewHolder {

        @BindView(R.id.number) TextView text;

        public AppViewHolder(View rowView) {
            // Use ButterKnife to automatically create references
            // to views defined in the layout file
            ButterKnife.bind(this, rowView);
        }

    }

    /**
     * Tints the selected-day circle and colours today's number; setColor replaces it, and only
     * binds after that call use the new value.
     */
    private int color = WorkerUtils.primaryColor;

    public VacationCellView(Context context) {
        super(context);
        inflateLayout();
    }

    /**
     * Draws a 30dp tinted circle in the centre plus a bar half the cell wide pinned to the left
     * edge, so the band runs in from the left and stops at the circle.
     */
    private void addStartRange(RelativeLayout rl, CalendarDay request, int totalWidth) {

        View circle = new View(getContext());
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        // -1 is RelativeLayout.TRUE, which switches the rule on.
        p1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        circle.setLayoutParams(p1);

        Drawable bg = getResources().getDrawable(R.drawable.circle_bg);
        if (!TextUtils.isEmpty(request.getColor())) {
            bg.setColorFilter(Color.parseColor(request.getColor()), PorterDuff.Mode.SRC_ATOP);
        }

        circle.setBackground(bg);

        // Inserting at childCount-1 puts the shape just below the last child, so the day number
        // stays drawn on top.
        rl.addView(circle, rl.getChildCount()-1);

        View background = new View(getContext());
        // Example: with totalWidth 100 px the bar is 50 px wide and ends at the cell centre.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(totalWidth/2, AppUtils.dpToPx(30));
        p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        background.setLayoutParams(p);

        // With an empty colour the bar is still added but has no background, so it is invisible.
        if (!TextUtils.isEmpty(request.getColor())) {
            background.setBackgroundColor(Color.parseColor(request.getColor()));
        }
        rl.addView(background, rl.getChildCount()-1);
    }

    /**
     * A bar spanning the whole cell width, used for days strictly inside a range so that
     * neighbouring cells join into one band.
     */
    private void addMiddleRange(RelativeLayout rl, CalendarDay request, int totalWidth) {

        View background = new View(getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(totalWidth, AppUtils.dpToPx(30));
        p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        background.setLayoutParams(p);

        if (!TextUtils.isEmpty(request.getColor())) {
            background.setBackgroundColor(Color.parseColor(request.getColor()));
        }

        rl.addView(background, rl.getChildCount()-1);
    }

    /**
     * A lone tinted circle with no bar, used when an entry starts and ends on the same date.
     */
    private void addSingleDot(RelativeLayout rl, CalendarDay request) {

        View circle = new View(getContext());
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        p1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        circle.setLayoutParams(p1);

        Drawable bg = getResources().getDrawable(R.drawable.circle_bg);
        if (!TextUtils.isEmpty(request.getColor())) {
            bg.setColorFilter(Color.parseColor(request.getColor()), PorterDuff.Mode.SRC_ATOP);
        }

        circle.setBackground(bg);
        rl.addView(circle, rl.getChildCount()-1);

    }

    /**
     * Mirror of addStartRange: the half-width bar is pinned to the right edge, so the band leaves
     * the circle toward the next cell.
     */
    private void addEndRange(RelativeLayout rl, CalendarDay request, int totalWidth) {

        View circle = new View(getContext());
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30), AppUtils.dpToPx(30));
        p1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        circle.setLayoutParams(p1);

        Drawable bg = getResources().getDrawable(R.drawable.circle_bg);
        if (!TextUtils.isEmpty(request.getColor())) {
            bg.setColorFilter(Color.parseColor(request.getColor()), PorterDuff.Mode.SRC_ATOP);
        }

        circle.setBackground(bg);
        rl.addView(circle, rl.getChildCount()-1);

        View background = new View(getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(totalWidth/2, AppUtils.dpToPx(30));
        p.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        background.setLayoutParams(p);

        if (!TextUtils.isEmpty(request.getColor())) {
            background.setBackgroundColor(Color.parseColor(request.getColor()));
        }

        rl.addView(background, rl.getChildCount()-1);
    }

    private void inflateLayout(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot the layout's root becomes child 0 of this view, which bindDay later
        // casts to RelativeLayout.
        View view = inflater.inflate(R.layout.vacation_cell_view, this);


        viewHolder = new VacationCellView.AppViewHolder(view);
    }

    /**
     * Sets the number and its colours, then draws a shape for every request entry in the group; if
     * the group also holds a non-request entry with a colour, the number gets a ring in that
     * colour.
     */
    public void bindDay(int day, CalendarDayGroup group,
                        int cellWidth, boolean isToday, boolean isSelected, int defaultTextColor){
        viewHolder.text.setText(String.valueOf(day));

        // Selected takes priority over today: white text on a circle tinted with the color field.
        if(isSelected){
            viewHolder.text.setTextColor(getContext().getResources().getColor(R.color.text_white));
            viewHolder.text.setBackground(getResources().getDrawable(R.drawable.circle_bg));
            viewHolder.text.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }else{
            if(isToday){
                viewHolder.text.setTextColor(color);
            }else {
                viewHolder.text.setTextColor(defaultTextColor);
            }
            viewHolder.text.setBackground(null);
        }

        // This local String hides the int color field for the rest of the method; it collects the
        // colour of the non-request entry.
        String color = "";
        boolean hasRequest = false;
        if (group.getDays().size() > 0) {
            viewHolder.text.setTypeface(Typeface.DEFAULT_BOLD);
            // Needs the inflated layout's root to be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout rl = (RelativeLayout) getChildAt(0);
            for (CalendarDay r: group.getDays()) {
                if (r.isRequest()) {
                    // Request days always get white text, overriding the selected or today colour
                    // set above.
                    viewHolder.text.setTextColor(Color.WHITE);
                    int dayType = group.getDayType(r);
                    // Codes map to shapes as 1 to addEndRange, 3 to addMiddleRange, 2 to
                    // addStartRange and 4 to addSingleDot; any other code adds no shape but still
                    // counts as a request.
                    if (dayType == 1)
                        addEndRange(rl, r, cellWidth);
                    else if (dayType == 3)
                        addMiddleRange(rl, r, cellWidth);
                    else if (dayType == 2)
                        addStartRange(rl, r, cellWidth);
                    else if (dayType == 4)
                        addSingleDot(rl, r);
                    hasRequest = true;
                }else{
                    // When several non-request entries exist, the last one in the list wins.
                    color = r.getColor();
                }
            }
        }
        // The ring appears only when both kinds of entry are present, and is skipped for a
        // selected day so the selection circle stays visible.
        if(!TextUtils.isEmpty(color) && hasRequest && !isSelected){
            Drawable bg = getResources().getDrawable(R.drawable.circle_vacations);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read.
            bg.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            viewHolder.text.setBackground(bg);
        }
    }

    /**
     * Same shape drawing as bindDay, for days outside the shown month, with no selected or today
     * styling.
     */
    public void bindDimmedDay(int day, CalendarDayGroup group, int cellWidth, int defaultTextColor) {
        viewHolder.text.setText(String.valueOf(day));
        // Text drops to half alpha here, and setAlpha below halves the whole view again, so plain
        // numbers end at about a quarter opacity.
        viewHolder.text.setTextColor(WorkerUtils.withAlpha(defaultTextColor, 0.5f));
        viewHolder.text.setBackground(null);

        if (group.getDays().size() > 0) {
            String color = "";
            boolean hasRequest = false;
            viewHolder.text.setTypeface(Typeface.DEFAULT_BOLD);
            RelativeLayout rl = (RelativeLayout) getChildAt(0);
            for (CalendarDay r: group.getDays()) {
                if (r.isRequest()) {
                    viewHolder.text.setTextColor(Color.WHITE);
                    int dayType = group.getDayType(r);
                    if (dayType == 1)
                        addEndRange(rl, r, cellWidth);
                    else if (dayType == 3)
                        addMiddleRange(rl, r, cellWidth);
                    else if (dayType == 2)
                        addStartRange(rl, r, cellWidth);
                    else if (dayType == 4)
                        addSingleDot(rl, r);
                    hasRequest = true;
                }else{
                    color = r.getColor();
                }
            }
            if(!TextUtils.isEmpty(color) && hasRequest){
                Drawable bg = getResources().getDrawable(R.drawable.circle_vacations);
                bg.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
                viewHolder.text.setBackground(bg);
            }
        }

        // Applies to the whole cell, so range bars and rings added above also show at half
        // opacity.
        setAlpha(0.5f);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
