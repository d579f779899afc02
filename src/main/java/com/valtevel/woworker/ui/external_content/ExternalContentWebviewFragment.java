/*
 * Shows external content for a category or a given address, either inside an in-app WebView or by
 * handing the address to another activity when browser mode is set. onCreateView reads the
 * arguments, decides the mode, builds and configures the WebView, registers it with the
 * ExternalContentWebViewHolder singleton, then calls resolveUrl. resolveUrl fills in the address
 * through UrlTemplateResolver and calls loadContent, which picks UniversalLink redirection, the
 * browser intent, or loading the page. onResume attaches the holder's WebView to layoutContainer
 * and places the fullscreen button, and onPause detaches it again. Downloads go either through a
 * JavaScript blob script with a user-chosen file name, or through DownloadManager with a receiver
 * that is registered on the first enqueue and unregistered in onDestroy.
 */
package com.valtevel.woworker.ui.external_content;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.content.WallContentCallback;
import com.valtevel.woworker.ui.wall.external_content.ExternalContentWebViewHolder;
import com.valtevel.woworker.ui.wall.external_content.FullScreenExternalContent;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.FileHelper;
import com.valtevel.woworker.utils.requests.status.StatusRequest;
import com.valtevel.woworker.utils.pdf.BlobPdfHandler;
import com.valtevel.woworker.utils.pdf.UrlTemplateResolver;

import java.util.HashMap;

/**
 * The StatusRequest.Listener callbacks near the end are empty, so the status request sent by
 * requestData has no visible effect here.
 */
public class ExternalContentWebviewFragment extends BaseFragment implements WallContentCallback, StatusRequest.Listener {
    /**
     * Read from the arguments in onCreateView and may be null; onCreateView and resolveUrl check
     * it before use.
     */
    private Category category;
    /**
     * Set through setPresenter; openParentCategory calls it only when it is non-null.
     */
    private CategoryListener categoryListener;
    /**
     * Decided once in onCreateView; when true no WebView is built, so webView stays null and the
     * webView-guarded methods do nothing.
     */
    private boolean openInBrowser;
    /**
     * Maps fullscreen positions 1 to 4 to the two RelativeLayout rules that pin the button to a
     * corner; filled only in WebView mode.
     */
    private HashMap<Integer, int[]> fullscreenRules;
    private WebView webView;
    /**
     * Replaced in resolveUrl before loadContent reads it, except when onCreateView reads it first
     * to compute urlSuffix.
     */
    private String url = g.b.a.a_2.a(-6526601445929674326L);
    /**
     * Written on each DownloadManager download and read by downloadReceiver, so a second download
     * before the broadcast changes which file the receiver opens.
     */
    private String downloadFileName;
    private String urlSuffix = g.b.a.a_2.a(-6526601450224641622L);
    /**
     * Values 1 to 4 select a corner for the fullscreen button; any other value, including the
     * default 0, hides it.
     */
    private int fullscreenPosition = 0;
    private boolean allowRotation = false;
    /**
     * Set when loadContent hands the address to UniversalLink, which stops onResume from attaching
     * the WebView.
     */
    private boolean linkRedirected = false;
    /**
     * Supplies the chrome and view clients for the WebView and receives the forwarded activity
     * results.
     */
    private ExternalContentWebClient webClientHelper;
    /**
     * The activity that downloadReceiver was registered with; non-null means registered, which
     * prevents a second registration and lets onDestroy unregister through the same context.
     */
    private Context receiverContext;

