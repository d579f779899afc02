/*
 * Shows one document's detail screen, with a title, a preview image and a row of actions (open,
 * download, email, share, delete), acting as the view that a DocumentDetailPresenter drives
 * through the DocumentDetailView methods. onCreate binds the views with ButterKnife, builds the
 * presenter from the launching Intent, then tints the icons and wires the click handlers. Each
 * handler asks the presenter for the document and listener at click time. The presenter pushes
 * state back through the set methods, which mostly hide action rows, swap the download icon and
 * size the preview. Loading, errors and messages go to inherited progress and dialog helpers.
 */
package com.valtevel.woworker.ui.wall.documentary_area.detail_document;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import com.androidquery.AbstractAQuery;
import com.androidquery.AQuery;
import strings.crypto.runtime.StringDecryptor;

public class DetailDocumentActivity extends BaseActivity implements DocumentDetailView {

    /**
     * Shown or hidden only through setEmptyState.
     */
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Along with optionsContainer and documentTitle, this is made visible by setDocument, and
     * nothing in this class hides them again.
     */
    @BindView(R.id.document_container)
    LinearLayout documentContainer;
    @BindView(R.id.options_container)
    LinearLayout optionsContainer;
    @BindView(R.id.layout_open)
    LinearLayout layoutOpen;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    @BindView(R.id.layout_email)
    LinearLayout layoutEmail;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_delete)
    LinearLayout layoutDelete;
    @BindView(R.id.document_title)
    TextView documentTitle;
    @BindView(R.id.document_image)
    ImageView documentImage;
    @BindView(R.id.open_icon)
    ImageView openIcon;
    @BindView(R.id.open_text)
    TextView openText;
    @BindView(R.id.download_icon)
    ImageView downloadIcon;
    @BindView(R.id.download_text)
    TextView downloadText;
    @BindView(R.id.mail_icon)
    ImageView mailIcon;
    @BindView(R.id.mail_text)
    TextView mailText;
    @BindView(R.id.share_icon)
    ImageView shareIcon;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.delete_icon)
    ImageView deleteIcon;
    @BindView(R.id.delete_text)
    TextView deleteText;

    /**
     * Created in onCreate. Every click handler fetches both the current document and the action
     * listener from it, rather than keeping copies here.
     */
    private DocumentDetailCallback presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before the
        // presenter, tintIcons or setListeners touch any bound field, or they would see null
        // views.
        setContentView(R.layout.activity_detail_document);
        ButterKnife.bind(this);
        presenter = new DocumentDetailPresenter(this, getIntent());
        // This is the initial title, shown until setDocument replaces it with the document name.
        setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526560042444940886L)));
        tintIcons();
        setListeners();
    }
/**
 * Each row calls into the presenter only when clicked, so a document loaded after onCreate is
 * still the one acted on.
 */
private void setListeners() {
    layoutOpen.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            presenter.getDocumentListener().openDocument(presenter.getDocument());
        }
    });

    layoutDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            presenter.getDocumentListener().downloadDocument(presenter.getDocument());
        }
    });

    layoutEmail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The email row opens DialogHelper's rename dialog, handing it the document and
            // listener so the dialog can carry out the follow-up action.
            DialogHelper.showRenameDocumentDialog(DetailDocumentActivity.this, presenter.getDocument(), presenter.getDocumentListener());
        }
    });

    layoutShare.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Share is the only action that also receives the tapped view.
            presenter.getDocumentListener().shareDocument(presenter.getDocument(), v);
        }
    });

    layoutDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            presenter.getDocumentListener().deleteDocument(presenter.getDocument());
        }
    });
}
    /**
     * Colours every action icon with the primary colour. SRC_ATOP keeps each icon's shape from its
     * alpha and replaces its colours.
     */
    private void tintIcons() {
        openIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        downloadIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        mailIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        shareIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        deleteIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Like setInternalLinks, setInteractive and setCanEmail, this only hides its row, so a later
     * call with true does not make it visible again.
     */
    @Override
    public void setCanDownload(boolean canDownload) {
        if(!canDownload) {
            layoutDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDocument(Document item) {
        setToolbarTitle(item.getName());
        documentTitle.setVisibility(View.VISIBLE);
        documentContainer.setVisibility(View.VISIBLE);
        optionsContainer.setVisibility(View.VISIBLE);
        // item must be non-null. The heading joins the name and type around a separator string,
        // and a null name or type appears as the text null through string concatenation.
        documentTitle.setText(item.getName() + StringDecryptor.decrypt(-6526560081099646550L) + item.getType());
    }

    @Override
    public void setPreviewable(boolean isVisible) {
        // Previewable documents get a cropped image whose height follows the screen width, while
        // others get a fixed 150 dp strip.
        if(isVisible) {
            documentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 16:9 preview sized to the screen width minus the side margins
            int height = WorkerUtils.scaleValue((DisplayUtils.getScreenWidth(this) - AppUtils.dpToPx(40)), 16, 9);
            // The height is written into the existing layout params, so documentImage must already
            // have them from the inflated layout. For example, on a 1080 px screen where
            // dpToPx(40) yields 120, scaleValue receives 960 as the width.
            documentImage.getLayoutParams().height = height;
        } else {
            documentImage.getLayoutParams().height = AppUtils.dpToPx(150);
        }
    }

    /**
     * Swaps the download row between the phone icon (true) and the cloud icon (false) through the
     * inherited localCache AQuery, then re-tints and relabels it. The tint is info_survey when
     * downloaded and primaryColor otherwise.
     */
    @Override
    public void setDownloaded(boolean downloaded) {
        if(downloaded) {
            AbstractAQuery query = localCache;
            // id() points the AQuery at downloadIcon so the following image() call targets it.
            query.id(downloadIcon);
            ((AQuery) query).image(getResources().getDrawable(R.drawable.documentcell_icon_phone));
            downloadIcon.setColorFilter(getResources().getColor(R.color.info_survey), PorterDuff.Mode.SRC_ATOP);
            downloadText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526560089689581142L)));
        } else {
            AbstractAQuery query = localCache;
            query.id(downloadIcon);
            ((AQuery) query).image(getResources().getDrawable(R.drawable.documentcell_icon_cloud));
            downloadIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            downloadText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526560171293959766L)));
        }
    }

    @Override
    public void setInternalLinks(boolean has) {
        if(!has) {
            layoutShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInteractive(boolean isInteractive) {
        if(!isInteractive) {
            layoutDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Runs again on every call, rebuilding the tinted back arrow and the home-as-up settings along
     * with the title. It does nothing when there is no support action bar.
     */
    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(title);
            Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
            back.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(back);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Zero elevation removes the bar's shadow.
            actionBar.setElevation(0.0F);
        }
    }

    /**
     * Service errors are passed to the inherited handleException.
     */
    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Returns the application context, whereas getActivity below returns this activity itself.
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

    @Override
    public void setEmptyState(boolean visible) {
        // Unlike the one-way setters, this both shows and hides its view.
        if(visible) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the dialog once the activity is finishing or destroyed, since showing a dialog on
        // a dead window throws.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void setPreviewUrl(String url) {
        // Glide loads the preview asynchronously into documentImage, showing image_placeholder
        // until it arrives.
        GlideUtils.forFragmentActivity(this)
                .load(url)
                .placeholder(getResources().getDrawable(R.drawable.image_placeholder))
                .into(documentImage);
    }

    @Override
    public void setCanEmail(boolean canEmail) {
        if(!canEmail) {
            layoutEmail.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
