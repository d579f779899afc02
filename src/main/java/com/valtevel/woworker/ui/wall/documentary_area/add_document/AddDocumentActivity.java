/*
 * Screen for attaching a single file to a category: the user types a title, picks an image or a
 * document, sees a preview and saves. Clicks and activity results are handed to an
 * AddDocumentPresenter. The presenter decides which picker to open and uploads the chosen file,
 * then calls back into the view methods here to show progress, the preview or errors. The selected
 * Uri lives in this activity and the presenter reads it through getSelectedUri; a returning picker
 * sets it and showPlaceholder clears it. The presenter is created in onCreate after view binding,
 * so every handler relies on both already existing.
 */
package com.valtevel.woworker.ui.wall.documentary_area.add_document;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.gun0912.tedpermission.PermissionListener;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import strings.crypto.util.StringDecryptor;

public class AddDocumentActivity extends BaseActivity implements AddDocumentView {

    @BindView(R.id.title_document)
    EditText titleDocument;
    @BindView(R.id.text_placeholder)
    TextViewCF textPlaceholder;
    @BindView(R.id.image_document)
    ImageView imageDocument;
    @BindView(R.id.document_name)
    TextViewCF documentName;
    @BindView(R.id.add_document)
    TextViewCF addDocument;
    @BindView(R.id.save_document)
    RelativeLayout save_document;

    /**
     * Uri returned by the last picker. It is null until a file is picked and again after
     * showPlaceholder, which makes it the file half of the presenter's validation and
     * unsaved-changes checks.
     */
    private Uri selectedUri;
    private AddDocumentPresenter presenter;

