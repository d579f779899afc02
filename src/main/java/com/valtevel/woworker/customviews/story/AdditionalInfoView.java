/*
 * Shows a block for an AdditionalInfo that can hold a link preview and a document row, and opens
 * their URLs when tapped. The constructor inflates the layout and binds the fields with
 * ButterKnife. It then fills the preview first and the document second, and hides each part whose
 * URL is empty. Preview content is a value stored in DatabaseHelper under a key built from the
 * link, parsed into a NewsItem. Answers shared from the preview come back through onShare and are
 * written into the same helper. Each click first notifies the AdditionalInfoListener and then
 * opens the URL.
 */
package com.valtevel.woworker.customviews.story;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.AdditionalInfo;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import obfuscation.strings.decoder.StringDecryptor;

public class AdditionalInfoView
extends LinearLayout
implements ShareListener {
    /**
     * Must be an AppCompatActivity for the preview's lifecycle and a BaseActivity for the error
     * dialog, because both casts are made from this field.
     */
    Activity activity;
    @BindView(value=R.id.additional_info_title)
    TextViewCF additionalInfoTitle;
    @BindView(value=R.id.document_container)
    public LinearLayout documentContainer;
    @BindView(value=R.id.file_icon)
    ImageView fileIcon;
    @BindView(value=R.id.file_name)
    TextView fileName;
    private AdditionalInfo info;
    private AdditionalInfoListener listener;
    @BindView(value=R.id.preview_layout)
    public RelativeLayout previewLayout;
    /**
     * Shared DatabaseHelper used to read preview data, save shared answers and load the user
     * session.
     */
    private DatabaseHelper presenter;

    public AdditionalInfoView(Activity activity, AdditionalInfo additionalInfo, AdditionalInfoListener additionalInfoListener) {
        super(activity);
        this.activity = activity;
        this.info = additionalInfo;
        this.listener = additionalInfoListener;
        this.presenter = DatabaseHelper.getInstance(activity);
        this.initView();
    }

    private void bindDocument() {
        String string = this.info.getDocumentName();
        final String string2 = this.info.getDocumentUrl();
        if (TextUtils.isEmpty(string2)) {
            this.documentContainer.setVisibility(8);
        } else {
            this.documentContainer.setVisibility(0);
            // Takes the text after the last occurrence of a fixed marker string and lowercases it.
            // If the marker is absent, lastIndexOf gives -1 and the +1 makes the start 0, so the
            // whole URL in lower case is used.
            String extension = string2.substring(string2.lastIndexOf(StringDecryptor.decrypt(-6526411784468850262L)) + 1).toLowerCase();
            // WorkerUtils.replaceOrDefault builds the icon address from the extension, and the
            // document drawable is shown until the image loads.
            GlideUtils.forContext(this.getContext()).load(WorkerUtils.replaceOrDefault(StringDecryptor.decrypt(-6526411793058784854L), extension)).placeholder(this.getContext().getResources().getDrawable(R.drawable.wallcell_icon_document)).into(this.fileIcon);
            this.fileName.setText(string);
            this.documentContainer.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The listener runs before the URL is opened, so it is notified even when
                    // opening fails.
                    AdditionalInfoView.this.listener.onDocumentClicked();
                    AdditionalInfoView.this.openUrl(string2);
                }
            });
        }
    }

    /**
     * Rebuilds the preview from scratch: old children are removed before a new MediaPost is added,
     * so a second call does not stack previews.
     */
    private void bindPreview() {
        final String string = this.info.getUrl();
        if (TextUtils.isEmpty(string)) {
            this.previewLayout.setVisibility(8);
        } else {
            this.previewLayout.setVisibility(0);
            // item is null when the stored data cannot be parsed, and it is passed to showShare as
            // it is.
            NewsItem item = this.fetchPreview(string);
            this.previewLayout.removeAllViews();
            MediaPost post = new MediaPost(this.activity);
            // This cast requires the hosting activity to be an AppCompatActivity.
            post.setLifecycle(((AppCompatActivity) this.activity).getLifecycle());
            // Passing this view as the ShareListener routes shares from the post into onShare.
            post.showShare(item, string, this, false, new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    AdditionalInfoView.this.listener.onPreviewClicked();
                    // Links containing a fixed marker string are handled inside the app through
                    // UniversalLink with the current user session; any other link goes to openUrl.
                    if (string.contains(StringDecryptor.decrypt(-6526412252620285526L))) {
                        new UniversalLink(StringDecryptor.decrypt(-6526412377174337110L), string).redirection(AdditionalInfoView.this.activity, AdditionalInfoView.this.getUserData());
                    } else {
                        AdditionalInfoView.this.openUrl(string);
                    }
                }
            });
            this.previewLayout.addView(post);
        }
    }

    /**
     * Parses the stored data for the link; a HappyException is printed and turned into a null
     * result instead of being thrown.
     */
    private NewsItem fetchPreview(String string) {
        String string2 = this.toPreviewUrl(string);
        NewsItem item;
        try {
            item = ResponseParser.parseNestedData(string2);
        }
        catch (HappyException happyException) {
            happyException.printStackTrace();
            item = null;
        }
        return item;
    }

    private UserSession getUserData() {
        return UserSession.loadUser(this.presenter, this.activity);
    }

    private void initView() {
        ButterKnife.bind(this, ((LayoutInflater) this.getContext().getSystemService(StringDecryptor.decrypt(-6526411715749373526L))).inflate(R.layout.additional_info_container_view, this));
        this.additionalInfoTitle.setTextColor(WorkerUtils.primaryColor);
        this.bindPreview();
        this.bindDocument();
    }

    /**
     * Starts an activity for the URL with an Intent. Any exception, such as no installed app
     * handling it, is printed and reported in a dialog built from two localized strings.
     */
    private void openUrl(String string) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(-6526412046461855318L), Uri.parse(string));
            this.getContext().startActivity(intent);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            DialogHelper.showMessageDialog((BaseActivity) this.activity, LanguageManager.getString(StringDecryptor.decrypt(-6526412162425972310L)), LanguageManager.getString(StringDecryptor.decrypt(-6526412188195776086L)));
            return;
        }
    }

    /**
     * Returns the value stored in DatabaseHelper under the link's prefixed key; fetchPreview then
     * parses it into a NewsItem.
     */
    private String toPreviewUrl(String string) {
        return this.presenter.queryValue(TextBuilder.prefixKey(string));
    }

    @Override
    public void onShare(String string, String string2) {
        this.saveAnswer(string, string2);
    }

    /**
     * Stores the first argument under the second as key; onShare passes its arguments through in
     * the same order.
     */
    public void saveAnswer(String string, String string2) {
        this.presenter.putValue(string2, string);
    }

}
