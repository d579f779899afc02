package com.valtevel.woworker.ui.reports.add_ticket;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericContainerView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFormListener;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.ticket.ListFetcher;
import com.valtevel.woworker.utils.api.ticket.TicketLoader;
import com.valtevel.woworker.utils.api.ticket.TicketStatusLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * The form of a ticket (generic fields: text, dates, IBAN, files, images, videos, products...).
 * A new ticket of a category (extra "type_ticket", or the category id in "type" with an optional
 * screenshot "uri"): the fields come from /api/ticket/get_category_config and the answers go to
 * /api/ticket/add_advanced_ticket. More data for an existing ticket (extras "guid", "action_id",
 * "ticket_comment_messages", "ticketAction"): the answers go to /api/ticket/add_more_data_ticket
 * and the screen closes with result 147.
 */
public class AddTicketActivity extends BaseActivity implements GenericFormListener,
        ListFetcher.ListCallback, TicketStatusLoader.TicketStatusListener, TicketLoader.TicketListener {

    private static final int PRODUCT_CODE = 430;
    private static final int PRODUCT_RESULT = 146;
    private static final int DOCUMENT_CODE = 125;
    private static final int CONFIDENTIAL_DOCUMENT_CODE = 150;
    private static final int MORE_DATA_RESULT = 147;

    private TextView instructions;
    private LinearLayout container;
    private ButtonView sendButton;

    private GenericContainerView formView;
    private TypeTicket typeTicket;
    private int categoryId = -1;
    private String ticketGuid;
    private String actionId;
    private Uri screenshotUri;
    private boolean moreDataMode;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);
        instructions = findViewById(R.id.instructions);
        container = findViewById(R.id.container);
        sendButton = findViewById(R.id.send);

        sendButton.setText(LanguageManager.getString("SEND"));
        sendButton.setColorButton(getResources().getColor(R.color.profile_incidences_1));
        sendButton.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        sendButton.setVisibility(View.GONE);

        readIntent(getIntent());
        setupActionBar();
    }

    private void readIntent(Intent intent) {
        title = LanguageManager.getString("NEW_REQUEST");
        if (intent.hasExtra("ticket_comment_messages")) {
            moreDataMode = true;
            ticketGuid = intent.getStringExtra("guid");
            actionId = intent.getStringExtra("action_id");
            ActionTicket action = (ActionTicket) intent.getSerializableExtra("ticketAction");
            if (action != null && !TextUtils.isEmpty(action.getLabel())) {
                title = action.getLabel();
            }
            showForm((GenericFieldsResponse) intent.getSerializableExtra("ticket_comment_messages"));
            return;
        }

        typeTicket = (TypeTicket) intent.getSerializableExtra("type_ticket");
        if (typeTicket != null) {
            categoryId = typeTicket.getIdTicketCategory();
            title = typeTicket.getName();
            if (!TextUtils.isEmpty(typeTicket.getInstructions())) {
                instructions.setText(typeTicket.getInstructions());
                instructions.setVisibility(View.VISIBLE);
            }
        } else if (intent.hasExtra("element_id")) {
            categoryId = Integer.parseInt(intent.getStringExtra("element_id"));
        } else {
            categoryId = intent.getIntExtra("type", -1);
        }
        if (intent.hasExtra("uri")) {
            screenshotUri = Uri.parse(intent.getStringExtra("uri"));
        }
        requestFields();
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

        int color = ContextCompat.getColor(this, R.color.profile_incidences_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    private void requestFields() {
        String body = RequestBodyBuilder.buildOptionalIntBody2(session.getSessionId(), categoryId,
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        setProgressMessage(LanguageManager.getString("LOADING"));
        showProgress();
        ListFetcher.fetchList(body, this);
    }

    private void showForm(GenericFieldsResponse fields) {
        if (fields == null) {
            return;
        }
        formView = new GenericContainerView(this, fields, session, this);
        formView.setColorView(getResources().getColor(R.color.profile_incidences_1));
        if (!TextUtils.isEmpty(ticketGuid)) {
            formView.setGuid(ticketGuid);
        }
        if (screenshotUri != null) {
            formView.setUriScreenshot(screenshotUri);
        }
        formView.loadAnswers(null);
        container.removeAllViews();
        container.addView(formView);
        sendButton.setVisibility(View.VISIBLE);
    }

    private void send(GenericFormValidation validation) {
        setProgressMessage(LanguageManager.getString("SENDING"));
        showProgress();
        if (moreDataMode) {
            String body = RequestBodyBuilder.buildAnswersBody2(session.getSessionId(), ticketGuid, actionId,
                    validation.getGenericFieldAnswers(), AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
            TicketLoader.loadTicket(body, this);
        } else {
            String body = RequestBodyBuilder.buildAnswersBody(session.getSessionId(), categoryId,
                    validation.getGenericFieldAnswers(), AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
            TicketStatusLoader.loadTicketStatus(body, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (formView == null) {
            return;
        }
        if (requestCode == PRODUCT_CODE && resultCode == PRODUCT_RESULT && data != null) {
            onFieldChanged((GenericField) data.getSerializableExtra("form_field"));
        } else if ((requestCode == DOCUMENT_CODE || requestCode == CONFIDENTIAL_DOCUMENT_CODE)
                && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            formView.uploadPhoto(data.getData(), requestCode == CONFIDENTIAL_DOCUMENT_CODE);
        }
    }

    @Override
    public void onBackPressed() {
        if (formView == null) {
            super.onBackPressed();
            return;
        }
        DialogHelper.showTwoButtonDialog(this,
                LanguageManager.getString("EXIT"),
                LanguageManager.getString("EXIT_WITHOUT_SAVING_REQUEST"),
                LanguageManager.getString("EXIT"),
                LanguageManager.getString("CANCEL"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        formView.notifyFormClosed();
                        finish();
                    }
                });
    }

    // GenericFormListener: the form asks to be sent
    @Override
    public void onCancel() {
        if (formView == null) {
            return;
        }
        GenericFormValidation validation = formView.buildValidation();
        if (!TextUtils.isEmpty(validation.getErrors())) {
            DialogHelper.showMessageDialog(this, LanguageManager.getString("MISSING_FIELDS"), validation.getErrors());
        } else if (!formView.hasPendingUploads()) {
            onAddRequested();
            send(validation);
        }
    }

    @Override
    public void onImagePicked(Uri uri) {
        if (uri != null) {
            formView.uploadPhoto(uri, true);
        }
    }

    @Override
    public void onVideoPicked(Uri uri) {
        if (uri != null) {
            formView.uploadPhoto(uri, false);
        }
    }

    @Override
    public void onFieldChanged(GenericField field) {
        formView.setSelectedProduct(field);
    }

    @Override
    public void onAddRequested() {
        formView.releasePhotos();
    }

    @Override
    public void onListLoaded(GenericFieldsResponse fields) {
        dismissProgress();
        showForm(fields);
    }

    // New ticket created
    @Override
    public void onTicketStatusLoaded(TicketResponse response) {
        dismissProgress();
        Toast.makeText(this, LanguageManager.getString("TICKET_SENT"), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    // Data added to an existing ticket
    @Override
    public void onTicketLoaded(TicketResponse response) {
        dismissProgress();
        setResult(MORE_DATA_RESULT);
        finish();
    }

    @Override
    public void failureCall(HappyException error) {
        dismissProgress();
        handleException(error);
    }
}
