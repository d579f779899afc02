/*
 * Feeds a vertical RecyclerView with time strings, one row per entry. Every row view gets the same
 * click listener when it is created. onBindViewHolder stores the row's string as the root view's
 * tag, so the listener can tell which entry was tapped. The check icon is always hidden, and empty
 * entries hide their text while the row stays in the list.
 */
package com.valtevel.woworker.customviews.datetime;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;

import java.util.ArrayList;

public class DialogTimesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. TimePickerDialogBuilder adds its fixed options to this same list before
     * building the adapter.
     */
    private ArrayList<String> times;
    private final View.OnClickListener clickListener;

    public DialogTimesAdapter(ArrayList<String> times, View.OnClickListener clickListener) {
        this.times = times;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        String time = times.get(position);
        // The tag must be reset on every bind because holders are recycled. The click listener
        // reads it to learn the chosen time.
        viewHolder.setTag(time);

        viewHolder.check.setVisibility(View.GONE);

        // An empty or null string leaves a blank row whose empty tag the listener in
        // TimePickerDialogBuilder ignores.
        if (!TextUtils.isEmpty(time)) {
            viewHolder.text.setVisibility(View.VISIBLE);
            viewHolder.text.setText(time);
            // Text size and gravity are reapplied on each bind, so recycled rows look the same.
            viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            viewHolder.text.setGravity(Gravity.CENTER);
        } else {
            viewHolder.text.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_location, parent, false);
        // One shared listener for all rows. It tells rows apart only through the tag set in
        // onBindViewHolder.
        view.setOnClickListener(clickListener);
        return new AppViewHolder(view);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        @BindView(R.id.check)
        ImageView check;

        @BindView(R.id.text_location)
        TextView text;

        public AppViewHolder(View view) {
            super(view);
            rootView = view;

            // Fills check and text through DialogTimesAdapter$AppViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

        public void setTag(Object tag) {
            rootView.setTag(tag);
        }
    }
}