    /**
     * These views are assigned by ExternalContentWebviewFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView.
     */
    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.fullscreen)
    LinearLayout fullscreen;
    @BindView(R.id.fullscreen_img)
    ImageView fullscreenImg;
    @BindView(R.id.show_browser)
    LinearLayout showBrowser;
    @BindView(R.id.text_browser)
    TextView tvBrowser;

    static {
        g.b.a.a_2.a(-6526603172506527318L);
        g.b.a.a_2.a(-6526603224046134870L);
        g.b.a.a_2.a(-6526603297060578902L);
        g.b.a.a_2.a(-6526603382959924822L);
        g.b.a.a_2.a(-6526603447384434262L);
        g.b.a.a_2.a(-6526600780209743446L);
    }

    /**
     * Replaces the fullscreen button with the browser bar, whose click repeats the UniversalLink
     * redirection.
     */
    private void showBrowserLink(UniversalLink link){
        showBrowser.setVisibility(View.VISIBLE);
        fullscreen.setVisibility(View.GONE);
        tvBrowser.setText(LanguageManager.getString(g.b.a.a_2.a(-6526602974938031702L)));
        showBrowser.setOnClickListener(v -> {
            redirectLink(link);
        });
    }

    /**
     * Starts the intent through the host activity with request code 11, and does nothing when the
     * fragment is detached; a missing handler activity is only logged.
     */
    private void openInExternalBrowser(){
        try {
            Intent i = new Intent(g.b.a.a_2.a(-6526603056542410326L));
            i.setData(Uri.parse(url));
            if(getActivity() != null)
                getActivity().startActivityForResult(i, 11);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    private void redirectLink(UniversalLink link){
        link.redirection(getActivity(), session);
    }

    /**
     * The UniversalLink check comes first: a non-empty link type wins over both browser and
     * WebView mode, and the return keeps the WebView from loading the same address. The browser
     * check must come before loadUrl because webView is null in browser mode.
     */
    private void loadContent(){
        UniversalLink link = new UniversalLink(g.b.a.a_2.a(-6526602816024241750L), url);
        if(!TextUtils.isEmpty(link.getType())){
            linkRedirected = true;
            showBrowserLink(link);
            redirectLink(link);
            return;
        }

        if(openInBrowser){
            openInExternalBrowser();
        }else{
            webView.loadUrl(url);
        }
    }

    /**
     * Stores only the category; onCreateView then takes the address, fullscreen position and
     * rotation setting from it.
     */
    public static ExternalContentWebviewFragment newInstance(Category category) {
        ExternalContentWebviewFragment fragment = new ExternalContentWebviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(g.b.a.a_2.a(-6526601785232090710L), category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An id of -1 makes onCreateView skip the status request; the other values replace the
     * category settings.
     */
    public static ExternalContentWebviewFragment newInstanceWithOptions(int id, String url, int fullscreenPosition, boolean allowRotation, boolean openInBrowser) {
        ExternalContentWebviewFragment fragment = new ExternalContentWebviewFragment();
        Bundle args = new Bundle();
        args.putInt(g.b.a.a_2.a(-6526601454519608918L), id);
        args.putString(g.b.a.a_2.a(-6526601506059216470L), url);
        args.putInt(g.b.a.a_2.a(-6526601579073660502L), fullscreenPosition);
        args.putBoolean(g.b.a.a_2.a(-6526601664973006422L), allowRotation);
        args.putBoolean(g.b.a.a_2.a(-6526601729397515862L), openInBrowser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The request body carries the session id, the given status value, the app version code and
     * the saved user id, with this fragment as the listener.
     */
    private void requestData(int status) {
        StatusRequest.requestStatus(RequestBodyBuilder.buildIdNumBody(session.getSessionId(), status, AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity())), this);
    }

    /**
     * Keys match applyFullscreenPosition's 1 to 4 range; for example, position 3 adds
     * ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT.
     */
    private void initFullscreenRules(){
        fullscreenRules = new HashMap<>();
        fullscreenRules.put(1, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
        fullscreenRules.put(2, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});
        fullscreenRules.put(3, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT});
        fullscreenRules.put(4, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
    }

    /**
     * With a session, two values are read from shared preferences under keys that end in the
     * session id, and the resolver calls back asynchronously with the finished address, which is
     * then loaded. If both initialUrl and category are empty or null, nothing loads.
     */
    private void resolveUrl(String initialUrl){
        if(session != null){
            String firstPrefValue = SharedPrefs.getStringValue(getContext(), g.b.a.a_2.a(-6526602730124895830L) + session.getId());
            String secondPrefValue = SharedPrefs.getStringValue(getContext(), g.b.a.a_2.a(-6526602773074568790L) + session.getId());

            UrlTemplateResolver resolver = new UrlTemplateResolver(getActivity(), firstPrefValue, secondPrefValue, session);
            // An explicit address takes priority over the category address.
            if(!TextUtils.isEmpty(initialUrl)){
                resolver.resolve(resolvedUrl -> {
                   url = resolvedUrl;
                   loadContent();
                }, initialUrl);
            }else if(category != null){
                resolver.resolve(resolvedUrl -> {
                    url = resolvedUrl;
                    loadContent();
                }, category.getUrl());
            }
        }else{
            // Without a session the address is used unresolved, even when it is empty.
            url = initialUrl;
            loadContent();
        }
    }

    private void applyFullscreenPosition(int fullscreenPosition){
        // Child order in layoutContainer sets drawing order; this raises the second child, and
        // onResume raises the first child afterwards.
        layoutContainer.getChildAt(1).bringToFront();

        // We have to check that the position is correctly set.

        if(fullscreenPosition > 0 && fullscreenPosition < 5){
            int[] rules = fullscreenRules.get(fullscreenPosition);

            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams)
                    fullscreen.getLayoutParams();

            // For example, position 2 adds ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT to the button's
            // existing layout params.
            for(int rule: rules){
                buttonLayoutParams.addRule(rule);
            }
            fullscreen.setLayoutParams(buttonLayoutParams);
            fullscreen.setVisibility(View.VISIBLE);
        }else{
            fullscreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing in browser mode; callers can check canGoBack first.
     */
    public void goBack(){
        if(webView != null){
            webView.goBack();
        }
    }

    public boolean canGoBack(){
        return webView != null && webView.canGoBack();
    }

    @Override
    public void setPresenter(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * True when the category has a non-empty parent id.
     */
    public boolean hasParentCategory(){
        return !TextUtils.isEmpty(category.getParentId());
    }

    /**
     * The parent is looked up in the session's company; nothing happens if it is not found or no
     * listener is set.
     */
    public void openParentCategory(){
        Category parentCategory = session.getCompany().getCategoryById(category.getParentId());
        if(parentCategory != null && categoryListener != null)
            categoryListener.onCategorySelected(parentCategory);
    }

    @Override
    public void addStory(Story storyItem) {
        // Nothing to do
    }

    /**
     * Builds a view intent for the file's download URI with the new-task flag and a read grant, so
     * the receiving app can open the file. Any failure to start the activity is only logged.
     */
    protected void openDownloadedFile(String name) {
        FileHelper fileHelper = new FileHelper(getContext());
        Uri fileUri = fileHelper.getDownloadUri(name);

        Intent intent = new Intent(g.b.a.a_2.a(-6526602545441302102L));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, g.b.a.a_2.a(-6526602661405419094L));

        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the last named download and closes the progress dialog that was shown when the
     * download was enqueued.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            openDownloadedFile(downloadFileName);
            dismissProgress();
        }
    };

    /**
     * Results are forwarded to webClientHelper, which is created in onCreateView in both modes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webClientHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_content, null);
        ButterKnife.bind(this, view);

        // Null when the fragment was created through newInstance, which leaves the category to
        // supply the address.
        String initialUrl = getArguments().getString(g.b.a.a_2.a(-6526601823886796374L));
        category = (Category) getArguments().getSerializable(g.b.a.a_2.a(-6526601896901240406L));

        // Tints the progress bar with the app's primary colour.
        progressBar.getProgressDrawable().setColorFilter(
                WorkerUtils.primaryColor, PorterDuff.Mode.SRC_IN);

        // Created before the mode check so that activity results can be forwarded in browser mode
        // too.
        webClientHelper = new ExternalContentWebClient(this, progressBar);

        // Browser mode is on if the category asks for it, or if the arguments hold the flag and it
        // is true.
        openInBrowser = (category != null && category.isOpenInBrowser()) ||
                (getArguments().containsKey(g.b.a.a_2.a(-6526601935555946070L)) && getArguments().getBoolean(g.b.a.a_2.a(-6526601991390520918L), false));

        if(openInBrowser){
            showBrowser.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.GONE);
            tvBrowser.setText(LanguageManager.getString(g.b.a.a_2.a(-6526602047225095766L)));
            showBrowser.setOnClickListener(v -> {
                openInExternalBrowser();
            });

        }else{
            showBrowser.setVisibility(View.GONE);
            // The WebView fills layoutContainer; it is added to the container later, in onResume,
            // not here.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            webView = new WebView(getActivity());
            webView.setLayoutParams(layoutParams);

            // Scripts and DOM storage are enabled, and a BlobPdfHandler is exposed to page scripts
            // under the looked-up name; the blob download branch below loads a script into this
            // page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Overview mode together with a wide viewport loads pages zoomed out to fit their
            // width.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.addJavascriptInterface(new BlobPdfHandler(getActivity().getApplicationContext()), g.b.a.a_2.a(-6526602150304310870L));

            webView.setWebChromeClient(webClientHelper.createWebChromeClient());

            webView.setWebViewClient(webClientHelper.createWebViewClient());

            // Without an explicit address the settings come from the category; if there is no
            // category address, a message dialog is shown instead and resolveUrl finds nothing to
            // load.
            if (TextUtils.isEmpty(initialUrl)) {

                if(category != null && !TextUtils.isEmpty(category.getUrl())){
                    // Keeps the lower-cased text after the last separator; if the separator is
                    // absent, lastIndexOf returns -1 and the whole address is kept.
                    this.urlSuffix = category.getUrl().substring(category.getUrl().lastIndexOf(g.b.a.a_2.a(-6526602184664049238L)) + 1).toLowerCase();
                    this.fullscreenPosition = category.getFullscreenPosition();
                    this.allowRotation = category.isAllowRotation();
                }else{
                    DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526602193253983830L)),
                            LanguageManager.getString(g.b.a.a_2.a(-6526602219023787606L)));
                }
            } else {

                // getInt returns 0 when the key is absent, so only an explicit -1 skips the status
                // request.
                if(getArguments().getInt(g.b.a.a_2.a(-6526602283448297046L)) != -1){
                    requestData(getArguments().getInt(g.b.a.a_2.a(-6526602334987904598L)));
                }

                this.urlSuffix = url.substring(url.lastIndexOf(g.b.a.a_2.a(-6526602386527512150L)) + 1).toLowerCase();
                this.fullscreenPosition = getArguments().getInt(g.b.a.a_2.a(-6526602395117446742L));
                this.allowRotation = getArguments().getBoolean(g.b.a.a_2.a(-6526602481016792662L));
            }

            // Known suffixes get pinch zoom without the on-screen zoom buttons.
            if(WorkerUtils.isOneOfKnownValues(urlSuffix)){
                this.webView.getSettings().setBuiltInZoomControls(true);
                this.webView.getSettings().setDisplayZoomControls(false);
            }

            // onResume and onPause attach and detach whatever instance the holder returns, not the
            // webView field directly.
            ExternalContentWebViewHolder.getInstance().setWebView(webView);

            fullscreenImg.setImageDrawable(getResources().getDrawable(R.drawable.menucell_icon_fullscreen));
            // Opens FullScreenExternalContent, passing the fullscreen position and the rotation
            // flag as extras.
            fullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FullScreenExternalContent.class);
                    intent.putExtra(g.b.a.a_2.a(-6526600715785234006L), fullscreenPosition);
                    intent.putExtra(g.b.a.a_2.a(-6526603382959924822L), allowRotation);
                    getActivity().startActivity(intent);
                }
            });

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

                    // Addresses containing the looked-up marker are saved through a script instead
                    // of DownloadManager, after the user types a file name.
                    if (url.contains(g.b.a.a_2.a(-6526599839611905622L))) {
                        DialogHelper.showTextInputDialog((BaseActivity) getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526599861086742102L)),
                                LanguageManager.getString(g.b.a.a_2.a(-6526599942691120726L)), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String filename;
                                        // The typed name is followed by the current time in
                                        // milliseconds, so repeated saves get distinct names; for
                                        // example, "report" at 12345 ms becomes "report12345" plus
                                        // the ending. Without an EditText, a fixed prefix is used
                                        // instead.
                                        if (v instanceof EditText) {
                                            filename = ((EditText) v).getText().toString() + System.currentTimeMillis() + g.b.a.a_2.a(-6526600320648242774L);
                                        } else {
                                            filename = g.b.a.a_2.a(-6526600342123079254L) + System.currentTimeMillis() + g.b.a.a_2.a(-6526600363597915734L);
                                        }
                                        // Runs the save script in the page, then hides the WebView
                                        // and turns the browser bar into a button that opens the
                                        // saved file.
                                        webView.loadUrl(BlobPdfHandler.buildBlobScript(url, filename));
                                        webView.setVisibility(View.GONE);
                                        showBrowser.setVisibility(View.VISIBLE);
                                        tvBrowser.setText(LanguageManager.getString(g.b.a.a_2.a(-6526600385072752214L)));
                                        showBrowser.setOnClickListener(l -> {
                                            FileHelper fileHelper = new FileHelper(getContext());
                                            // The script may not have finished writing yet; in
                                            // that case a short toast is shown instead of opening
                                            // the file.
                                            if (fileHelper.existsInDownloads(filename)) {
                                                Uri fileUri = fileHelper.getDownloadUri(filename);

                                                try {
                                                    Intent intent = new Intent(g.b.a.a_2.a(-6526600423727457878L));
                                                    intent.setDataAndType(fileUri, g.b.a.a_2.a(-6526600539691574870L));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    getActivity().startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                    // No app can view the file, so the user gets a long
                                                    // toast.
                                                    Toast.makeText(getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526600608411051606L)), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), LanguageManager.getString(g.b.a.a_2.a(-6526600655655691862L)), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                    } else {

                        // URLUtil derives the name from the address, the content disposition and
                        // the MIME type.
                        downloadFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

                        FileHelper fileHelper = new FileHelper(getContext());
                        // A file with this name already in Downloads is opened directly, and no
                        // new download starts.
                        if (fileHelper.existsInDownloads(downloadFileName)) {
                            openDownloadedFile(downloadFileName);
                        } else {

                            // The progress dialog and the system service both need a live
                            // activity, so a detached or closing one ends the handling here.
                            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                return;
                            }

                            setProgressMessage(LanguageManager.getString(g.b.a.a_2.a(-6526599981345826390L)));
                            showProgress();

                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                            // The WebView's cookies for this address and its user agent go into
                            // the request headers, so the download is sent with the same browser
                            // state as the page.
                            String cookies = CookieManager.getInstance().getCookie(url);
                            request.addRequestHeader(g.b.a.a_2.a(-6526600032885433942L), cookies);
                            request.setMimeType(mimeType);
                            request.addRequestHeader(g.b.a.a_2.a(-6526600062950205014L), userAgent);
                            // A notification appears when the download completes, and the file
                            // lands in public Downloads under downloadFileName.
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName);
                            DownloadManager dm = (DownloadManager) getActivity().getSystemService(g.b.a.a_2.a(-6526600110194845270L));
                            if (dm != null) {
                                dm.enqueue(request);
                                // The receiver is registered only on the first enqueue; later
                                // downloads reuse it until onDestroy.
                                if (receiverContext == null) {
                                    receiverContext = getActivity();
                                    receiverContext.registerReceiver(downloadReceiver, new IntentFilter(g.b.a.a_2.a(-6526600148849550934L)));
                                }
                            }
                        }
                    }
                }
            });
            // Built only in WebView mode, which is the only mode in which onResume calls
            // applyFullscreenPosition.
            initFullscreenRules();
        }
        // Runs in both modes; in browser mode loadContent ends in openInExternalBrowser or a
        // redirection.
        resolveUrl(initialUrl);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing true also removes the WebView's cached files on disk.
        if(webView != null)
            webView.clearCache(true);

        // Unregisters through the same context it was registered with, and clears the field so
        // this happens only once.
        if(receiverContext != null){
            receiverContext.unregisterReceiver(downloadReceiver);
            receiverContext = null;
        }
    }

    /**
     * The status request's result is not used, so success does nothing.
     */
    @Override
    public void onSuccess() {
        // Nothing to do.
    }

    /**
     * Status request failures are dropped silently.
     */
    @Override
    public void failureCall(HappyException ex) {
        // Nothing to do.
    }

    /**
     * A reload request is ignored here.
     */
    @Override
    public void reload() {
        // Nothing to do.
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the holder's WebView from its parent lets it be added to another parent later;
        // Android throws if a view that already has a parent is added again.
        if (webView != null){
            if(ExternalContentWebViewHolder.getInstance().getWebView().getParent() != null){
                ((ViewGroup)ExternalContentWebViewHolder.getInstance().getWebView().getParent())
                        .removeView(ExternalContentWebViewHolder.getInstance().getWebView());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a UniversalLink redirection the WebView is not shown again.
        if (webView != null && !linkRedirected){

            // The WebView may still be attached elsewhere, and adding it again would throw.
            if(ExternalContentWebViewHolder.getInstance().getWebView().getParent() != null){
                ((ViewGroup)ExternalContentWebViewHolder.getInstance().getWebView().getParent()).removeView(
                        ExternalContentWebViewHolder.getInstance().getWebView());
            }

            // The WebView is appended as the last child, then the fullscreen button is placed, and
            // then the first child is raised above everything else.
            layoutContainer.addView(ExternalContentWebViewHolder.getInstance().getWebView());
            applyFullscreenPosition(fullscreenPosition);

            layoutContainer.getChildAt(0).bringToFront();

        }
    }
}
