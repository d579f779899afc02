package com.valtevel.woworker.ui.events.invitations_list;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Invitation;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.InvitationsResponse;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.fetch.ReportFetcher;

import java.util.ArrayList;

/**
 * Invitados de un evento y su respuesta (/api/event/event_invitations). Se abre desde la
 * publicacion del evento con "event_id", "event_date_id" e "invitees" (numero de invitados).
 */
public class InvitationsEventsActivity extends BaseActivity implements ReportFetcher.ReportCallback {

    private RecyclerView recyclerView;
    private TextViewCF totals;
    private TextViewCF empty;

    private void setupActionBar(int total) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageManager.getString("INVITATIONS") + " (" + total + ")");
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadInvitations(int eventId, int eventDateId) {
        String body = RequestBodyBuilder.buildIdCountBody2(session.getSessionId(), eventId, eventDateId,
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();
        ReportFetcher.fetch(body, this);
    }

    private void openProfile(Coworker coworker) {
        if (session.getConfig().isProfileEnabled()) {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("coworker", coworker);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitations_events);

        recyclerView = findViewById(R.id.invitations_list);
        totals = findViewById(R.id.invitations_totals);
        empty = findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        setupActionBar(getIntent().getIntExtra("invitees", 0));
        loadInvitations(getIntent().getIntExtra("event_id", 0), getIntent().getIntExtra("event_date_id", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSchedule(InvitationsResponse response) {
        dismissProgress();
        if (isFinishing() || isDestroyed()) {
            return;
        }

        ArrayList<Invitation> invitations = response != null ? response.getInvitations() : new ArrayList<Invitation>();
        int confirmed = 0;
        int rejected = 0;
        for (Invitation invitation : invitations) {
            if (String.valueOf(1).equals(invitation.getState())) {
                confirmed++;
            } else if (String.valueOf(2).equals(invitation.getState())) {
                rejected++;
            }
        }

        int total = response != null ? Math.max(response.getTotalInvitations(), invitations.size()) : 0;
        setupActionBar(total);
        totals.setText(total + " (" + confirmed + " \u2713, " + rejected + " \u2717)");
        empty.setVisibility(invitations.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setAdapter(new InvitationsEventsAdapter(this, invitations, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile((Coworker) v.getTag());
            }
        }));
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        handleException(exception);
    }
}
