package com.valtevel.woworker.ui.profile.vacations;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.ui.profile.vacations.vacation_request.ListVacationsRequestActivity;
import com.valtevel.woworker.ui.profile.vacations.vacations_add_request.AddVacationsActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Vacation and absence calendar with the day balances of the logged-in user, or, with the extra
 * "ticket" (a labour request opened from its detail), the calendar of that request's requester.
 */
public class VacationsActivity extends BaseActivity implements VacationsTicketsView {

    private static final int ADD_VACATION_CODE = 418;
    private static final int REQUESTS_CODE = 419;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout ticketHeader;
    private TextView ticketInfo;
    private FloatingActionButton fab;

    private String title = "";
    private VacationsTicketsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacations);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress);
        ticketHeader = findViewById(R.id.ticket_header);
        ticketInfo = findViewById(R.id.ticket_info);
        fab = findViewById(R.id.fab);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VacationsActivity.this, AddVacationsActivity.class);
                intent.putExtra("active_years", presenter.getYears());
                startActivityForResult(intent, ADD_VACATION_CODE);
            }
        });

        presenter = new VacationsTicketsPresenter(this, getIntent());
        setupActionBar();
    }

    private int getScreenColor() {
        return presenter == null || TextUtils.isEmpty(presenter.getGuid())
                ? R.color.vacations_1 : R.color.profile_incidences_1;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + TextUtils.htmlEncode(title) + "</font>"));

        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);

        int color = ContextCompat.getColor(this, getScreenColor());
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == ADD_VACATION_CODE || requestCode == REQUESTS_CODE) && resultCode == RESULT_OK) {
            presenter.reloadData();
        }
    }

    @Override
    public void setAdapter(Object adapter) {
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
    }

    // Own calendar with requests enabled: the button to ask for new days
    @Override
    public void showInteractiveTip() {
        fab.show();
    }

    @Override
    public void openRequestDetail(DaysBalance data) {
        Intent intent = new Intent(this, ListVacationsRequestActivity.class);
        intent.putExtra("vacations", data);
        // A labour request of someone else is only looked at: no new requests from its list
        if (!TextUtils.isEmpty(presenter.getGuid())) {
            intent.putExtra("year", presenter.getGuid());
        }
        startActivityForResult(intent, REQUESTS_CODE);
    }

    @Override
    public void showEmployeeName(String name) {
        Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRequests(ArrayList<CalendarDay> requestDays, int day, int month) {
        DialogHelper.showCalendarDaysDialog(this, requestDays, day, month, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openRequestDetail(presenter.getData());
            }
        });
    }

    @Override
    public void showTicketInfo() {
        ticketInfo.setText(LanguageManager.getString("VACATIONS_TICKET_INFO"));
        ticketInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String laborRequestName) {
        title = laborRequestName != null ? laborRequestName : "";
        if (presenter != null) {
            setupActionBar();
        }
    }

    @Override
    public void showTicketHeader() {
        ticketHeader.setVisibility(View.VISIBLE);
        ticketHeader.setBackgroundColor(getResources().getColor(R.color.profile_incidences_1));
    }

    @Override
    public void showContent() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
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
    public void showMessage(String title, String errorMessage) {
        if (isActivityAlive()) {
            DialogHelper.showMessageDialog(this, title, errorMessage);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
