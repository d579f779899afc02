/*
 * Renders each CalendarDay as one list row. A private helper builds each of the four strings for
 * type, period, date and info. onBindViewHolder joins them and places spans by adding up their
 * lengths, so each helper's return value must be exactly the text of its part. The status label's
 * background is tinted with the day's colour. A comment line, with the reviser's name when
 * present, is shown only when the day has a comment.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

import generated.strings.decoder.StringDecryptor;

public class VacationsRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, not copied; getItemCount and binding read it directly, so changes show
     * only after the adapter is notified.
     */
    private final ArrayList<CalendarDay> days;

    public VacationsRequestAdapter(Activity activity, ArrayList<CalendarDay> days) {
        this.activity = activity;
        this.days = days;
    }

    /**
     * The fields are package-visible so the ItemHolder binding class can assign them.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.separator)
        View separator;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemHolder instances.
        ItemHolder itemHolder = (ItemHolder) holder;

        CalendarDay day = days.get(position);

        String typeText = getTypeText(day);
        String periodText = getPeriodText(day);
        String dateText = getDateText(day);
        String infoText = getInfoText(day);

        String statusText = getStatusText(day);

        // Example with typeText of 10 chars, periodText 20 and dateText 15: bold covers 0–30, and
        // the text_normal colour and 0.9 size cover 30–45. infoText from 45 on keeps only the
        // black span.
        SpannableString text = new SpannableString(typeText + periodText + dateText + infoText);
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, typeText.length() + periodText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_normal)),typeText.length() + periodText.length(), typeText.length() + periodText.length() + dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(0.9f), typeText.length() + periodText.length(), typeText.length() + periodText.length() + dateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        itemHolder.tvText.setText(text);
        itemHolder.tvStatus.setText(statusText);
        // day.getColor must be a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise it throws IllegalArgumentException.
        itemHolder.tvStatus.getBackground().setColorFilter(Color.parseColor(day.getColor()), PorterDuff.Mode.SRC_ATOP);

        // Both branches set visibility explicitly, because a recycled holder would otherwise keep
        // the previous row's state.
        if (TextUtils.isEmpty(day.getComment())) {
            itemHolder.tvComment.setVisibility(View.GONE);
        } else {
            String commentText = day.getComment();
            if (!TextUtils.isEmpty(day.getReviserName())) {
                // The grey-styled tail is placed from day.getComment().length() onwards, so the
                // separator string and the reviser name both get the text_normal colour and 0.9
                // size.
                commentText += StringDecryptor.decrypt(-6526483012206487126L) + day.getReviserName();
            }
            SpannableString commentSpannable = new SpannableString(commentText);
            commentSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, commentSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(day.getReviserName())) {
                commentSpannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_normal)), day.getComment().length(), commentSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentSpannable.setSpan(new RelativeSizeSpan(0.9f), day.getComment().length(), commentSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            itemHolder.tvComment.setText(commentSpannable);
            itemHolder.tvComment.setVisibility(View.VISIBLE);
        }
    }

    private String getStatusText(CalendarDay day) {
        return day.getNameStatus();
    }

    private String getInfoText(CalendarDay day) {
        // A null or empty info yields a fixed string instead of the prefixed info text.
        if (TextUtils.isEmpty(day.getInfo())) {
            return StringDecryptor.decrypt(-6526483020796421718L);
        }
        return StringDecryptor.decrypt(-6526483025091389014L)
                + day.getInfo();
    }

    private String getDateText(CalendarDay day) {
        // The default string is kept when the date is null or empty. Otherwise a localized label
        // is followed by the date, converted by DateUtils.reformatDate between the two patterns
        // given.
        String result = StringDecryptor.decrypt(-6526483184005178966L);
        if (!TextUtils.isEmpty(day.getDate())) {
            result = LanguageManager.getString(StringDecryptor.decrypt(-6526483188300146262L))
                    + StringDecryptor.decrypt(-6526483235544786518L) + DateUtils.reformatDate(day.getDate(),
                    StringDecryptor.decrypt(-6526483244134721110L), StringDecryptor.decrypt(-6526483291379361366L));
        }
        return result;
    }

    private String getPeriodText(CalendarDay day) {
        String result = StringDecryptor.decrypt(-6526483338624001622L);
        String suffix = StringDecryptor.decrypt(-6526483342918968918L);
        // When start and end fall on the same day under this pattern, a single localized label
        // plus the start date is used. Otherwise WorkerUtils.replacePlaceholders fills a localized
        // period template with the reformatted start and end dates.
        if (DateUtils.isSameDayWithFormat(day.getStartDate(), day.getEndDate(), StringDecryptor.decrypt(-6526483347213936214L))) {
            result = LanguageManager.getString(StringDecryptor.decrypt(-6526483394458576470L))
                    + StringDecryptor.decrypt(-6526483411638445654L)
                    + DateUtils.reformatDate(day.getStartDate(), StringDecryptor.decrypt(-6526483420228380246L),
                    StringDecryptor.decrypt(-6526483467473020502L));
        } else {
            String period = LanguageManager.getString(StringDecryptor.decrypt(-6526483514717660758L));
            result = WorkerUtils.replacePlaceholders(period,
                    DateUtils.reformatDate(day.getStartDate(), StringDecryptor.decrypt(-6526483549077399126L),
                            StringDecryptor.decrypt(-6526483596322039382L)),
                    DateUtils.reformatDate(day.getEndDate(), StringDecryptor.decrypt(-6526483643566679638L),
                            StringDecryptor.decrypt(-6526483690811319894L)));
        }

        // A half-day request swaps the default suffix for a localized string wrapped in two fixed
        // pieces. Either way the result ends with the suffix plus a fixed tail.
        if (day.isHalfDay()){
            suffix = StringDecryptor.decrypt(-6526483738055960150L) +
                    LanguageManager.getString(StringDecryptor.decrypt(-6526483750940862038L)) +
                    StringDecryptor.decrypt(-6526483789595567702L);
        }

        result += suffix + StringDecryptor.decrypt(-6526483798185502294L);

        return result;
    }

    private String getTypeText(CalendarDay day) {
        String result;

        // Type 0 gets a fixed string with no localized label. Type 1 gets its own label. Every
        // other value, including negatives, takes the else label. Both non-zero branches append
        // the same trailing string.
        if (day.getType() == 0) {
            result = StringDecryptor.decrypt(-6526483042271258198L);
        } else if (day.getType() == 1) {
            result = LanguageManager.getString(StringDecryptor.decrypt(-6526483046566225494L)) +
                    StringDecryptor.decrypt(-6526483175415244374L);
        } else {
            result = LanguageManager.getString(StringDecryptor.decrypt(-6526483110990734934L)) +
                    StringDecryptor.decrypt(-6526483175415244374L);
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacation_request, parent, false);
        return new ItemHolder(v);
    }
}
