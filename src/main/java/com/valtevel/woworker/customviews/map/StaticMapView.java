package com.valtevel.woworker.customviews.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.event_view.DefaultStandOutView;

import java.util.ArrayList;

/**
 * Ubicacion de un evento o compartida en el chat: icono de ubicacion con el nombre del sitio
 * (y sus coordenadas). Al pulsarla se abre la ubicacion en la aplicacion de mapas del dispositivo.
 */
public class StaticMapView extends DefaultStandOutView {

    public static final int MODE_DETAIL = 1;
    public static final int MODE_CHAT = 2;

    private final Activity activity;
    private final int mode;
    private final String title;
    private final String latitude;
    private final String longitude;

    public StaticMapView(Activity activity, int mode, String title, String latitude, String longitude) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        bind();
    }

    public StaticMapView(Activity activity, MsgChat message, ArrayList<MsgChat> messages) {
        this(activity, MODE_CHAT, location(message).getTitle(), location(message).getLatitude(),
                location(message).getLongitude());
    }

    private static LocationEvent location(MsgChat message) {
        return message.getLocationEvent() != null ? message.getLocationEvent() : new LocationEvent();
    }

    private String getCoordinates() {
        return latitude + "," + longitude;
    }

    private void bind() {
        setIcon(R.drawable.wallcell_icon_event_location);

        if (TextUtils.isEmpty(title)) {
            setText(getCoordinates());
        } else if (mode == MODE_CHAT) {
            setText(title + "\n" + getCoordinates());
        } else {
            setText(title);
        }

        setOnClickListener(v -> openMap());
    }

    /**
     * Abre la ubicacion (geo:lat,lng?q=lat,lng(titulo)) en una aplicacion de mapas.
     */
    private void openMap() {
        String query = getCoordinates();
        if (!TextUtils.isEmpty(title)) {
            query += "(" + title + ")";
        }

        Uri uri = Uri.parse("geo:" + getCoordinates() + "?q=" + Uri.encode(query));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
