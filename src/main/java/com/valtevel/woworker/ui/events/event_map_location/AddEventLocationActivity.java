package com.valtevel.woworker.ui.events.event_map_location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.customviews.ButtonViewCF;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;

/**
 * Elegir una ubicacion: una direccion escrita y, si se activa el mapa, el punto bajo el marcador.
 * Devuelve el resultado 120 con "location" (LocationEvent). Se abre desde la lista de ubicaciones
 * de un evento y, con "location_edit", desde el selector de adjuntos (ubicacion del chat), que
 * muestra el mapa directamente.
 */
public class AddEventLocationActivity extends BaseActivity implements AddEventLocationView {

    @BindView(R.id.mapview) CustomMapView map;
    @BindView(R.id.title_location) TextViewCF titleLocation;
    @BindView(R.id.edit_text_location) EditText editTextLocation;
    @BindView(R.id.save) RelativeLayout save;
    @BindView(R.id.location_pin) ImageView locationPin;
    @BindView(R.id.location_pin_shadow) ImageView locationPinShadow;
    @BindView(R.id.container) RelativeLayout container;
    @BindView(R.id.save_location) TextViewCF saveLocation;
    @BindView(R.id.layout_map) RelativeLayout layoutMap;
    @BindView(R.id.show_map) SwitchCF showMap;
    @BindView(R.id.title_map) TextViewCF titleMap;
    @BindView(R.id.layout_permissions) RelativeLayout layoutPermissions;
    @BindView(R.id.textView_permissions) TextViewCF tvPermissions;
    @BindView(R.id.button_settings) ButtonViewCF buttonSettings;

    private AddEventLocationPresenter presenter;
    private boolean mapVisible = false;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageManager.getString("LOCATION"));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupMap() {
        // Only tiles already cached on the device: the app calls no outside address
        map.setUseDataConnection(false);
        map.setMultiTouchControls(true);
        map.getController().setZoom(16.0);
        map.setView(this);
    }

    private void showPermissionsRequest() {
        layoutPermissions.setVisibility(View.VISIBLE);
        layoutMap.setVisibility(View.GONE);
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Sube el marcador mientras se mueve el mapa (lo llama CustomMapView).
     */
    public void animatePinLift() {
        locationPin.animate().translationY(-locationPin.getHeight() / 3f).setDuration(150).start();
        locationPinShadow.animate().alpha(0.4f).setDuration(150).start();
    }

    /**
     * Baja el marcador al soltar el mapa (lo llama CustomMapView).
     */
    public void animatePinDrop() {
        locationPin.animate().translationY(0).setDuration(150).start();
        locationPinShadow.animate().alpha(1f).setDuration(150).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event_location);
        ButterKnife.bind(this);
        setupActionBar();
        setupMap();

        save.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        locationPin.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        buttonSettings.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        layoutMap.setVisibility(View.GONE);
        layoutPermissions.setVisibility(View.GONE);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.validateAddress(editTextLocation.getText().toString().trim());
            }
        });

        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        presenter = new AddEventLocationPresenter(this, getIntent());

        if (presenter.isEditMode()) {
            // Location to share: the map is the point of the screen
            showMap.setVisibility(View.GONE);
            titleMap.setVisibility(View.GONE);
            showPermissionsRequest();
            presenter.checkPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCreateScreen() {
        titleLocation.setText(LanguageManager.getString("LOCATION"));
        titleMap.setText(LanguageManager.getString("ENABLE_LOCATION"));
        saveLocation.setText(LanguageManager.getString("SAVE"));
        WorkerUtils.tintSwitch(showMap, Color.GRAY);

        showMap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WorkerUtils.tintSwitch(showMap, isChecked ? WorkerUtils.primaryColor : Color.GRAY);
                if (isChecked) {
                    showPermissionsRequest();
                    presenter.checkPermissions();
                } else {
                    mapVisible = false;
                    layoutMap.setVisibility(View.GONE);
                    layoutPermissions.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showAddressSaved() {
        hideKeyboard();

        String latitude = "";
        String longitude = "";
        if (mapVisible) {
            IGeoPoint center = map.getMapCenter();
            latitude = String.valueOf(center.getLatitude());
            longitude = String.valueOf(center.getLongitude());
        }

        Intent result = new Intent();
        result.putExtra("location", new LocationEvent(editTextLocation.getText().toString().trim(), latitude, longitude));
        setResult(120, result);
        finish();
    }

    @Override
    public void setMapVisible(boolean permissionGranted) {
        mapVisible = permissionGranted;
        if (permissionGranted) {
            layoutPermissions.setVisibility(View.GONE);
            layoutMap.setVisibility(View.VISIBLE);
            updateMapLocation();
        } else {
            showPermissionsRequest();
        }
    }

    /**
     * Centra el mapa en la ultima posicion conocida del dispositivo.
     */
    @Override
    public void updateMapLocation() {
        if (!mapVisible) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }

        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (best != null) {
            map.getController().setCenter(new GeoPoint(best.getLatitude(), best.getLongitude()));
        }
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
