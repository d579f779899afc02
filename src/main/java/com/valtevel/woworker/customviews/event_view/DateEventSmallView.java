/*
 * Compact view that shows an event date split into day, month and time, on a container tinted with
 * the app's primary colour. Construction inflates the layout into this view and binds its children
 * through the inner holder. After that, setDate parses the string and fills the three labels, and
 * it may be called again to replace them.
 */
package com.valtevel.woworker.customviews.event_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.WorkerUtils;

import protection.strings.decoder.StringDecryptor;

/**
 * Vista de fecha/hora genérica
 */
public class DateEventSmallView extends LinearLayout {

    /**
     * Assigned once in initView from the constructor; setDate relies on it being set.
     */
    private AppViewHolder viewHolder;

    public DateEventSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526444842832127574L));
        // Inflating with this view as root attaches the layout's children to it, so the holder
        // binds against views that live inside this view.
        View v = inflater.inflate(R.layout.date_event_small_view, this);

        viewHolder = new AppViewHolder(v);
    }

    public void setDate(String dateString) {

        DateParts parts = WorkerUtils.parseEventItem(dateString);

        // Tints the container's existing background, so the layout must give the container a
        // background drawable for getBackground to return one.
        viewHolder.llContainer.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        viewHolder.tvDay.setText(parts.getDay());
        viewHolder.tvMonth.setText(parts.getMonth());
        viewHolder.tvTime.setText(parts.getTime());
    }

    /**
     * Inner holder whose fields stay package-visible so the binding class can assign them
     * directly.
     */
    public class AppViewHolder {
        @BindView(R.id.container)
        LinearLayout llContainer;

        @BindView(R.id.date_event_day)
        TextViewCF tvDay;

        @BindView(R.id.date_event_month)
        TextViewCF tvMonth;

        @BindView(R.id.date_event_time)
        TextViewCF tvTime;

        public AppViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
