/*
 * Builds and checks a form made of sections, one per field in the given response. `loadAnswers`
 * creates each section, adds its rows according to the field type and pre-fills them from earlier
 * answers. Every row it creates is kept in `fieldViews`, and every photo picker in
 * `addPhotoViews`, so that `buildValidation` can later gather rows by field id and test them
 * against each field's minimum. File rows come from the system picker: `onAddField` stores the
 * target section in `currentSection` and opens the picker, `uploadPhoto` starts an `UploadTask`,
 * and `onUploadComplete` appends the resulting file row to that stored section.
 */
package com.valtevel.woworker.customviews.forms.generic_form;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.customviews.story.AdditionalInfoActions;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.media.UploadTask;
import com.valtevel.woworker.utils.remote.PrefetchSender;

import java.util.ArrayList;

public class GenericContainerView extends LinearLayout implements GenericSectionListener, AdditionalInfoActions, UploadTask.UploadListener {
    /**
     * Filled by ButterKnife in `initView`; each section built in `addSections` is appended here in
     * the form's field order.
     */
    @BindView(R.id.generic_container)
    LinearLayout genericContainer;

    private GenericFormListener callback;
    private GenericFieldsResponse form;
    private UserSession session;
    private Activity activity;
    /**
     * Replaced by a new list on each `buildValidation` call and filled only with answers that
     * passed their checks.
     */
    private ArrayList<GenericFieldAnswer> fieldAnswers = new ArrayList<>();
    /**
     * One flat list of every row across all sections. It is the only source `buildValidation`
     * reads, so a row shown in a section but not added here is never validated. Entries may be
     * null when the factory had no view for a type.
     */
    private ArrayList<GenericFieldView> fieldViews = new ArrayList<>();
    private ArrayList<AddPhotoView> addPhotoViews = new ArrayList<>();
    /**
     * Target section for `addFileField`. It is null until `addSections` meets a file field or
     * `onAddField` is called for one.
     */
    private GenericSectionView currentSection;
    /**
     * Set by a row through `setSelectedField`; `setSelectedProduct` writes into it, so that call
     * must come first.
     */
    private GenericFieldView selectedField;
    /**
     * Last URI given to `uploadPhoto`; `addFileField` reads it to find a display name when the
     * upload result carries none.
     */
    private Uri fileUri;
    /**
     * Must be set through `setUriScreenshot` before `loadAnswers`, because each image and video
     * picker is seeded with it during `addSections`.
     */
    private Uri uriScreenshot;
    /**
     * Sections read this through `getViewColor` while building their add button, so `setColorView`
     * only affects sections created after it is called.
     */
    private int colorView = WorkerUtils.primaryColor;
    private String guid;

    /**
     * Only inflates the layout; the form stays empty until `loadAnswers` is called.
     */
    public GenericContainerView(Activity act, GenericFieldsResponse form, UserSession session, GenericFormListener callback){
        super(act);
        this.activity = act;
        this.form = form;
        this.session = session;
        this.callback = callback;
        initView();
    }

