/*
 * Feeds a RecyclerView with one row per working-hours interval, either per day or per week
 * depending on `viewMode`, followed by exactly one footer row. Each interval row shows its total
 * time, a bar comparing that time with the stored day or week duration, and an icon for modified
 * intervals. When the row covers the still-open current record, the time elapsed since its start
 * is added. The footer offers loading more and animates its text while `loading` is true. The
 * setters and `addIntervals` change the shared list, record or flags and then redraw everything
 * through `notifyDataSetChanged`.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.WorkingHoursDetailFragment;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import protection.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WorkingHoursDetailGroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IntervalsAdapterContract {

    /**
     * This is the caller's list itself: `addIntervals` and `clearIntervals` change it in place and
     * `getIntervals` hands the same object back.
     */
    private ArrayList<Interval> intervals;

    private Context context;

    /**
     * The current working-hours record. Its interval day and check-in time decide which row counts
     * the live elapsed time.
     */
    private WorkingHoursInfo workingHours;
    /**
     * When equal to `WorkingHoursDetailFragment.TYPE_SECOND`, rows are days; any other value gives
     * week rows.
     */
    private final int viewMode;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener footerClickListener;
    /**
     * While true, footer clicks are ignored and the footer text cycles through three messages.
     */
    private boolean loading = false;

    /**
     * Builds the filled part of the bar. Its width is 0 and its layout weight equals `percentage`,
     * so its share of the container's width is set by that weight. Each corner gets an x and y
     * radius of 50 pixels.
     */
    private LinearLayout createPercentageSegment(float percentage) {
        LinearLayout segment = new LinearLayout(context);
        segment.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percentage));
        segment.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.green));
        background.setCornerRadii(new float[] {
                50, 50,   // top-left
                50, 50,   // top-right
                50, 50,   // bottom-right
                50, 50    // bottom-left
        });
        segment.setBackground(background);

        return segment;
    }


    public WorkingHoursDetailGroupedAdapter(Context context, ArrayList<Interval> intervals, int viewMode, WorkingHoursInfo workingHoursInfo, View.OnClickListener itemClickListener, View.OnClickListener footerClickListener) {
        this.context = context;
        this.intervals = intervals;
        this.viewMode = viewMode;
        this.workingHours = workingHoursInfo;
        this.itemClickListener = itemClickListener;
        this.footerClickListener = footerClickListener;

    }


    @Override
    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
        notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still yields one row.
        return intervals.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the footer and type 1 an interval. `onCreateViewHolder` relies on these
        // same two numbers.
        int viewType;

        // the last position holds the footer
        if (position == intervals.size()) {
            viewType = 2;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public ArrayList<Interval> getIntervals() {
        return intervals;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            AppViewHolder viewHolder = (AppViewHolder) holder;

            Interval interval = intervals.get(position);

            // Storing the interval on the row view lets the item click listener find which
            // interval was tapped.
            viewHolder.setTag(interval);

            boolean showPercentage;
            float percentage;
            int color = Color.LTGRAY;
            boolean getLive = false;

            // The current record's day, used to decide whether this row contains it.
            Date day = DateUtils.parseDate(this.workingHours.getInterval().getDay(), StringDecryptor.decrypt(-6526510757695219286L));

            // In day mode a row matches when its day string equals the record's day. In week mode
            // the week number must match and the week's start must lie within 604,800,000 ms (7
            // days) of the day in either direction, which rejects the same week number from
            // another year.
            boolean sameRow;
            if (viewMode == WorkingHoursDetailFragment.TYPE_SECOND) {
                sameRow = this.workingHours.getInterval().getDay().equals(interval.getDay());
            } else {
                long fromWeekStart = DateUtils.diffMillis(DateUtils.weekStartDate(interval.getWeek(), interval.getYear()), day);
                sameRow = DateUtils.getWeekOfYear(day) == interval.getWeek() && Math.abs(fromWeekStart) < 7L * 24 * 60 * 60 * 1000;
            }

            // An empty check-out means the current record is still running, so its elapsed seconds
            // are added. For example, a total of 3600 with a check-in 10 minutes ago shows 3600 +
            // 600 = 4200.
            if (sameRow && this.workingHours.isDateOutEmpty()) {
                Date in = DateUtils.parseDateTime(this.workingHours.getInterval().getDateIn());
                Date now = Calendar.getInstance().getTime();
                long diffMillis = DateUtils.diffMillis(in, now);
                long diffSeconds = diffMillis / 1000;

                long totalTime = interval.getTotal() + diffSeconds;

                viewHolder.total.setText(WorkerUtils.formatDuration(totalTime));

                getLive = true;
            } else {
                viewHolder.total.setText(WorkerUtils.formatDuration(interval.getTotal()));
            }

            if (viewMode == WorkingHoursDetailFragment.TYPE_SECOND) {
                String source = StringDecryptor.decrypt(-6526510804939859542L);
                String target = StringDecryptor.decrypt(-6526510852184499798L);
                String date = DateUtils.reformatDate(
                        intervals.get(position).getDay(),
                        source,
                        target
                );

                // Upper-cases the first character of the reformatted day text.
                date = date.substring(0, 1).toUpperCase() + date.substring(1);
                viewHolder.intervalDay.setText(date);

                long saved = interval.getDayDuration();
                // Recomputes the live total the same way as above, then rounds it with
                // `roundToHalfMinute`. So the bar compares a rounded value, while the text shows
                // the unrounded one.
                long total = getLive ? interval.getTotal() + DateUtils.diffMillis(DateUtils.parseDateTime(this.workingHours.getInterval().getDateIn()), Calendar.getInstance().getTime()) / 1000 : interval.getTotal();
                total = WorkerUtils.roundToHalfMinute(total);
                // The bar is the smaller value divided by the larger. With 28800 saved and 32400
                // worked, it fills 0.888 and turns red for overtime. With 36000 saved and 18000
                // worked, it fills 0.5 on grey. Equal non-zero values fill 1.
                if (saved < total) {
                    percentage = Float.valueOf(saved) / Float.valueOf(total);
                    color = context.getResources().getColor(R.color.red);
                } else if (Float.valueOf(saved) > Float.valueOf(total)) {
                    percentage = Float.valueOf(total) / Float.valueOf(saved);
                } else if (saved == 0 && total == 0) {
                    percentage = 0;
                } else {
                    percentage = 1;
                }
                // With no stored duration there is nothing to compare against, so the bar is
                // hidden.
                showPercentage = saved != 0;
            } else {
                Date date = DateUtils.weekStartDate(interval.getWeek(), interval.getYear());
                // The label joins a localized text, the week number and the formatted start date
                // of the week.
                viewHolder.intervalDay.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526510925198943830L)) + StringDecryptor.decrypt(-6526510946673780310L) + interval.getWeek() + StringDecryptor.decrypt(-6526510955263714902L) + DateUtils.formatDate(date, StringDecryptor.decrypt(-6526510968148616790L)));

                // Same comparison as in day mode, but against the stored week duration.
                long saved = interval.getWeekDuration();
                long total = getLive ? interval.getTotal() + DateUtils.diffMillis(DateUtils.parseDateTime(this.workingHours.getInterval().getDateIn()), Calendar.getInstance().getTime()) / 1000 : interval.getTotal();
                total = WorkerUtils.roundToHalfMinute(total);
                if (saved < total) {
                    percentage = Float.valueOf(saved) / Float.valueOf(total);
                    color = context.getResources().getColor(R.color.red);
                } else if (Float.valueOf(saved) > Float.valueOf(total)) {
                    percentage = Float.valueOf(total) / Float.valueOf(saved);
                } else {
                    percentage = 1;
                }
                showPercentage = saved != 0;
            }


            // The flags are compared with 1. Tapping the icon shows a short toast with a localized
            // message.
            if (interval.getModified() == 1 || interval.getWithIncidence() == 1) {
                viewHolder.iconModified.setVisibility(View.VISIBLE);
                viewHolder.iconModified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, LanguageManager.getString(StringDecryptor.decrypt(-6526509804212479574L)), Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                viewHolder.iconModified.setVisibility(View.GONE);
                // Holders are recycled, so the listener from a previously bound modified row must
                // be removed.
                viewHolder.iconModified.setOnClickListener(null);
            }

            // Mostrar porcentaje con color si corresponde
            if (showPercentage) {
                viewHolder.percentageContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps a recycled container from gathering one more segment on
                // each bind.
                viewHolder.percentageContainer.removeAllViews();
                viewHolder.percentageContainer.addView(createPercentageSegment(percentage));

                // The container itself is the track behind the segment: light grey normally, red
                // when the worked total exceeds the stored duration.
                GradientDrawable background = new GradientDrawable();
                background.setColor(color);
                background.setCornerRadii(new float[] {
                        50, 50,   // top-left
                        50, 50,   // top-right
                        50, 50,   // bottom-right
                        50, 50    // bottom-left
                });
                viewHolder.percentageContainer.setBackground(background);
            } else {
                viewHolder.percentageContainer.setVisibility(View.GONE);
            }


        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // `loading` and the listener are read at click time, so a tap while loading or without
            // a listener does nothing.
            footerHolder.root.setOnClickListener(v -> {
                if (!loading && footerClickListener != null) {
                    footerClickListener.onClick(v);
                }
            });

            footerHolder.text.setTextColor(WorkerUtils.primaryColor);

            // With no intervals the footer row stays but shows no text.
            if (intervals.size() == 0) {
                footerHolder.text.setVisibility(View.GONE);
            } else if (footerClickListener == null) {
                footerHolder.text.setVisibility(View.VISIBLE);
                footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526511015393257046L)));
            } else {
                footerHolder.text.setVisibility(View.VISIBLE);

                if (loading) {
                    // Starts a text animation 300 ms after binding, then repeats every 600 ms. The
                    // counter cycles through 1, 2, 3 and back to 0, and each step shows a
                    // different localized text. Rescheduling stops on the first run that finds
                    // `loading` false.
                    final Handler loader = new Handler();
                    loader.postDelayed(new Runnable() {
                        int count = 0;

                        @Override
                        public void run() {
                            count++;
                            if (loading) {
                                if (count == 1) {
                                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526509915881629270L)) + StringDecryptor.decrypt(-6526509950241367638L));
                                } else if (count == 2) {
                                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526509958831302230L)) + StringDecryptor.decrypt(-6526509993191040598L));
                                } else if (count == 3) {
                                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526510006075942486L)) + StringDecryptor.decrypt(-6526510040435680854L));
                                }
                                if (count == 3) {
                                    count = 0;
                                }
                                loader.postDelayed(this, 600);
                            }
                        }
                    }, 300);
                } else {
                    // The idle text shown when more intervals can be requested.
                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526511066932864598L)));
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type 2 inflates the footer layout, matching `getItemViewType`.
        if (viewType == 2) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_recyclerview, parent, false);
            return new FooterHolder(v);

        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.interval_grouped_view, parent, false);
            // The whole row is clickable. The listener can read the row's interval from the view
            // tag set in `onBindViewHolder`.
            v.setOnClickListener(itemClickListener);

            holder = new AppViewHolder(v);
        }

        return holder;
    }


    @Override
    public Interval getLastInterval() {
        // Requires a non-empty list; otherwise the index is -1 and `get` throws.
        return intervals.get(intervals.size() - 1);
    }

    @Override
    public void addIntervals(WorkingHoursInfo workingHoursInfo, ArrayList<Interval> intervals) {
        this.workingHours = workingHoursInfo;
        this.intervals.addAll(intervals);
        this.loading = false;
        notifyDataSetChanged();
    }

    @Override
    public void clearIntervals() {
        this.intervals.clear();
    }

    /**
     * Footer row: `root` is the whole footer view, which receives the click listener in
     * `onBindViewHolder`.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        View root;

        @BindView(butterknife.R.id.text)
        TextViewCF text;

        public FooterHolder(View v) {
            super(v);
            root = v;
            ButterKnife.bind(this, root);
        }
    }

    /**
     * Interval row holder; its views are filled by the generated binding when the holder is
     * constructed.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder  {

        private final View rootView;

        @BindView(R.id.interval_day)
        TextView intervalDay;

        @BindView(R.id.total)
        TextView total;

        @BindView(R.id.icon_modified)
        ImageView iconModified;

        @BindView(R.id.percentage_container)
        LinearLayout percentageContainer;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, rootView);

        }
        /**
         * Puts the tag on the row's root view, which is the view handed to the item click
         * listener.
         */
        public void setTag(Object tag) {
            this.rootView.setTag(tag);
        }

    }


}
