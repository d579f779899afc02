/*
 * Hosts a searchable list in which the user picks either an event type or a location, then hands
 * the choice back to the calling activity as a result. onCreate binds the views and asks
 * EventListPresenterMap for the presenter that matches the intent's type extra, which is 0 when
 * absent, and then starts that presenter. The presenter drives this class through the
 * EventListView callbacks to set the title, fill the RecyclerView, show the empty text and report
 * errors. Typing, the search key and the clear button all forward to the presenter's search. A
 * pick ends in returnSelected, which sets a result code and finishes.
 */
package com.valtevel.woworker.ui.events.event_list_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.events.event_map_location.AddEventLocationActivity;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.WorkerUtils;

import generated.strings.runtime.StringDecryptor;

/**
 * Activity que gestiona la selección de un tipo de evento o de una ubicación
 */
public class AddEventListSelectorActivity extends BaseActivity implements EventListView{
    @BindView(R.id.searchField)
    ClearableEditText searchField;
    @BindView(R.id.gradient)
    LinearLayout gradient;
    @BindView(R.id.view_map)
    RelativeLayout viewMap;
    @BindView(R.id.text_view_empty)
    TextViewCF textViewEmpty;
    @BindView(R.id.location_list)
    RecyclerView locationList;

    /**
     * Chosen once in onCreate and then used by every search listener set up there.
     */
    private EventListPresenter presenter;
    /**
     * Holds the presenters built for this screen; only the one returned by getPresenter is
     * started.
     */
    private EventListPresenterMap presenterMap;

    @Override
    public void returnSelected(Object selected) {
        hideKeyboard();
        if (selected instanceof EventType) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(StringDecryptor.decrypt(-6526607819661141590L), (EventType) selected);
            setResult(134, returnIntent);
            finish();
        } else if (selected instanceof LocationEvent) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(StringDecryptor.decrypt(-6526607866905781846L), (LocationEvent) selected);
            setResult(120, returnIntent);
            finish();
        }
    }

    @Override
    public void setMapButtonEnabled(boolean enabled) {
        if (enabled) {
            gradient.setVisibility(View.VISIBLE);
            viewMap.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            viewMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocationMap();
                }
            });
        } else {
            gradient.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideKeyboard() {
        // getCurrentFocus is null when no view holds focus; with no window token to hide the
        // keyboard from, nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = ((InputMethodManager) getSystemService(StringDecryptor.decrypt(-6526607725171861078L)));
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void showEmptyMessage(String messageEmpty, boolean shouldShow) {
        if (shouldShow) {
            textViewEmpty.setVisibility(View.VISIBLE);
            textViewEmpty.setText(messageEmpty);
        } else {
            textViewEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // Each call uses getSupportActionBar directly, so this needs an activity that has an
        // action bar. The up indicator is replaced with the back icon, tinted in the primary
        // color.
        getSupportActionBar().setTitle(title);
        Drawable toolbarIconDrawable = getResources().getDrawable(R.drawable.ic_action_back);
        toolbarIconDrawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(toolbarIconDrawable);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public RecyclerView getLocationList() {
        return locationList;
    }

    @Override
    public void errorService(HappyException cause) {
        handleException(cause);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than this activity; the event type presenter uses
        // it for its repository and calls getActivity when it builds the adapter.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        // The message is set before the progress is shown so that the indicator carries the new
        // text; finishLoading dismisses it.
        super.setProgressMessage(message);
        super.showProgress();
    }

    /**
     * Método que abre el mapa con las ubicaciones
     */
    public void openLocationMap() {
        // Request code 100 is never checked on return, because onActivityResult acts on the result
        // code alone.
        startActivityForResult(new Intent(this, AddEventLocationActivity.class), 100);
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this, title, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Only result code 120 is handled. The map screen's LocationEvent goes to returnSelected,
        // which sends it on with the same code 120 and finishes, so a location picked on the map
        // reaches this activity's caller as if it had been picked from the list. Any other code
        // leaves this screen open.
        switch (resultCode) {
            case 120:
                returnSelected((LocationEvent) i.getSerializableExtra(StringDecryptor.decrypt(-6526607781006435926L)));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_location_list);

        ButterKnife.bind(this);

        WorkerUtils.styleEditText(searchField);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Intent data = this.getIntent();

        presenterMap = new EventListPresenterMap(this, data);
        // The type extra selects the presenter: 0, which is also the default when the extra is
        // missing, gives the event type list, and 1 gives the location list. initPresenter runs
        // after the views are bound because it sets the title and fills locationList.
        presenter = presenterMap.getPresenter(this.getIntent().getIntExtra(StringDecryptor.decrypt(-6526607703697024598L),0));
        presenter.initPresenter();

        // Gives the list a vertical, non-reversed layout for whatever adapter the presenter
        // installs.
        locationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView tv, int actionId, KeyEvent event) {
                // Only the keyboard's search action counts here. It passes shouldGoBack as true,
                // which lets the presenter return a single remaining match at once. Returning
                // false lets the default editor action handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String strSearch = tv.getText().toString();
                    presenter.search(strSearch.toString(), true);
                }
                return false;
            }
        });
        searchField.setListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the field runs the search again with a fixed string and shouldGoBack
                // false, so the list is filtered again without closing the screen.
                presenter.search(StringDecryptor.decrypt(-6526609056611722838L), false);
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field searches with a fixed string. Otherwise the list is filtered live
                // only once the text reaches Constants.retryCount characters, and shorter text
                // leaves the last result on screen. Live filtering never closes the screen because
                // shouldGoBack is false.
                if (s.toString().length() == 0) {
                    presenter.search(StringDecryptor.decrypt(-6526607905560487510L), false);
                } else if (s.toString().length() >= Constants.retryCount) {
                    presenter.search(s.toString().toString(), false);
                }
            }
        });
    }


}
