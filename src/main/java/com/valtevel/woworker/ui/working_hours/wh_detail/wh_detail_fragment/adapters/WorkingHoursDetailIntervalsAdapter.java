/*
 * Feeds a RecyclerView with a list that mixes date header entries and work interval entries,
 * followed by one extra footer row that acts as a load-more control. The list is held by reference
 * and grown with addIntervals, which also swaps in new settings and ends the loading state;
 * setLoading and setFooterClickListener change only footer state and redraw everything.
 * getItemViewType picks type 1, 2 or 3 from the entry's header flag and the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Taps on row
 * icons open WorkingHoursScheduler dialogs that report back through the WorkingHoursView passed
 * in.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursScheduler;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.crypto.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;

public class WorkingHoursDetailIntervalsAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements IntervalsAdapterContract {


    /**
     * Click handlers cast this to Activity for the scheduler and to BaseActivity for incidence
     * dialogs, so it must be a BaseActivity for both to work.
     */
    private Context context;
    private UserSession userSession;
    /**
     * The caller's own list, not a copy: addIntervals and clearIntervals change it in place and
     * getIntervals hands the same object back, so changes on either side are shared.
     */
    private ArrayList<Interval> intervals;
    /**
     * Read on every bind and tap for the getAllowDeferred and getAllowEdition flags; addIntervals
     * replaces it.
     */
    private WorkingHoursInfo workingHoursSettings;
    /**
     * When null, the footer shows a fixed text and taps on it do nothing.
     */
    private View.OnClickListener footerClickListener;
    private WorkingHoursView dialogCallback;
    /**
     * True while a page is loading; it blocks footer taps and keeps the footer text animation
     * running, and addIntervals sets it back to false.
     */
    private boolean isLoading = false;
    /**
     * Only when true does the row at position 1 get the check button.
     */
    private boolean checkEnabled;


    public WorkingHoursDetailIntervalsAdapter(Context context,
                                              UserSession userSession,
                                              ArrayList<Interval> intervals,
                                              WorkingHoursInfo workingHoursSettings,
                                              boolean checkEnabled,
                                              WorkingHoursView dialogCallback,
                                              View.OnClickListener footerClickListener) {
        this.context = context;
        this.userSession = userSession;
        this.intervals = intervals;
        this.workingHoursSettings = workingHoursSettings;
        this.checkEnabled = checkEnabled;
        this.dialogCallback = dialogCallback;
        this.footerClickListener = footerClickListener;
    }

    /**
     * A full refresh is needed because the footer's text depends on whether the listener is null.
     */
    @Override
    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
        notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        isLoading = loading;
        notifyDataSetChanged();
    }

    /**
     * Non-static, unlike the other holders; the whole row view is kept in rootView so that a tap
     * anywhere on the footer counts.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(butterknife.R.id.text) TextViewCF text;

        public FooterHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return this.intervals.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The bounds check keeps get() from reading past the end at the footer slot. Example with
        // 4 entries: positions 0 to 3 are entries, giving type 1 for a header entry and 2
        // otherwise, and position 4 is the footer, giving type 3.
        Interval interval = position < intervals.size() ? intervals.get(position) : null;

        if (interval != null && interval.isHeader()) {
            return 1;
        }

        if (position == intervals.size()) {
            return 3;
        }

        return 2;
    }

    @Override
    public ArrayList<Interval> getIntervals() {
        return intervals;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatch is by holder class, which onCreateViewHolder ties to the view types 1, 2 and 3.
        if (holder instanceof HeaderHolder) {
            String date;
            // The entry's day string is parsed with one pattern; a day equal to today shows a
            // localized word instead, and any other day is reformatted from one pattern to
            // another.
            if (DateUtils.isToday(DateUtils.parseDate(intervals.get(position).getDay(), StringDecryptor.decrypt(-6526510057615550038L)))) {
                date = LanguageManager.getString(StringDecryptor.decrypt(-6526510104860190294L));
            } else {
                date = DateUtils.reformatDate(intervals.get(position).getDay(), StringDecryptor.decrypt(-6526510130629994070L), StringDecryptor.decrypt(-6526510177874634326L));
            }
            // Upper-cases only the first character, so the text must be non-empty or substring
            // throws.
            date = date.substring(0, 1).toUpperCase() + date.substring(1);

            ((HeaderHolder) holder).date.setText(date);
        } else if (holder instanceof AppViewHolder) {

            AppViewHolder viewHolder = (AppViewHolder) holder;
            final Interval interval = intervals.get(position);

            // Only the row at adapter position 1 can carry the check button; when a header sits at
            // position 0, that is the first interval in the list.
            if (position == 1) {

                if (checkEnabled) {
                    // A hidden interval leaves only the check button visible in the row.
                    if (interval.isHideInterval()) {
                        viewHolder.layoutInterval.setVisibility(View.GONE);
                    } else {
                        viewHolder.layoutInterval.setVisibility(View.VISIBLE);
                    }

                    viewHolder.checkButton.setVisibility(View.VISIBLE);
                    viewHolder.checkButton.getBackground().setColorFilter(WorkerUtils.primaryColor,
                            PorterDuff.Mode.SRC_ATOP);
                    viewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the scheduler in MODE_OUT with no interval id, so it does not
                            // point at this row's interval.
                            new WorkingHoursScheduler(
                                    (Activity) context,
                                    userSession, null, dialogCallback
                            ).showWorkingHours(WorkingHoursScheduler.MODE_NONE, WorkingHoursScheduler.MODE_OUT, null);
                        }
                    });


                    // A zero duration gets the out drawable and one label; any other duration gets
                    // the in drawable and another.
                    if (interval.getDuration() == 0) {
                        viewHolder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.wh_button_out));
                        viewHolder.checkImage.setColorFilter(
                                Color.WHITE,
                                PorterDuff.Mode.SRC_ATOP);
                        viewHolder.checkText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526510250889078358L)));
                    } else {
                        viewHolder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.wh_button_in));
                        viewHolder.checkImage.setColorFilter(
                                Color.WHITE,
                                PorterDuff.Mode.SRC_ATOP);
                        viewHolder.checkText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526510332493456982L)));
                    }
                } else {
                    viewHolder.layoutInterval.setVisibility(View.VISIBLE);
                    viewHolder.checkButton.setVisibility(View.GONE);
                }
            } else {
                // Holders are recycled, so every other row must reset what a position 1 binding
                // may have left: body visible, button hidden, listener removed.
                viewHolder.layoutInterval.setVisibility(View.VISIBLE);
                viewHolder.checkButton.setVisibility(View.GONE);
                viewHolder.checkButton.setOnClickListener(null);
            }

            // Edit icons need both the interval's own permission and getAllowDeferred() == 1, and
            // at most one of them is shown: a zero duration shows the edit-in icon, any other the
            // edit-out icon. Both open the scheduler in MODE_SUBMIT with this interval's id.
            if (interval.isAllowEdit() && workingHoursSettings.getWorkingHoursConfig().getAllowDeferred() == 1) {
                if (interval.getDuration() == 0) {
                    viewHolder.iconEditIn.setVisibility(View.VISIBLE);
                    viewHolder.iconEditIn.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                    viewHolder.iconEditIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new WorkingHoursScheduler((Activity) context, userSession, null, dialogCallback)
                                    .showWorkingHours(WorkingHoursScheduler.MODE_NONE, WorkingHoursScheduler.MODE_SUBMIT, String.valueOf(interval.getId()));
                        }
                    });
                    viewHolder.iconEditOut.setVisibility(View.GONE);
                } else {
                    viewHolder.iconEditOut.setVisibility(View.VISIBLE);
                    viewHolder.iconEditOut.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                    viewHolder.iconEditOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new WorkingHoursScheduler((Activity) context, userSession, null, dialogCallback)
                                    .showWorkingHours(WorkingHoursScheduler.MODE_NONE, WorkingHoursScheduler.MODE_SUBMIT, String.valueOf(interval.getId()));
                        }
                    });
                    viewHolder.iconEditIn.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iconEditIn.setVisibility(View.GONE);
                viewHolder.iconEditOut.setVisibility(View.GONE);
            }

            // With an out incidence, the out icon becomes a red incidence marker whose tap shows a
            // dialog titled with the incidence name.
            if (interval.getIncidenceOut() != null) {
                viewHolder.iconOut.setImageDrawable(context.getResources().getDrawable(R.drawable.wh_icon_incidence));
                viewHolder.iconOut.setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                viewHolder.iconOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Default body is a localized string between two fixed pieces; a non-empty
                        // incidence comment replaces it entirely.
                        String body = StringDecryptor.decrypt(-6526509490679866966L)
                                + LanguageManager.getString(StringDecryptor.decrypt(-6526509499269801558L))
                                + StringDecryptor.decrypt(-6526509593759082070L);

                        if (!TextUtils.isEmpty(interval.getIncidenceOut().getComment())) {
                            body = interval.getIncidenceOut().getComment();
                        }

                        DialogHelper.showMessageDialog(
                                ((BaseActivity) context),
                                interval.getIncidenceOut().getName(),
                                body
                        );
                    }
                });
            } else {
                // Without an incidence the drawable and listener are reset for recycled holders;
                // the tint is an ARGB int picked by whether the duration is zero.
                viewHolder.iconOut.setImageDrawable(context.getResources().getDrawable(R.drawable.wh_button_out));
                viewHolder.iconOut.setOnClickListener(null);
                if (interval.getDuration() == 0) {
                    viewHolder.iconOut.setColorFilter(-7829368, PorterDuff.Mode.SRC_ATOP);
                } else {
                    viewHolder.iconOut.setColorFilter(-65536, PorterDuff.Mode.SRC_ATOP);
                }
            }

            if (interval.getIncidenceIn() != null) {
                viewHolder.iconIn.setImageDrawable(context.getResources().getDrawable(R.drawable.wh_icon_incidence));
                viewHolder.iconIn.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                viewHolder.iconIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same default body rule as the out incidence above, applied to the in
                        // incidence.
                        String body = StringDecryptor.decrypt(-6526509602349016662L)
                                + LanguageManager.getString(StringDecryptor.decrypt(-6526509610938951254L))
                                + StringDecryptor.decrypt(-6526509705428231766L);

                        if (!TextUtils.isEmpty(interval.getIncidenceIn().getComment())) {
                            body = interval.getIncidenceIn().getComment();
                        }

                        DialogHelper.showMessageDialog(
                                ((BaseActivity) context),
                                interval.getIncidenceIn().getName(),
                                body
                        );
                    }
                });
            } else {

                // Unlike the out side, the in icon keeps the same green tint whatever the
                // duration.
                viewHolder.iconIn.setImageDrawable(context.getResources().getDrawable(R.drawable.wh_button_in));
                viewHolder.iconIn.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                viewHolder.iconIn.setOnClickListener(null);
            }

            // A zero duration is treated as still running: the out text is a fixed label and the
            // total is computed from the in date to the current time, so it reflects the moment of
            // binding and changes only on a rebind.
            if (interval.getDuration() == 0) {
                viewHolder.textOut.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526510409802868310L)));
                viewHolder.total.setText(WorkerUtils.formatDuration(interval.getElapsedSecondsFromInitDate(Calendar.getInstance().getTime())));
            } else {
                // A localized template is filled by replaceOrDefault with the formatted out date;
                // the total comes from the stored duration.
                viewHolder.textOut.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526510504292148822L)),
                        DateUtils.formatDate(interval.getDateOut(), StringDecryptor.decrypt(-6526510560126723670L))));
                viewHolder.total.setText(WorkerUtils.formatDuration(interval.getDuration()));
            }

            // Same template approach for the in date, applied to every interval row whatever its
            // duration.
            viewHolder.textIn.setText(WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526510585896527446L)),
                    DateUtils.formatDate(interval.getDateIn(), StringDecryptor.decrypt(-6526510637436134998L))));

            if (interval.getAutogeneratedOut() == 1) {
                viewHolder.iconEditIn.setVisibility(View.GONE);
                viewHolder.iconEditOut.setVisibility(View.GONE);
                viewHolder.iconAutogenerated.setVisibility(View.VISIBLE);
                viewHolder.iconAutogenerated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (workingHoursSettings.getWorkingHoursConfig().getAllowEdition() == 1) {
                            new WorkingHoursScheduler(
                                    (Activity) context,
                                    userSession,
                                    null,
                                    dialogCallback
                            ).showWorkingHours(WorkingHoursScheduler.MODE_NONE, WorkingHoursScheduler.MODE_BREAK, String.valueOf(interval.getId()));
                        } else {
                            Toast.makeText(
                                    context,
                                    LanguageManager.getString(StringDecryptor.decrypt(-6526509714018166358L)),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                    }
                });
            } else {
                viewHolder.iconAutogenerated.setVisibility(View.GONE);
                viewHolder.iconAutogenerated.setOnClickListener(null);
            }

            // A modified interval gets an icon whose tap only shows a toast.
            if (interval.getModified() == 1) {
                viewHolder.iconModified.setVisibility(View.VISIBLE);
                viewHolder.iconModified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(
                                context,
                                LanguageManager.getString(StringDecryptor.decrypt(-6526509421960390230L)),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
            } else {
                viewHolder.iconModified.setVisibility(View.GONE);
                viewHolder.iconModified.setOnClickListener(null);
            }


        } else if (holder instanceof FooterHolder) {
            final FooterHolder footerHolder = (FooterHolder) holder;

            // isLoading and footerClickListener are read at tap time rather than bind time, so a
            // later setLoading(true) blocks taps even before the rebind takes effect.
            footerHolder.rootView.setOnClickListener(v -> {
                if (!isLoading && footerClickListener != null) {
                    footerClickListener.onClick(v);
                }
            });

            footerHolder.text.setTextColor(WorkerUtils.primaryColor);

            // With no intervals the text is hidden, though the row is still counted and its click
            // listener stays set.
            if (intervals.size() == 0) {
                footerHolder.text.setVisibility(View.GONE);
            } else if (footerClickListener == null) {
                footerHolder.text.setVisibility(View.VISIBLE);
                footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526510663205938774L)));
            } else {
                footerHolder.text.setVisibility(View.VISIBLE);

                if (isLoading) {
                    // Cycles the footer text through three steps while loading
                    final Handler handler = new Handler();
                    // Handler() binds to the looper of the thread running onBindViewHolder, so the
                    // text updates run on that same thread. The first run comes after 300 ms and
                    // later ones every 600 ms: steps 1, 2 and 3 at 300, 900 and 1500 ms, then step
                    // 1 again at 2100 ms.
                    handler.postDelayed(new Runnable() {

                        int step = 0;

                        @Override
                        public void run() {

                            step++;

                            // Once isLoading is false, the run neither changes the text nor
                            // reposts itself, so the loop ends; the rebind caused by setLoading or
                            // addIntervals then sets the final text.
                            if (isLoading) {
                                if (step == 1) {
                                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526509280226469462L)) + StringDecryptor.decrypt(-6526509314586207830L));
                                } else if (step == 2) {
                                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526509323176142422L)) + StringDecryptor.decrypt(-6526509357535880790L));
                                } else if (step == 3) {
                                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526509370420782678L)) + StringDecryptor.decrypt(-6526509404780521046L));
                                }

                                // Resetting to 0 makes the next increment land on step 1 again.
                                if (step == 3) {
                                    step = 0;
                                }

                                handler.postDelayed(this, 600);
                            }
                        }
                    }, 300);

                } else {
                    footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526510714745546326L)));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 1, 2 and 3 map to the header, footer and interval layouts; any other type returns
        // null.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header_chat, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_recyclerview, parent, false);
            return new FooterHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.interval_view, parent, false);
            return new AppViewHolder(view);
        }

        return null;
    }

    @Override
    public Interval getLastInterval() {
        // The list must not be empty; otherwise get(-1) throws IndexOutOfBoundsException.
        return intervals.get(intervals.size() - 1);
    }

    @Override
    public void addIntervals(WorkingHoursInfo workingHoursInfo, ArrayList<Interval> intervals) {
        // New settings drive the permission checks in every later bind and tap.
        this.workingHoursSettings = workingHoursInfo;
        // Appends to the shared list, keeping existing entries, so paging adds rows after the ones
        // already shown.
        this.intervals.addAll(intervals);
        // Ends the loading state so the footer's animation loop stops and taps work again.
        isLoading = false;
        notifyDataSetChanged();
    }

    @Override
    public void clearIntervals() {
        // No notify call here, so the RecyclerView still shows the old rows until something such
        // as addIntervals triggers a refresh.
        this.intervals.clear();
    }

    /**
     * Holds the date text of one header row.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date) TextViewCF date;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one interval row; onBindViewHolder sets the visibility and listeners of
     * each on every bind, because holders are reused between rows.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_interval) LinearLayout layoutInterval;
        @BindView(R.id.icon_out) ImageView iconOut;
        @BindView(R.id.text_out) TextView textOut;
        @BindView(R.id.icon_autogenerated) ImageView iconAutogenerated;
        @BindView(R.id.icon_in) ImageView iconIn;
        @BindView(R.id.text_in) TextView textIn;
        @BindView(R.id.icon_modified) ImageView iconModified;
        @BindView(R.id.icon_edit_in) ImageView iconEditIn;
        @BindView(R.id.icon_edit_out) ImageView iconEditOut;
        @BindView(R.id.total) TextView total;
        @BindView(R.id.check_button) RelativeLayout checkButton;
        @BindView(R.id.check_image) ImageView checkImage;
        @BindView(R.id.check_text) TextView checkText;

        public AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
