package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.ComparativeDay;
import com.valtevel.woworker.beans.ComparativeItem;
import com.valtevel.woworker.beans.ComparativeRequest;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Card of one person in the vacation comparison: photo, name, requested periods and one cell
 * a day of the request, coloured with the absence of that day (two colours when two overlap).
 */
public class CompareVacationsController extends LinearLayout {

    private final ComparativeItem item;

    public CompareVacationsController(Context context, ComparativeItem item) {
        super(context);
        this.item = item;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.compare_vacations_item, this);
        CircleImageView image = view.findViewById(R.id.image_user);
        TextView name = view.findViewById(R.id.name);
        TextView periods = view.findViewById(R.id.periods);
        LinearLayout days = view.findViewById(R.id.days_container);

        GlideUtils.forContext(getContext()).load(item.getImage()).into(image);
        name.setText(item.getName());
        name.setTextColor(getResources().getColor(item.isHeader() ? R.color.profile_incidences_1 : R.color.text_normal));

        StringBuilder text = new StringBuilder();
        if (item.getRequestedPeriods() != null) {
            for (ComparativeRequest request : item.getRequestedPeriods()) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(DateUtils.convertFormat(request.getStartRequestDate(), "yyyy-MM-dd", "dd/MM"));
                if (!TextUtils.equals(request.getStartRequestDate(), request.getEndRequestDate())) {
                    text.append(" - ").append(DateUtils.convertFormat(request.getEndRequestDate(), "yyyy-MM-dd", "dd/MM"));
                }
                if (!TextUtils.isEmpty(request.getInfo())) {
                    text.append(" ").append(request.getInfo());
                }
            }
        }
        periods.setText(text.toString());
        periods.setVisibility(text.length() > 0 ? VISIBLE : GONE);

        days.removeAllViews();
        if (item.getComparativeDays() != null) {
            for (ComparativeDay day : item.getComparativeDays()) {
                days.addView(createDayCell(day));
            }
        }
    }

    private View createDayCell(ComparativeDay day) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(0, AppUtils.dpToPx(16), 1);
        params.setMargins(AppUtils.dpToPx(1), 0, AppUtils.dpToPx(1), 0);
        cell.setLayoutParams(params);
        cell.addView(createColorPart(day.getPrimaryColor()));
        if (!TextUtils.isEmpty(day.getSecondaryColor())) {
            cell.addView(createColorPart(day.getSecondaryColor()));
        }
        return cell;
    }

    private View createColorPart(String color) {
        View part = new View(getContext());
        part.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(TextUtils.isEmpty(color) ? getResources().getColor(R.color.black30) : Color.parseColor(color));
        part.setBackground(drawable);
        return part;
    }
}
