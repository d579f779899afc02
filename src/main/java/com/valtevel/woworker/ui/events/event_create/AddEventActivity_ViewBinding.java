/*
 * Wires the views of the event-creation screen into fields of AddEventActivity, and clears them
 * again on unbind. The one-argument constructor looks the views up under the activity's window
 * decor view. The two-argument form does the same lookups under any given root. Each lookup goes
 * through ButterKnife's Utils.findRequiredViewAsType, which fails with an error naming the field
 * if the id is missing or the view has another type. unbind must follow a successful bind and may
 * run only once, because a second call throws.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.story.AddPhotoView;

public class AddEventActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. unbind sets it to null, and that is how a repeated unbind
     * is detected.
     */
    private AddEventActivity target;

    public AddEventActivity_ViewBinding(AddEventActivity target) {
        // Looks up under the decor view so the lookups see the whole window content. The
        // activity's layout must therefore be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddEventActivity_ViewBinding(AddEventActivity target, View source) {
        this.target = target;

        // Every field is required. A view absent from the layout, or of a different class, stops
        // construction with an exception, and the fields assigned before it stay set.
        target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.edit_text_title, "field 'editTextTitle'", EditText.class);
        target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.from_date, "field 'tvFromDate'", TextViewCF.class);
        target.tvToDate = Utils.findRequiredViewAsType(source, R.id.to_date, "field 'tvToDate'", TextViewCF.class);
        target.addEventType = Utils.findRequiredViewAsType(source, R.id.add_event_type, "field 'addEventType'", TextViewCF.class);
        target.addLocation = Utils.findRequiredViewAsType(source, R.id.add_location, "field 'addLocation'", TextViewCF.class);
        target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.edit_text_message, "field 'editTextMessage'", MultiAutoCompleteTextView.class);
        target.addPhotoView = Utils.findRequiredViewAsType(source, R.id.addPhotoView, "field 'addPhotoView'", AddPhotoView.class);
        target.informativeEvent = Utils.findRequiredViewAsType(source, R.id.informative_event, "field 'informativeEvent'", SwitchCF.class);
        target.visibleGuests = Utils.findRequiredViewAsType(source, R.id.visible_guest, "field 'visibleGuests'", SwitchCF.class);
        target.guestInvite = Utils.findRequiredViewAsType(source, R.id.guest_invite, "field 'guestInvite'", SwitchCF.class);
        target.selectGuests = Utils.findRequiredViewAsType(source, R.id.select_guests, "field 'selectGuests'", RelativeLayout.class);
        target.buttonFromDate = Utils.findRequiredViewAsType(source, R.id.button_from_date, "field 'buttonFromDate'", LinearLayout.class);
        target.buttonToDate = Utils.findRequiredViewAsType(source, R.id.button_to_date, "field 'buttonToDate'", LinearLayout.class);
        target.buttonEventType = Utils.findRequiredViewAsType(source, R.id.button_event_type, "field 'buttonEventType'", LinearLayout.class);
        target.buttonLocation = Utils.findRequiredViewAsType(source, R.id.button_location, "field 'buttonLocation'", LinearLayout.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", TextViewCF.class);
    }

    @Override
    public void unbind() {
        // Copies to a local first, so the fields can still be reached after the guard marks this
        // binding as spent.
        AddEventActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference, so the activity holds none of these views after unbind.
        target.editTextTitle = null;
        target.tvFromDate = null;
        target.tvToDate = null;
        target.addEventType = null;
        target.addLocation = null;
        target.editTextMessage = null;
        target.addPhotoView = null;
        target.informativeEvent = null;
        target.visibleGuests = null;
        target.guestInvite = null;
        target.selectGuests = null;
        target.buttonFromDate = null;
        target.buttonToDate = null;
        target.buttonEventType = null;
        target.buttonLocation = null;
        target.nextButton = null;
    }
}
