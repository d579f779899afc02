/*
 * Shows event types as rows, each with a colored icon badge, the title and a check mark on the
 * preselected type. Each bound row stores its EventType as the view tag. The single click listener
 * passed in is attached to every row root, and it reads the clicked type back from that tag. The
 * list given to the constructor is only read here.
 */
package com.valtevel.woworker.ui.events.event_list_selector.list_event_types;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import generated.strings.runtime.StringDecryptor;

import java.util.ArrayList;

public class EventTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<EventType> eventTypes;
    /**
     * May be null; in that case onBindViewHolder does not touch the check mark visibility.
     */
    private final EventType selectedType;
    private View.OnClickListener clickListener;

    public EventTypesAdapter(Context context,
                             ArrayList<EventType> eventTypes,
                             EventType selectedType,
                             View.OnClickListener clickListener) {
        this.context = context;
        this.eventTypes = eventTypes;
        this.selectedType = selectedType;
        this.clickListener = clickListener;
    }

    public ArrayList<EventType> getEventTypes() {
        return eventTypes;
    }

    @Override
    public int getItemCount() {
        return eventTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appVholder = (AppViewHolder) holder;
        EventType eventType = eventTypes.get(position);
        // The tag is how the shared click listener learns which EventType a row shows.
        appVholder.setTag(eventType);
        appVholder.text.setText(eventType.getTitle());

        // Needs the layout_image background to be a GradientDrawable, or the cast fails. The color
        // is applied only when one is present, and Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        GradientDrawable drawable = (GradientDrawable) appVholder.layoutImage.getBackground();
        if (!TextUtils.isEmpty(eventType.getColor())) {
            drawable.setColorFilter(Color.parseColor(eventType.getColor()), PorterDuff.Mode.SRC_ATOP);
        }
        // The icon is tinted white over whatever badge color was set.
        appVholder.image.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // Se carga la imagen
        GlideUtils.forContext(context)
                .load(UrlUtils.rewriteImageUrl(eventType.getIconUrl(), StringDecryptor.decrypt(-6526608893402965590L)))
                .into(appVholder.image);
        // The badge is hidden when there is no icon URL, even though the image load above was
        // still requested.
        if (TextUtils.isEmpty(eventType.getIconUrl())) {
            appVholder.layoutImage.setVisibility(View.GONE);
        } else {
            appVholder.layoutImage.setVisibility(View.VISIBLE);
        }
        appVholder.check.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        if (selectedType != null) {
            // Rows are matched by id rather than by object identity, so any type whose id equals
            // the selected one's gets the check mark.
            if (eventType.getId().equals(selectedType.getId())) {
                appVholder.check.setVisibility(View.VISIBLE);
            } else {
                appVholder.check.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_selector, parent, false);
        // Every row shares the same listener; the clicked item is read from the tag set during
        // binding.
        v.setOnClickListener(clickListener);
        return new AppViewHolder(v);
    }

    /**
     * ViewHolder que contiene las vistas de cada elemento
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_image)
        LinearLayout layoutImage;
        @BindView(R.id.image)
        ImageView image;
        @BindView(butterknife.R.id.text)
        TextView text;
        @BindView(R.id.check)
        ImageView check;
        /**
         * Kept so that setTag can write to the row's root view, the same view passed to super.
         */
        private final View itemView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setTag(Object tag) {
            itemView.setTag(tag);
        }
    }
}
