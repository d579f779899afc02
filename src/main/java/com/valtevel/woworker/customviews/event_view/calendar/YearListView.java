/*
 * A scrolling list of year strings in descending order that grows in blocks of 50 years whenever
 * the user nears either end. setupYears must run first, because the scroll callbacks cast the
 * adapter to ArrayAdapter and mutate the same years list the adapter was built on. The loading
 * flag stops repeated growth until the view is scrolled well away from both ends.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.clubdecampo.k7.R;

import java.util.ArrayList;
import java.util.Calendar;

public class YearListView extends ListView{

    private ArrayList<String> years;
    /**
     * Set when a block is added, and cleared only once the first visible row is past 7 and the
     * last is more than 7 from the end.
     */
    private boolean loading = false;

    public YearListView(Context context) {
        super(context);
    }

    /**
     * Example: if years[0] is Y, each of Y+1 up to Y+50 is inserted at index 0, so Y+50 ends first
     * and Y moves to index 50, which keeps the order descending.
     */
    private void prependYears(int firstPosition) {
        int firstYear = Integer.parseInt(years.get(0));
        for (int i = firstYear + 1; i <= firstYear + 50; i++) {
            years.add(0, String.valueOf(i));
        }
        ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();

        // Adding 50 moves the selection past the inserted rows, so the year the user was viewing
        // stays in place.
        setSelection(firstPosition + 50);
    }

    private void appendYears(int pos) {
        int lastYear = Integer.parseInt(years.get(years.size() - 1));
        // Adds the 50 years below the current last entry, keeping the order descending; rows are
        // only added after the visible ones, so pos needs no shift.
        for (int i = lastYear - 1; i >= lastYear - 50; i--) {
            years.add(String.valueOf(i));
        }
        ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();

        setSelection(pos);
    }

    /**
     * Builds 101 years from current+50 down to current-50, each inserted at the front, so index 50
     * holds the current year.
     */
    private ArrayList<String> buildYears() {

        ArrayList<String> years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = currentYear - 50; i <= currentYear + 50; i++) {
            years.add(0, String.valueOf(i));
        }
        return years;

    }

    /**
     * Must be called before the list is scrolled or grown.
     */
    public void setupYears() {
        years = buildYears();
        setAdapter( new ArrayAdapter<String>(getContext(), R.layout.simple_list_center, years));
        setBackgroundColor(getResources().getColor(R.color.text_white));
        setDivider(null);
        setDividerHeight(0);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem,
                                 final int visibleItemCount, int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;

                if (!loading) {
                    // Row 0 is excluded, so reaching the very top does not prepend.
                    if (firstVisibleItem <= 7 && firstVisibleItem != 0) {
                        loading = true;
                        prependYears(firstVisibleItem);
                    }

                    // Example: with 101 rows, 3 of them visible and the first at 91, lastItem is
                    // 94, which is at least 94, so 50 more years are appended.
                    if (lastItem >= totalItemCount - 7) {
                        loading = true;
                        appendYears(firstVisibleItem);
                    }

                } else if (firstVisibleItem > 7 && lastItem < totalItemCount - 7) {
                    loading = false;
                }
            }
        });

        // Index 50 of the freshly built list is the current year.
        setSelection(50);
    }

}
