/*
 * An osmdroid map view that tells its activity when a touch starts and ends, so the activity can
 * lift and drop its location pin. The map then handles the touch as usual.
 */
package com.valtevel.woworker.ui.events.event_map_location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;

public class CustomMapView extends MapView {

    /**
     * Must be set through setView before the first touch, since onTouchEvent dereferences it with
     * no null check.
     */
    private AddEventLocationActivity activity;

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lift the pin while the map is touched and drop it again on release
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.animatePinLift();
                break;
            case MotionEvent.ACTION_UP:
                activity.animatePinDrop();
                break;
        }
        // The event is always passed on to MapView, so panning and zooming still work; the pin
        // calls do not consume it.
        return super.onTouchEvent(event);
    }


    public void setView(AddEventLocationActivity activity) {
        this.activity = activity;
    }
}
