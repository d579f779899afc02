/*
 * Creates the WebChromeClient and WebViewClient for an ExternalContentWebviewFragment, drives the
 * progress bar from page-load progress, and answers web file-input requests by starting an
 * activity with request code 1. The fragment must forward its onActivityResult here, where the
 * returned data, or the file path saved in pendingCameraPath, becomes the URIs handed to the
 * stored WebView callback. Callback and path are fields shared between the chrome client and
 * onActivityResult, and each new chooser request overwrites the stored callback.
 */
package com.valtevel.woworker.menu.text;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valtevel.woworker.ui.external_content.ExternalContentWebviewFragment;
import com.valtevel.woworker.utils.media.PictureCacheManager;
import com.valtevel.woworker.utils.media.VideoCacheManager;

import generated.strings.decoder.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExternalWebViewClients
{

    private final ExternalContentWebviewFragment fragment;
    private final ProgressBar progressBar;
    /**
     * Callback used by the pre-Lollipop branch of onActivityResult.
     */
    private ValueCallback<Uri> singleFileCallback;
    /**
     * Callback stored by onShowFileChooser and answered in onActivityResult.
     */
    private ValueCallback<Uri[]> multipleFileCallback;
    /**
     * Decoded prefix plus the absolute path of the last file created for capture, parsed into a
     * Uri when the result arrives without data.
     */
    private String pendingCameraPath;

    public ExternalWebViewClients(ExternalContentWebviewFragment fragment, ProgressBar progressBar)
    {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    /**
     * File.createTempFile inserts random characters between prefix and suffix, so two files made
     * within the same timestamp still get distinct names; the file lands in the pictures directory
     * from PictureCacheManager.
     */
    private File createImageFile() throws IOException
    {
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt(-6526642510111991382L)).format(new Date());
        String imageFileName = StringDecryptor.decrypt(-6526642578831468118L) + timeStamp + StringDecryptor.decrypt(-6526642600306304598L);
        PictureCacheManager pictureCache = new PictureCacheManager(fragment.getContext());
        File image = File.createTempFile(imageFileName,  /* prefix */StringDecryptor.decrypt(-6526642608896239190L),         /* suffix */pictureCache.getAppPicturesDir()      /* directory */);
        return image;
    }

    /**
     * Picks the video branch when the accept types contain the decoded type and the image branch
     * otherwise. If no activity resolves the intent, it is returned without output extras. If
     * creating the target file fails, null is returned and the caller falls back to an empty
     * initial-intent array.
     */
    private Intent createFileChooserIntent(String[] acceptTypes)
    {
        Intent takeFileAction;
        if (containsType(acceptTypes, StringDecryptor.decrypt(-6526641737017878102L)))
        {
            takeFileAction = new Intent(StringDecryptor.decrypt(-6526641771377616470L));
            // A null resolveActivity means no installed app handles this action, so no file is
            // created.
            if (takeFileAction.resolveActivity(fragment.getActivity().getPackageManager()) != null)
            {
                File videoFile = null;
                try
                {
                    videoFile = createVideoFile();
                    takeFileAction.putExtra(StringDecryptor.decrypt(-6526641921701471830L), pendingCameraPath);
                }
                catch (IOException ex) {Log.e(StringDecryptor.decrypt(-6526641964651144790L), StringDecryptor.decrypt(-6526641968946112086L), ex);}
                if (videoFile == null) return null;
                // Recorded only after the file exists, so onActivityResult can rebuild the Uri
                // when the result intent carries no data.
                pendingCameraPath = StringDecryptor.decrypt(-6526642084910229078L) + videoFile.getAbsolutePath();
                takeFileAction.putExtra(StringDecryptor.decrypt(-6526642110680032854L), Uri.fromFile(videoFile));
            }
        }
        else
            {
            takeFileAction = new Intent(StringDecryptor.decrypt(-6526642140744803926L));
            if (takeFileAction.resolveActivity(fragment.getActivity().getPackageManager()) != null)
            {
                File photoFile = null;
                try
                {
                    photoFile = createImageFile();
                    takeFileAction.putExtra(StringDecryptor.decrypt(-6526642291068659286L), pendingCameraPath);
                }
                catch (IOException ex) {Log.e(StringDecryptor.decrypt(-6526642334018332246L), StringDecryptor.decrypt(-6526642338313299542L), ex);}
                if (photoFile == null) return null;
                pendingCameraPath = StringDecryptor.decrypt(-6526642454277416534L) + photoFile.getAbsolutePath();
                takeFileAction.putExtra(StringDecryptor.decrypt(-6526642480047220310L), Uri.fromFile(photoFile));
            }
        }
        return takeFileAction;
    }

    /**
     * Mirror of createImageFile, writing into the movies directory from VideoCacheManager.
     */
    private File createVideoFile() throws IOException
    {
        String timeStamp = new SimpleDateFormat(StringDecryptor.decrypt(-6526642630371075670L)).format(new Date());
        String imageFileName = StringDecryptor.decrypt(-6526642699090552406L) + timeStamp + StringDecryptor.decrypt(-6526642720565388886L);
        VideoCacheManager videoCache = new VideoCacheManager(fragment.getContext());
        File video = File.createTempFile(imageFileName,  /* prefix */StringDecryptor.decrypt(-6526642729155323478L),         /* suffix */videoCache.getAppMoviesDir()      /* directory */);
        return video;
    }

    /**
     * Exact, case-sensitive comparison; an empty array yields false.
     */
    private boolean containsType(String[] acceptTypes, String type)
    {
        for (String item : acceptTypes) if (item.equals(type)) return true;
        return false;
    }

    public WebChromeClient createWebChromeClient()
    {
        return new WebChromeClient()
        {
            // The bar is made visible on every update, and at 100 a hide is posted 10 ms later on
            // the handler of the calling thread's looper.
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(View.VISIBLE);
                if (newProgress == 100)
                {
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 10);

                }
            }

            // The callback is stored before any intent is launched so onActivityResult can answer
            // it; returning true tells the WebView that this code takes responsibility for calling
            // it.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                multipleFileCallback = filePathCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    // For the matching decoded type, a document-selection intent with a category
                    // and MIME type is wrapped in a system chooser instead of the media and
                    // capture path.
                    if (containsType(fileChooserParams.getAcceptTypes(), StringDecryptor.decrypt(-6526640358333376086L)))
                    {
                        Intent documentsSelectionIntent = new Intent(StringDecryptor.decrypt(-6526640427052852822L));
                        documentsSelectionIntent.addCategory(StringDecryptor.decrypt(-6526640573081740886L));
                        documentsSelectionIntent.setType(StringDecryptor.decrypt(-6526640714815661654L));
                        fragment.startActivityForResult(Intent.createChooser(documentsSelectionIntent, StringDecryptor.decrypt(-6526640774945203798L)), 1);
                    }
                    else
                        {
                        Intent takeFileAction = createFileChooserIntent(fileChooserParams.getAcceptTypes());
                        Intent loadMediaAction;
                        if (containsType(fileChooserParams.getAcceptTypes(), StringDecryptor.decrypt(-6526640860844549718L)))
                        {
                            loadMediaAction = new Intent(StringDecryptor.decrypt(-6526640895204288086L), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        }
                        else
                            {
                            loadMediaAction = new Intent(StringDecryptor.decrypt(-6526641011168405078L), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        // When createFileChooserIntent returns null, an empty array is passed so
                        // only the media-loading intent is offered.
                        Intent[] actions = (takeFileAction != null) ? new Intent[]{takeFileAction} : new Intent[0];
                        // The combined intent carries the media intent, a title and the capture
                        // intents as extras, with keys decoded at runtime; its result also returns
                        // under request code 1.
                        Intent synthIntent = new Intent(StringDecryptor.decrypt(-6526641127132522070L));
                        synthIntent.putExtra(StringDecryptor.decrypt(-6526641255981540950L), loadMediaAction);
                        synthIntent.putExtra(StringDecryptor.decrypt(-6526641376240625238L), StringDecryptor.decrypt(-6526641492204742230L));
                        synthIntent.putExtra(StringDecryptor.decrypt(-6526641578104088150L), actions);
                        fragment.startActivityForResult(synthIntent, 1);
                    }
                }
                return true;
            }
        };
    }

    /**
     * Both overloads load the URL in the same WebView and return true, keeping navigation inside
     * it; the WebResourceRequest form is used from API 21 and the String form on older versions.
     */
    public WebViewClient createWebViewClient()
    {
        return new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        };
    }

    /**
     * Example: RESULT_OK with null data and pendingCameraPath set to P gives a one-element array
     * holding Uri.parse(P), while RESULT_CANCELED leaves results null and the callback receives
     * null, which releases the page's file input.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (requestCode == 1)
            {
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK)
                {
                    // With no stored callback there is nothing to answer, so the result is
                    // dropped.
                    if (multipleFileCallback == null) return;
                    if (data == null || data.getDataString() == null)
                    {
                        // If there is not data, then we may have taken a photo/video
                        if (pendingCameraPath != null) results = new Uri[]{Uri.parse(pendingCameraPath)};
                    }
                    else
                        {
                        // A returned data string takes precedence over pendingCameraPath, so a
                        // picked item wins over a captured one.
                        String dataString = data.getDataString();
                        if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                if (multipleFileCallback != null && results != null) multipleFileCallback.onReceiveValue(results);
                else if (multipleFileCallback != null) multipleFileCallback.onReceiveValue(null);
            }
        }
        else if (requestCode == 1)
        {
            if (singleFileCallback == null) return;
            // Stays null unless the result is OK and data is present, so a cancelled pick delivers
            // null.
            Uri result = null;
            if (data != null)
            {
                fragment.getActivity();
                // Same logic as above, but the callback receives a single Uri
                if (resultCode == Activity.RESULT_OK) result = data.getData();
            }
            singleFileCallback.onReceiveValue(result);
            singleFileCallback.onReceiveValue(null);
        }
    }
}
