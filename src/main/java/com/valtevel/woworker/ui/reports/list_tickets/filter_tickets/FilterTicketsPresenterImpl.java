/*
 * Builds and drives the filter form. The constructor creates the model, registers itself, loads
 * the user session, and reads the ticket id and earlier answers from the intent. Fields are
 * requested only when a ticket id is present. onFieldsLoaded creates the form view, fills in the
 * earlier answers and hands it to the screen. This object is also the form's listener, so picks,
 * field changes and submit act on formView, which only onFieldsLoaded sets.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.customviews.forms.generic_form.GenericContainerView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFormListener;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import protection.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class FilterTicketsPresenterImpl implements FilterTicketsPresenterView, GenericFormListener {

    private final FilterTicketsView view;
    private final FilterTicketsModel model;
    private final UserSession userData;

    private GenericContainerView formView;
    private int ticketId;
    /**
     * readIntent replaces this with the intent extra; getSerializableExtra returns null when that
     * extra is absent.
     */
    private ArrayList<GenericFieldAnswer> currentAnswers = new ArrayList<>();

    public FilterTicketsPresenterImpl(final FilterTicketsView view, final Intent intent) {
        this.view = view;
        this.model = new FilterTicketsModelImpl(view.getActivity());
        this.model.setPresenter(this);
        userData = model.getUserData();

        readIntent(intent);

        // -1 is readIntent's default for a missing ticket id; in that case nothing is requested
        // and no form is built.
        if(ticketId!=-1){
            model.requestFields(userData.getSessionId(), ticketId);
        }
    }

    // region Override Methods
    // -----------------------------
    @Override
    public void onCancel() {
        // Any non-empty error text blocks the result and shows in a dialog. With no errors but
        // uploads pending, the call does nothing, so apply must be pressed again once uploads end.
        GenericFormValidation validation = formView.buildValidation();
        if (!TextUtils.isEmpty(validation.getErrors())) {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526532086502811222L)), validation.getErrors());
        } else if (!formView.hasPendingUploads()) {
            view.finishWithFilters(validation.getGenericFieldAnswers());
        }
    }

    @Override
    public GenericFormListener getFormListener() {
        return this;
    }

    @Override
    public void onImagePicked(Uri uri) {
        if (uri != null) {
            // true is passed for images here, and false for videos in onVideoPicked.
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
    public void onAddRequested() {
        // Called from the activity's finishWithFilters, so photos are released on both the apply
        // and remove paths.
        formView.releasePhotos();
    }

    @Override
    public void onFieldChanged(GenericField field) {
        formView.setSelectedProduct(field);
    }
    // -----------------------------
    // endregion

    // region Public Methods
    // -----------------------------
    @Override
    public void onFieldsLoaded(GenericFieldsResponse response) {
        formView = new GenericContainerView(view.getActivity(), response, userData, this);
        formView.setColorView(view.getContext().getResources().getColor(R.color.profile_incidences_1));
        // Earlier answers fill the form before it is added to the screen.
        formView.loadAnswers(currentAnswers);
        view.addFormView(formView);

    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        view.showLoading(message);
    }
    // -----------------------------
    // endregion

    // region Private Methods
    // -----------------------------
    private void readIntent(final Intent intent) {
        // Both extras use keys that the launching screen must match.
        ticketId = intent.getIntExtra(StringDecryptor.decrypt(-6526531974833661526L), -1);
        // Unchecked cast: the extra must hold an ArrayList of GenericFieldAnswer.
        currentAnswers = (ArrayList<GenericFieldAnswer>) intent.getSerializableExtra(StringDecryptor.decrypt(-6526531996308498006L));
    }
    // -----------------------------
    // endregion

}