    /**
     * Opens a picker through the presenter only once the permission is held: at once if it is
     * already granted, otherwise after TedPermission reports a grant. A denial does nothing beyond
     * the library's denied message, so the add button then has no further effect.
     */
    private void checkStoragePermission() {
        // Uses the application context returned by getContext below.
        boolean hasStoragePermission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526557602903516758L));
        if (hasStoragePermission) {
            presenter.chooseSource();
        } else {
            com.gun0912.tedpermission.TedPermission permissionRequest = new com.gun0912.tedpermission.TedPermission(this);
            permissionRequest.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    presenter.chooseSource();
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedList) {

                }
            });
            permissionRequest.setDeniedMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526557783292143190L)));
            permissionRequest.setPermissions(StringDecryptor.decrypt(-6526557882076390998L));
            permissionRequest.check();
        }
    }

    /**
     * Asks before leaving with unsaved input. Only the confirming button is wired: it has the
     * presenter queue and delete the uploaded files, then calls the superclass onBackPressed,
     * skipping this class's override so the dialog is not shown again.
     */
    private void showDiscardDialog() {
        DialogHelper.showTwoButtonDialog(this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526557456874628694L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526557478349465174L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526557551363909206L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526557572838745686L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        presenter.discardDocument();
                        AddDocumentActivity.super.onBackPressed();
                    }
                }
        );
    }

    /**
     * Tints the title field, the add-document icon and its text, and the save button background
     * with the app's primary colour.
     */
    private void applyTheme() {
        WorkerUtils.styleEditText(titleDocument);
        Drawable addDocument = getContext().getResources().getDrawable(R.drawable.wallcell_icon_document);
        addDocument.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        this.addDocument.setCompoundDrawablesWithIntrinsicBounds(addDocument, null, null, null);
        this.addDocument.setTextColor(WorkerUtils.primaryColor);

        save_document.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Called by the presenter when an upload gives no file response. Clearing selectedUri here
     * means validation demands a file again and back navigation no longer counts the pick as a
     * change.
     */
    @Override
    public void showPlaceholder() {
        this.selectedUri = null;

        textPlaceholder.setVisibility(View.VISIBLE);
        imageDocument.setVisibility(View.GONE);
        documentName.setVisibility(View.GONE);
    }

    /**
     * An empty result intent with RESULT_OK tells the launching screen that a document was
     * created.
     */
    @Override
    public void finishWithSuccess() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Launches a generic document picker with the same request code, 125, as openImagePicker, so
     * onActivityResult handles both pickers the same way.
     */
    @Override
    public void openDocumentPicker() {
        Intent intent = new Intent();
        intent.setType(StringDecryptor.decrypt(-6526558062465017430L));
        intent.setAction(StringDecryptor.decrypt(-6526558079644886614L));
        intent.addCategory(StringDecryptor.decrypt(-6526558234263709270L));
        startActivityForResult(intent, 125);
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
    }

    @Override
    public EditText getTitleInput() {
        return titleDocument;
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Returns the application context, not this activity; dialogs and the upload use getActivity
     * instead.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    /**
     * Gallery picker wrapped in a chooser with a localized title; it shares request code 125.
     */
    @Override
    public void openImagePicker() {
        Intent pickPhoto = new Intent(StringDecryptor.decrypt(-6526558375997630038L), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType(StringDecryptor.decrypt(-6526558491961747030L));
        startActivityForResult(Intent.createChooser(pickPhoto, LanguageManager.getString(StringDecryptor.decrypt(-6526558526321485398L))), 125);
    }

    /**
     * Requires a support action bar, since getSupportActionBar is dereferenced without a null
     * check.
     */
    public void setupToolbar() {
        // Title, tinted back arrow and display options of the action bar
        getSupportActionBar().setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526557401040053846L)));
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
        upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void showMessage(String title, String message) {
        DialogHelper.showMessageDialog(this, title, message);
    }

    /**
     * Only a successful result for request 125 that carries a data Uri is used; a cancelled or
     * empty result keeps the earlier selection and preview. The Uri is stored before the upload
     * starts because the presenter reads it back through getSelectedUri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 125 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                selectedUri = data.getData();
                presenter.uploadSelectedFile();
            }
        }
    }

    /**
     * Closes at once when there is neither a title nor a file; otherwise the discard dialog
     * decides.
     */
    @Override
    public void onBackPressed() {
        if (presenter.hasUnsavedChanges()) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_document);
        ButterKnife.bind(this);

        // Created after ButterKnife.bind because the presenter reads the bound title input; the
        // launching intent supplies the category.
        presenter = new AddDocumentPresenter(this, getIntent());

        // The hint is a fixed prefix, a localized string and a fixed suffix joined in that order.
        titleDocument.setHint(StringDecryptor.decrypt(-6526557340910511702L)
                .concat(LanguageManager.getString(StringDecryptor.decrypt(-6526557349500446294L)))
                .concat(StringDecryptor.decrypt(-6526557392450119254L)));

        addDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermission();
            }
        });

        save_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.saveDocument();
            }
        });

        applyTheme();
        setupToolbar();
    }

    /**
     * Swaps the placeholder for the preview image and the file name. The name shown is the one the
     * content provider reports for selectedUri when it is non-empty; otherwise the server's
     * fileName is used, so a file the provider calls report.pdf keeps that label even if the
     * server stored it under another name.
     */
    @Override
    public void showDocument(String documentUrl, String fileName) {
        textPlaceholder.setVisibility(View.GONE);
        imageDocument.setVisibility(View.VISIBLE);
        documentName.setVisibility(View.VISIBLE);

        // Load the preview image into the view
        GlideUtils.forFragmentActivity(this)
                .load(documentUrl)
                .into(imageDocument);

        String displayName = fileName;
        // selectedUri still holds the picked file here, because onActivityResult sets it before
        // the upload that leads to this call.
        androidx.documentfile.provider.DocumentFile metadata = androidx.documentfile.provider.DocumentFile.fromSingleUri(this, selectedUri);
        if (metadata != null && !TextUtils.isEmpty(metadata.getName())) {
            displayName = metadata.getName();
        }

        documentName.setText(displayName);
    }

    @Override
    public Uri getSelectedUri() {
        return selectedUri;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
