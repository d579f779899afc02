package com.valtevel.woworker.ui.events.event_list_selector.list_locations;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * Filas de la lista de ubicaciones: el nombre y una marca en la elegida.
 */
class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.LocationHolder> {

    private final ArrayList<LocationEvent> locations;
    private final LocationEvent selected;
    private final View.OnClickListener clickListener;

    LocationListAdapter(ArrayList<LocationEvent> locations, LocationEvent selected, View.OnClickListener clickListener) {
        this.locations = locations;
        this.selected = selected;
        this.clickListener = clickListener;
    }

    ArrayList<LocationEvent> getLocations() {
        return locations;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_location, parent, false);
        v.setOnClickListener(clickListener);
        return new LocationHolder(v);
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        LocationEvent location = locations.get(position);
        holder.itemView.setTag(location);
        holder.text.setText(location.getTitle());
        holder.check.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        boolean isSelected = selected != null && !TextUtils.isEmpty(selected.getId())
                && selected.getId().equals(location.getId());
        holder.check.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView check;

        LocationHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_location);
            check = itemView.findViewById(R.id.check);
        }
    }
}