    /**
     * Each pass builds one section for a field, creates its starting rows by type, applies at most
     * one earlier answer, and then attaches the section to the container.
     */
    private void addSections(GenericFieldsResponse form, ArrayList<GenericFieldAnswer> fieldAnswers){
        for(GenericField field: form.getFields()){
            GenericSectionView sectionView = new GenericSectionView(this.activity, field, this);

            // Type 4 sections start without blank rows. Each document already attached to the
            // field becomes a file row, and `currentSection` is pointed at this section so that
            // `addFileField` appends the row here.
            if(field.getType() == 4){
                sectionView.updateAddButton();
                if(field.getFiles().size() > 0){
                    for(DocumentTicket file: field.getFiles()){
                        currentSection = sectionView;
                        addFileField(file.getFilename(), file.getName());
                    }
                }
            }else if(field.getType() == 2 || field.getType() == 3){
                if(this.session != null) {
                    GenericFieldView gfv = sectionView.addFieldView(field, this, sectionView, false);
                    ((AddPhotoView)gfv.getView().findViewById(R.id.addPhotoView)).init(activity, this.session.getSessionId());
                    ((AddPhotoView)gfv.getView().findViewById(R.id.addPhotoView)).addSingleImage(uriScreenshot);
                    ((AddPhotoView)gfv.getView().findViewById(R.id.addPhotoView)).setIAddPhoto(this);
                    addPhotoViews.add((AddPhotoView)gfv.getView().findViewById(R.id.addPhotoView));
                    fieldViews.add(gfv);
                }
            }else{
                // Other types start with exactly `getMin()` rows, none of them removable. For
                // example, min 2 gives two fixed rows, while min 0 leaves only the add button.
                for(int x =0; x < field.getMin();x++){
                    GenericFieldView gfv = sectionView.addFieldView(field, this, sectionView, false);
                    fieldViews.add(gfv);
                }
                sectionView.updateAddButton();
            }

            // With min 0 there is no row to fill, so the answer arrives as a new removable row
            // through `onAddField`. Otherwise the first tracked row for this field id receives it.
            if(fieldAnswers != null && fieldAnswers.size() > 0){
                GenericFieldAnswer fieldAnswer = findAnswer(fieldAnswers, sectionView.getGenericField().getId());
                if(fieldAnswer != null){
                    if(sectionView.getGenericField().getMin() == 0 && field.getType() != 4){
                        onAddField(sectionView, field, fieldAnswer);
                    }else {
                        ArrayList<GenericFieldView> answerViews = getFieldViewsById(field.getId());
                        if (answerViews.size() > 0) {
                            fillField(sectionView, answerViews.get(0), fieldAnswer);
                        }
                    }
                }
            }

            genericContainer.addView(sectionView);
        }
    }

    /**
     * Scans the whole list and keeps the last match, so if two answers share a field id the later
     * one wins. Returns null when none match.
     */
    private GenericFieldAnswer findAnswer(ArrayList<GenericFieldAnswer> fieldAnswers, int fieldId){
        GenericFieldAnswer fieldAnswer = null;
        for(GenericFieldAnswer fa: fieldAnswers){
            if(fa.getFieldId() == fieldId){
                fieldAnswer = fa;
            }
        }

        return fieldAnswer;
    }

    /**
     * Keeps the order of `fieldViews` and skips null entries.
     */
    private ArrayList<GenericFieldView> getFieldViewsById(int fieldId){
        ArrayList<GenericFieldView> tmpGenericFieldViews = new ArrayList<>();

        for(GenericFieldView v: fieldViews){
            if(v != null && v.getField().getId() == fieldId){
                tmpGenericFieldViews.add(v);
            }
        }

        return tmpGenericFieldViews;
    }

    /**
     * Drops rows whose `hasAnswer` is false, so empty rows never count toward a minimum. For
     * example, min 1 with one blank row yields an empty list and produces an error.
     */
    private ArrayList<GenericFieldView> getValidFieldViews(int fieldId){
        ArrayList<GenericFieldView> tmpGenericFieldViews = new ArrayList<>();

        ArrayList<GenericFieldView> allFieldViews = getFieldViewsById(fieldId);
        for(GenericFieldView gfv: allFieldViews){
            if(gfv.hasAnswer()){
                tmpGenericFieldViews.add(gfv);
            }
        }

        return tmpGenericFieldViews;
    }

