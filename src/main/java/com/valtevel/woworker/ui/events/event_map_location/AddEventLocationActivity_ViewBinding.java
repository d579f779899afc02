/*
 * Binds and unbinds the views of AddEventLocationActivity. The constructors look up fourteen views
 * by layout ID and store them in the activity's fields. unbind clears those same fields and drops
 * the reference to the activity. Lookups run against the view tree, so binding must follow
 * setContentView. unbind may run only once.
 */
package com.valtevel.woworker.ui.events.event_map_location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class AddEventLocationActivity_ViewBinding implements Unbinder {
  public AddEventLocationActivity_ViewBinding(AddEventLocationActivity target) {
    // Uses the window's decor view as the lookup root, so every ID in the activity's content
    // layout is in reach from here.
    this(target, target.getWindow().getDecorView());
  }

  public AddEventLocationActivity_ViewBinding(AddEventLocationActivity target, View source) {
    this.target = target;

    // Each lookup is required. Butter Knife's findRequiredViewAsType throws if the ID is absent or
    // the view is not of the given class, and the quoted field name goes into that error message.
    target.map = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'map'", CustomMapView.class);
    target.titleLocation = Utils.findRequiredViewAsType(source, R.id.title_location, "field 'titleLocation'", TextViewCF.class);
    target.editTextLocation = Utils.findRequiredViewAsType(source, R.id.edit_text_location, "field 'editTextLocation'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", RelativeLayout.class);
    target.locationPin = Utils.findRequiredViewAsType(source, R.id.location_pin, "field 'locationPin'", ImageView.class);
    target.locationPinShadow = Utils.findRequiredViewAsType(source, R.id.location_pin_shadow, "field 'locationPinShadow'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.saveLocation = Utils.findRequiredViewAsType(source, R.id.save_location, "field 'saveLocation'", TextViewCF.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
    target.showMap = Utils.findRequiredViewAsType(source, R.id.show_map, "field 'showMap'", SwitchCF.class);
    target.titleMap = Utils.findRequiredViewAsType(source, R.id.title_map, "field 'titleMap'", TextViewCF.class);
    target.layoutPermissions = Utils.findRequiredViewAsType(source, R.id.layout_permissions, "field 'layoutPermissions'", RelativeLayout.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.textView_permissions, "field 'tvPermissions'", TextViewCF.class);
    target.buttonSettings = Utils.findRequiredViewAsType(source, R.id.button_settings, "field 'buttonSettings'", ButtonViewCF.class);
  }

  @Override
  public void unbind() {
    AddEventLocationActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds references to these views after
    // unbinding.
    target.map = null;
    target.titleLocation = null;
    target.editTextLocation = null;
    target.save = null;
    target.locationPin = null;
    target.locationPinShadow = null;
    target.container = null;
    target.saveLocation = null;
    target.layoutMap = null;
    target.showMap = null;
    target.titleMap = null;
    target.layoutPermissions = null;
    target.tvPermissions = null;
    target.buttonSettings = null;
  }

  private AddEventLocationActivity target;
}