    /**
     * Does nothing when there is no document to remove or no session. Otherwise it builds a
     * removal body from the session id, app version code and saved user id, and passes it to
     * `PrefetchSender`.
     */
    private void removeFiles(DataRemoveFiles data){
        if(!data.hasData() || session == null){
            return;
        }

        PrefetchSender.prefetch(RequestBodyBuilder.buildRemoveFilesBody(data, session.getSessionId(), g.b.a.a_2.a(-6526404865276536406L), AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity)), null);
    }

    /**
     * Shows the dialog only while the activity is neither finishing nor destroyed; the activity
     * must be a `BaseActivity`.
     */
    private void showError(String title, String message){
        if(!activity.isFinishing() && !activity.isDestroyed()) {
            DialogHelper.showMessageDialog((BaseActivity) activity, title, message);
        }
    }

    /**
     * Needs a non-null session. The `oAuth` branch also passes the flag and the current `guid`, so
     * `setGuid` should run before such an upload.
     */
    private void uploadImage(Uri fileUri, boolean oAuth){
        if(oAuth)
            new UploadTask(activity, this, this.session.getSessionId(), AppUtils.getVersionCode(activity), oAuth, guid).execute(fileUri, g.b.a.a_2.a(-6526404719247648342L), g.b.a.a_2.a(-6526404757902354006L));
        else
            new UploadTask(activity, this, this.session.getSessionId(), AppUtils.getVersionCode(activity)).execute(fileUri, g.b.a.a_2.a(-6526404792262092374L), g.b.a.a_2.a(-6526404830916798038L));
    }

    /**
     * Receives only answered rows. One call can append errors for some rows and answers for
     * others, because both accumulators are shared across all fields.
     */
    private void validateField(GenericField field, ArrayList<GenericFieldView> fieldViews, ArrayList<GenericFieldAnswer> fieldAnswers, StringBuilder errors){
        if(fieldViews != null) {
            if (field.getType() == 2) {
                //Validación para imágenes
                validateImages(field, fieldViews, fieldAnswers, errors);
            } else if (field.getType() == 3) {
                //Validación para videos
                validateVideos(field, fieldViews, fieldAnswers, errors);
            } else if(field.getType() == 4) {
                //Validación para archivos
                validateFiles(field, fieldViews, fieldAnswers, errors);
            } else if(field.getType() == 5) {
                //Validación para productos
                validateProducts(field, fieldViews, fieldAnswers, errors);
            }else {
                //Validación para casi cualquier otro tipo.
                validateSingleValue(field, fieldViews, fieldAnswers, errors);
            }
        }
    }

    /**
     * If fewer answered rows exist than the minimum, one error line is added; otherwise every
     * answered row contributes its single answer.
     */
    private void validateFiles(GenericField field, ArrayList<GenericFieldView> fieldViews, ArrayList<GenericFieldAnswer> fieldAnswers, StringBuilder errors){
        if (fieldViews.size() < field.getMin()) {
            errors.append(LanguageManager.getString(g.b.a.a_2.a(-6526403770059875926L))+ g.b.a.a_2.a(-6526403886023992918L)

                    + field.getMin() + g.b.a.a_2.a(-6526403894613927510L) + field.getName());
            errors.append(g.b.a.a_2.a(-6526403903203862102L));
        } else {
            if(fieldViews.size() > 0){
                for(GenericFieldView gfv: fieldViews){
                    fieldAnswers.add(gfv.getFieldAnswer());
                }
            }
        }
    }

    /**
     * Rule for every type without its own check: the answered row count must reach min, and then
     * each row adds one answer.
     */
    private void validateSingleValue(GenericField field, ArrayList<GenericFieldView> fieldViews, ArrayList<GenericFieldAnswer> fieldAnswers, StringBuilder errors){
        if (fieldViews.size() < field.getMin()) {
            errors.append(LanguageManager.getString(g.b.a.a_2.a(-6526404075002553942L)) + g.b.a.a_2.a(-6526404190966670934L)
            + field.getMin() + g.b.a.a_2.a(-6526404199556605526L) + field.getName());
            errors.append(g.b.a.a_2.a(-6526404208146540118L));
        } else {
            for(GenericFieldView gfv: fieldViews){
                fieldAnswers.add(gfv.getFieldAnswer());
            }
        }

    }

    /**
     * After the row count passes, each picker's own image count is checked against min again. For
     * example, min 2 with one picker holding one photo adds an error, and none of that picker's
     * answers are kept.
     */
    private void validateImages(GenericField field, ArrayList<GenericFieldView> fieldViews, ArrayList<GenericFieldAnswer> fieldAnswers, StringBuilder errors){
        if (fieldViews.size() < field.getMin()) {
            errors.append(LanguageManager.getString(g.b.a.a_2.a(-6526403203124192854L)) + g.b.a.a_2.a(-6526403319088309846L)
                    + field.getMin() + g.b.a.a_2.a(-6526403327678244438L) + field.getName());
            errors.append(g.b.a.a_2.a(-6526403336268179030L));
        } else {
            if(fieldViews.size() > 0){
                for(GenericFieldView gfv: fieldViews){
                    if(gfv.getFieldAnswers().size() < field.getMin()){
                        //Mensaje de validación para el AddPhotoView
                        errors.append(LanguageManager.getString(g.b.a.a_2.a(-6526403344858113622L)) + g.b.a.a_2.a(-6526403460822230614L)
                                + field.getMin() + g.b.a.a_2.a(-6526403469412165206L) + field.getName());
                        errors.append(g.b.a.a_2.a(-6526403478002099798L));
                    }else if(gfv.getFieldAnswers().size() > 0){
                        fieldAnswers.addAll(gfv.getFieldAnswers());
                    }
                }
            }
        }
    }

    /**
     * Each answered row must also pass its own `isValid`; a failing row appends its own `getError`
     * text instead of an answer.
     */
    private void validateProducts(GenericField field, ArrayList<GenericFieldView> fieldViews, ArrayList<GenericFieldAnswer> fieldAnswers, StringBuilder errors){
        if (fieldViews.size() < field.getMin()) {
            errors.append(LanguageManager.getString(g.b.a.a_2.a(-6526403911793796694L)) + g.b.a.a_2.a(-6526404027757913686L)
                    + field.getMin() + g.b.a.a_2.a(-6526404036347848278L) + field.getName());
            errors.append(g.b.a.a_2.a(-6526404044937782870L));
        } else {
            if(fieldViews.size() > 0){
                for(GenericFieldView gfv: fieldViews){
                    if(gfv.isValid()){
                        fieldAnswers.add(gfv.getFieldAnswer());
                    }else{
                        errors.append(g.b.a.a_2.a(-6526404053527717462L) + gfv.getError());
                        errors.append(g.b.a.a_2.a(-6526404066412619350L));
                    }
                }
            }
        }
    }

    /**
     * An empty video value is an error only when min is above 0. With min 0 the empty answer is
     * still collected.
     */
    private void validateVideos(GenericField field, ArrayList<GenericFieldView> fieldViews, ArrayList<GenericFieldAnswer> fieldAnswers, StringBuilder errors){
        if (fieldViews.size() < field.getMin()) {
            errors.append(LanguageManager.getString(g.b.a.a_2.a(-6526403486592034390L)) + g.b.a.a_2.a(-6526403602556151382L)

                    + field.getMin() + g.b.a.a_2.a(-6526403611146085974L) + field.getName());
            errors.append(g.b.a.a_2.a(-6526403619736020566L));
        } else {
            if(fieldViews.size() > 0){
                for(GenericFieldView gfv: fieldViews) {
                    if (TextUtils.isEmpty(gfv.getFieldAnswer().getValue()) && field.getMin() > 0) {
                        errors.append(LanguageManager.getString(g.b.a.a_2.a(-6526403628325955158L)) + g.b.a.a_2.a(-6526403744290072150L)

                                + field.getMin() + g.b.a.a_2.a(-6526403752880006742L) + field.getName());
                        errors.append(g.b.a.a_2.a(-6526403761469941334L));
                    } else {
                        fieldAnswers.add(gfv.getFieldAnswer());
                    }
                }
            }
        }
    }

    @Override
    public void onUploadComplete(FileResponse fileResponse, String errorMsg) {
        // A file row is added only when a response exists and `isVisible` is false. A null
        // response or a visible one shows the error dialog instead.
        if(fileResponse != null && !fileResponse.isVisible()){
            addFileField(fileResponse.getFileName(), null);
        }else{
            showError(LanguageManager.getString(g.b.a.a_2.a(-6526404530269087318L)), LanguageManager.getString(g.b.a.a_2.a(-6526404556038891094L)));
        }
    }

    @Override
    public void onDeleteRequested() {

    }

    @Override
    public void onEditRequested() {
        // Dismisses the activity's progress indicator before telling the callback that the form
        // was cancelled.
        notifyFormClosed();
        if(callback != null){
            callback.onCancel();
        }
    }

    @Override public void onRefreshRequested() {

    }

    @Override
    public void onAddField(GenericSectionView sectionView, GenericField field, GenericFieldAnswer fieldAnswer) {
        // File fields add no row here. The section is remembered and the picker opened, with
        // `confidential == 1` choosing the restricted request code, and the row appears later in
        // `onUploadComplete`.
        if(field.getType() == 4){
            currentSection = sectionView;
            boolean isRestricted = false;
            if(field.getConfidential() == 1){
                isRestricted = true;
            }
            openGallery(isRestricted);
        }else {
            // Rows added here are removable and are explicitly set or cleared, so a reused answer
            // never leaks into a row the user adds.
            GenericFieldView gfv = sectionView.addFieldView(field, this, sectionView, true);
            if(fieldAnswer != null) {
                gfv.setAnswer(fieldAnswer);
            }else {
                gfv.clearAnswer();
            }
            fieldViews.add(gfv);
            sectionView.updateAddButton();
        }
    }

    @Override
    public void onRemoveField(GenericSectionView sectionView, GenericFieldView genericFieldView) {
        // The row is removed from the section before `updateAddButton` so that the count reflects
        // the rows that remain.
        sectionView.removeFieldView(genericFieldView);
        sectionView.updateAddButton();
        fieldViews.remove(genericFieldView);
        // For file rows, the stored file name that `addFileField` put in the field's image is sent
        // for deletion on the server.
        if(genericFieldView.getField().getType() == 4){
            DataRemoveFiles data = new DataRemoveFiles();
            data.addDocument(genericFieldView.getField().getImage());
            removeFiles(data);
        }
    }

    /**
     * Builds a stand-alone type 4 field that carries the current section's id, so that
     * `getFieldViewsById` groups the new row with that section. Requires `currentSection` to be
     * set.
     */
    public void addFileField(String filename, String originalFileName){
        GenericField field = new GenericField();
        field.setId(currentSection.getGenericField().getId());
        field.setType(4);
        field.setImage(filename);

        // The display name falls back from the given name, to the picked document's name, to the
        // stored file name.
        if(activity != null && TextUtils.isEmpty(originalFileName)) {
            androidx.documentfile.provider.DocumentFile document = androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, fileUri);
            if (document != null) {
                originalFileName = document.getName();
            }else{
                originalFileName = filename;
            }
        }

        field.setName(originalFileName);
        GenericFieldView gfv = currentSection.addFieldView(field, this, currentSection, true);
        fieldViews.add(gfv);
        currentSection.updateAddButton();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press outside the on-screen bounds of the focused text box, focus is cleared and
        // the soft keyboard hidden. The event is passed on in every case.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            View focusedView = activity.getCurrentFocus();
            if(focusedView instanceof EditText) {
                Rect outRect = new Rect();
                focusedView.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())){
                    focusedView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(g.b.a.a_2.a(-6526403147289618006L));
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void notifyFormClosed(){
        BaseActivity ba = (BaseActivity)activity;
        ba.dismissProgress();
    }

    @Override
    public int getViewColor() {
        return colorView;
    }

    /**
     * Each call appends a full set of sections and rows, so it should run once per form.
     */
    public void loadAnswers(ArrayList<GenericFieldAnswer> fieldAnswers){
        addSections(form, fieldAnswers);
    }

    public void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(g.b.a.a_2.a(-6526403078570141270L));
        View v = inflater.inflate(R.layout.generic_container_form, this);
        ButterKnife.bind(v);
    }

    /**
     * Stops at the first picker still uploading and shows a progress message for it.
     */
    public boolean hasPendingUploads(){
        boolean hasUploads = false;
        for(AddPhotoView photoView: addPhotoViews){
            if(photoView.isUploading()){
                hasUploads = true;
                showMessage(LanguageManager.getString(g.b.a.a_2.a(-6526404650528171606L)));
                break;
            }
        }

        return hasUploads;
    }

    public void releasePhotos(){
        for(AddPhotoView photoView: addPhotoViews){
            photoView.saveChanges();
        }
    }

    public void fillField(GenericSectionView section ,GenericFieldView fv, GenericFieldAnswer answer){
        if(answer != null) {
            fv.setAnswer(answer);
        }else {
            fv.clearAnswer();
        }
        section.updateAddButton();
    }

    /**
     * Sets `AndroidApplication.initCount` to 1 before leaving for the picker. Request code 150
     * marks a confidential pick and 125 any other, so the activity can tell the two results apart.
     */
    public void openGallery(boolean isConfidential) {
        AndroidApplication.initCount = 1;

        Intent intent = new Intent();
        intent.setType(g.b.a.a_2.a(-6526404216736474710L));
        intent.setAction(g.b.a.a_2.a(-6526404233916343894L));
        intent.addCategory(g.b.a.a_2.a(-6526404388535166550L));

        if (isConfidential) {
            activity.startActivityForResult(intent, 150);
        } else {
            activity.startActivityForResult(intent, 125);
        }
    }

    public void showMessage(String message){
        ((BaseActivity)activity).setProgressMessage(message);
        ((BaseActivity)activity).showProgress();
    }

    public void uploadPhoto(Uri imageUri, boolean oAuth){
        // The URI is stored before the upload starts so that `addFileField` can name the file when
        // the upload finishes.
        fileUri = imageUri;
        uploadImage(imageUri, oAuth);
    }

    public void setColorView(int colorView) {
        this.colorView = colorView;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public void setSelectedField(GenericFieldView gfv) {
        selectedField = gfv;
    }

    /**
     * Wraps the chosen product as the original field of a new answer. A null `selectedField` makes
     * this call throw.
     */
    public void setSelectedProduct(GenericField selection){
        GenericFieldAnswer fieldAnswer = new GenericFieldAnswer();
        fieldAnswer.setOriginalField(selection);
        selectedField.setAnswer(fieldAnswer);
    }

    public void setUriScreenshot(Uri uriScreenshot) {
        this.uriScreenshot = uriScreenshot;
    }

    /**
     * Walks the form's fields in order and collects answers and error lines into one result. The
     * errors stay unset when every field passes.
     */
    public GenericFormValidation buildValidation(){
        GenericFormValidation validation = new GenericFormValidation();

        fieldAnswers = new ArrayList<>();
        StringBuilder errorBuilder = new StringBuilder();

        for (GenericField field : form.getFields()) {
            ArrayList<GenericFieldView> fieldViews = getValidFieldViews(field.getId());
            validateField(field, fieldViews, fieldAnswers, errorBuilder);
        }

        if (!TextUtils.isEmpty(errorBuilder.toString())) {
            // Each error is followed by an appended separator, so the last character is cut off
            // before storing the text.
            errorBuilder.setLength(errorBuilder.length() - 1);
            validation.setErrors(errorBuilder.toString());
        }

        validation.setGenericFieldAnswers(fieldAnswers);
        return validation;
    }

    @Override
    public void onUploadProgress(long i) {

    }
}
