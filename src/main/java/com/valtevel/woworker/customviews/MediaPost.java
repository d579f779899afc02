/*
 * A LinearLayout that shows one media attachment of a wall post inside its inflated container: a
 * YouTube player, a video in a WebView, a looping native VideoView, an image grid, a share card or
 * a story card. The public show methods choose a path from URL markers and from
 * AppUtils.isNetworkUsable, fed with a setting read from DatabaseHelper. When that check fails,
 * addThumbnail shows a preview whose integer code (333, 334 or 335) decides which player starts on
 * tap; the web-video path first looks up its thumbnail through WallTextLoader, whose onLoaded and
 * onFailure callbacks finish the job. The useAspectRatio and imageSizes fields set by these
 * methods drive onMeasure, which sizes the view to one image's ratio, to 16:9 or to a fixed 110dp.
 * Several paths cast the Activity to BaseActivity or AppCompatActivity.
 */
package com.valtevel.woworker.customviews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.media_view.MediaGridView;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.customviews.share.ShareView;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.wall.FullScreenActivity;
import com.valtevel.woworker.ui.wall.documentary_area.DocumentCallback;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.DocumentDownloader;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.WallTextLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import obfuscation.strings.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tcking.github.com.giraffeplayer2.VideoView;

import tv.danmaku.ijk.media.player.IjkTimedText;

public class MediaPost extends LinearLayout implements DocumentCallback, WallTextLoader.Callback {

    private Activity activity;
    /**
     * Set only by playWebVideo and read by onMeasure, which resizes it to the 16:9 box it
     * measures.
     */
    private WebView webView;

    private YouTubePlayerView playerView;
    private ImmersiveHelper fullScreenHelper;
    /**
     * Last position reported by the inline YouTube player, handed to FullScreenActivity so
     * playback continues from there.
     */
    private float currentPlaybackSecond = 0f;
    private AppViewHolder viewHolder;

    private DatabaseHelper dataManager;
    /**
     * isCropped and selectedIndex are passed to every setImages call and are not changed anywhere
     * in this class.
     */
    private boolean isCropped = false;
    private int selectedIndex = 0;
    /**
     * When false, onMeasure forces a 110dp height; showShare's share-card branch and showStory set
     * it false, and nothing in this class sets it back to true.
     */
    private boolean useAspectRatio = true;
    /**
     * Replaced on every showImages call; onMeasure uses the single-image ratio only when it holds
     * exactly one entry.
     */
    private ArrayList<ImageSize> imageSizes;
    /**
     * Optional lifecycle for the YouTube player; when null, the activity's own lifecycle is used.
     */
    private Lifecycle lifecycle;
    /**
     * Passed unchanged to the full-screen gallery as its download mode.
     */
    private int downloadMode = 0;
    private ShareView shareView;

    static {
        StringDecryptor.decrypt(-6526415538270266966L);
    }

    public MediaPost(Activity activity) {
        super(activity);
        this.activity = activity;
        // activity must be assigned before initView, because initView hands it to ImmersiveHelper.
        initView();
        dataManager = DatabaseHelper.getInstance(activity);
    }

    public void setIsDownloadDisabled(int mode) {
        downloadMode = mode;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Chooses the view for a shared URL: either of the first two markers leads to the YouTube
     * path, the third marker to the web-video path, an image extension to a one-image grid, and
     * anything else to a share card. The network setting is found in two steps: the value stored
     * under defaultTextEight names a mode, and the value under prefixBeta of that mode goes to the
     * network check. url must be non-null. isModuleOne only matters for the image grid, where it
     * suppresses the gallery click.
     */
    public void showShare(NewsItem item, String url, ShareListener listener, boolean isModuleOne, View.OnClickListener callback) {
        String frequencyMode = dataManager.queryValue(TextBuilder.defaultTextEight());
        String wifiOnly = dataManager.queryValue(TextBuilder.prefixBeta(frequencyMode));

        // Cleared up front because playYoutubeVideo, playWebVideo and addThumbnail append to the
        // container without clearing it.
        viewHolder.container.removeAllViews();

        if (url.contains(StringDecryptor.decrypt(-6526412914045249110L)) || url.contains(StringDecryptor.decrypt(-6526412965584856662L))) {

            if (AppUtils.isNetworkUsable(getContext(), wifiOnly)) {
                playYoutubeVideo(url);
            } else {
                // With no usable network a still preview is shown; code 333 makes its play button
                // start playYoutubeVideo on tap.
                String id = extractYoutubeId(url);
                addThumbnail(url, resolveYoutubeThumbnail(id), 333, R.drawable.wallcell_icon_play_youtube, null);
            }

        } else if (url.contains(StringDecryptor.decrypt(-6526413004239562326L))) {

            if (AppUtils.isNetworkUsable(getContext(), wifiOnly)) {
                playWebVideo(url);
            } else {
                // The stripped URL serves as the id: it keys the cached thumbnail and is
                // substituted into the metadata URL template.
                String id = stripQuery(url);
                openVimeoVideo(url, WorkerUtils.replaceOrDefault(StringDecryptor.decrypt(-6526413047189235286L), id), id);
            }

        } else if (isImageUrl(url)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(url);
            showImages(list, isModuleOne);

        } else {
            // Share cards use a fixed 110dp height, so aspect-ratio sizing is switched off and the
            // container gets matching full-width layout params.
            useAspectRatio = false;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, AppUtils.dpToPx(110));
            viewHolder.container.setLayoutParams(params);

            shareView = new ShareView(activity);
            // activity must be a BaseActivity here, since its session is read for the card.
            shareView.bind(((BaseActivity) activity).session, item, url, listener);
            if (callback != null) {
                shareView.setOnClickListener(callback);
            }
            viewHolder.container.addView(shareView);
        }

    }

    /**
     * Shows a story as a share card at the fixed 110dp height, clearing the container first; the
     * optional click listener goes on the card.
     */
    public void showStory(Story story, View.OnClickListener callback) {
        useAspectRatio = false;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, AppUtils.dpToPx(110));
        viewHolder.container.setLayoutParams(params);

        viewHolder.container.removeAllViews();
        shareView = new ShareView(activity);
        shareView.setPost(story);
        if (callback != null) {
            shareView.setOnClickListener(callback);
        }
        viewHolder.container.addView(shareView);
    }

    /**
     * Plays the first URL inline when the network check passes, using the setting stored under
     * prefixBeta of the logged-in user's id. Otherwise it shows a thumbnail built from the file
     * name and the company id, which plays on tap through code 335. videoUrls must hold at least
     * one entry, since both paths read index 0.
     */
    public void showVideo(ArrayList<String> videoUrls, boolean plain, boolean isModuleOne) {

        UserSession session = UserSession.loadUser(dataManager, getContext());
        String wifiOnly = dataManager.queryValue(TextBuilder.prefixBeta(session.getId()));
        boolean downloaded = AppUtils.isNetworkUsable(getContext(), wifiOnly);

        if (downloaded) {
            playVideo(videoUrls, plain, isModuleOne);
        } else {
            String assetUrl = videoUrls.get(0);
            // filename is the text after the last occurrence of the first marker; if that marker
            // is absent, lastIndexOf gives -1 and -1 + 1 = 0 keeps the whole URL.
            String filename = assetUrl.substring(assetUrl.lastIndexOf(StringDecryptor.decrypt(-6526414511773083222L)) + 1);
            int extIndex = filename.lastIndexOf(StringDecryptor.decrypt(-6526414520363017814L));
            // Drops everything from the last occurrence of the second marker; with no such marker
            // extIndex is -1 and the whole filename is kept.
            String name = extIndex < 0 ? filename : filename.substring(0, extIndex);

            Bundle extras = new Bundle();
            // The flag travels in the bundle so the tap handler in addThumbnail can pass it on to
            // playVideo.
            extras.putBoolean(StringDecryptor.decrypt(-6526414528952952406L), isModuleOne);

            addThumbnail(assetUrl, WorkerUtils.replacePlaceholders(StringDecryptor.decrypt(-6526414619147265622L), name, session.getCompany().getId()),
                    335, R.drawable.wallcell_icon_play, extras);
        }

    }

    /**
     * Puts a MediaGridView into the cleared container and fills it from a raw list that may hold
     * ImageSize objects or URL strings; any other element type fails the String cast. setImages is
     * called again after each element with the list gathered so far, so the last call decides what
     * the grid shows, and for ImageSize items the portrait flag comes from the last one. An empty
     * list leaves the grid without images. imageSizes is reset on every call, and onMeasure reads
     * it.
     */
    public void showImages(ArrayList list, boolean isModuleOne) {
        imageSizes = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        MediaGridView mediaGridView = new MediaGridView(getContext());
        mediaGridView.setBackground(getResources().getDrawable(R.drawable.bg_images));
        viewHolder.container.removeAllViews();
        viewHolder.container.addView(mediaGridView);

        for (Object item : list) {
            if (item instanceof ImageSize) {
                ImageSize imageSize = (ImageSize) item;
                urls.add(imageSize.getUrl());
                imageSizes.add(imageSize);
                mediaGridView.setImages(imageSizes, isCropped, selectedIndex, isPortraitImage(imageSize));
            } else {
                urls.add((String) item);
                mediaGridView.setImages(urls, isCropped, selectedIndex, false);
            }
        }
        // In module one the grid gets no click listener, so no full-screen gallery opens.
        if (!isModuleOne) {
            setupImageGallery(urls, mediaGridView);
        }
    }

    /**
     * Wraps each URL in a MultimediaFile named by its last segment, and makes a tap on the grid
     * open the full-screen gallery at index 0, animating from the grid's image view. downloadMode
     * is read when the tap happens, so a later setIsDownloadDisabled still applies.
     */
    private void setupImageGallery(ArrayList<String> imageUrls, final MediaGridView mediaGrid) {

        ArrayList list = new ArrayList<>();

        for (String url : imageUrls) {
            MultimediaFile file = new MultimediaFile(url, WorkerUtils.getLastSegment(url), true);
            list.add(file);
        }

        View.OnClickListener clickListener = view -> FullScreenImageGalleryActivity.startWithFiles(activity, list, mediaGrid.getImageView(), true, 0, downloadMode);

        mediaGrid.setOnClickListener(clickListener);
    }

    /**
     * DocumentDownloader reports back through these callbacks; saving and sharing need no change
     * to this view.
     */
    @Override
    public void onDocumentSaved(Document document) {
        // do nothing
    }

    @Override
    public void onDocumentShared(Document document) {
        // do nothing
    }

    /**
     * Download failures are ignored here.
     */
    @Override
    public void failureCall(HappyException exception) {
    }

    /**
     * Shows a preview for the web-video path. wifiOnly here holds the thumbnail URL cached under
     * prefixEvent(id); when it is present the preview is shown at once, otherwise the metadata is
     * loaded through WallTextLoader and onLoaded or onFailure takes over.
     */
    private void openVimeoVideo(String videoUrl, String metaUrl, String id) {
        String wifiOnly = dataManager.queryValue(TextBuilder.prefixEvent(id));

        if (TextUtils.isEmpty(wifiOnly)) {

            // The bundle carries the video URL and id through the loader so the callbacks can
            // build the preview.
            Bundle data = new Bundle();
            data.putString(StringDecryptor.decrypt(-6526413618419885654L), videoUrl);
            data.putString(StringDecryptor.decrypt(-6526413652779624022L), id);
            WallTextLoader.load(metaUrl, data, this);

        } else {
            addThumbnail(videoUrl, wifiOnly, 334, R.drawable.wallcell_icon_play_vimeo, null);
        }

    }

    /**
     * Stores url under prefixEvent of the id taken from extras, the same kind of key
     * openVimeoVideo checks first, so a later call for that id skips the load; then shows the
     * preview with code 334.
     */
    @Override
    public void onLoaded(String url, Bundle extras) {
        String id = extras.getString(StringDecryptor.decrypt(-6526413665664525910L));
        dataManager.putValue(TextBuilder.prefixEvent(id), url);
        addThumbnail(extras.getString(StringDecryptor.decrypt(-6526413678549427798L)), url, 334, R.drawable.wallcell_icon_play_vimeo, null);
    }

    /**
     * Without a thumbnail the video is embedded right away instead of previewed.
     */
    @Override
    public void onFailure(Bundle extras) {
        playWebVideo(extras.getString(StringDecryptor.decrypt(-6526413712909166166L)));
    }

    /**
     * Reads a start offset in seconds from one query parameter; a missing or empty parameter gives
     * 0. A plain integer is taken as it is, so 90 gives 90. Otherwise the value is split by up to
     * three markers into hours, minutes and seconds parts: for parts 1, 2 and 30 the result is
     * 1*3600 + 2*60 + 30 = 3750. A non-numeric part makes one of the inner parseInt calls throw
     * NumberFormatException out of this method.
     */
    private int parseStartTime(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);

        String time = uri.getQueryParameter(StringDecryptor.decrypt(-6526414451643541078L));
        int result = 0;

        if (!TextUtils.isEmpty(time)) {
            try {
                result = Integer.parseInt(time);
            } catch (NumberFormatException ignored) {

                int minutes = 0;
                int hours = 0;
                String milis;

                if (time.contains(StringDecryptor.decrypt(-6526414460233475670L))) {
                    String[] hoursSplit = time.split(StringDecryptor.decrypt(-6526414468823410262L));
                    hours = Integer.parseInt(hoursSplit[0]) * 3600;
                    milis = hoursSplit[1];
                } else {
                    milis = time;
                }

                // Without the hours marker, the whole value is searched for the minutes part.
                if (milis.contains(StringDecryptor.decrypt(-6526414477413344854L))) {
                    String[] minutesSplit = milis.split(StringDecryptor.decrypt(-6526414486003279446L));
                    minutes = Integer.parseInt(minutesSplit[0]) * 60;
                    milis = minutesSplit[1];
                }

                if (milis.contains(StringDecryptor.decrypt(-6526414494593214038L))) {
                    milis = milis.split(StringDecryptor.decrypt(-6526414503183148630L))[0];
                    result = Integer.parseInt(milis);
                }

                // Hours and minutes are added to whatever seconds value was parsed, which stays 0
                // when the seconds marker is absent.
                result += hours + minutes;
            }
        }

        return result;
    }

    /**
     * After one constant substitution, splits on a marker and keeps the text before its first
     * match; split takes a regular expression. If the split returns no elements, which happens
     * when the string consists only of matches, the fallback constant is returned.
     */
    private String stripQuery(String url) {
        String urlWithParams = url.replace(StringDecryptor.decrypt(-6526414271254914646L), StringDecryptor.decrypt(-6526414352859293270L));
        String[] segments = urlWithParams.split(StringDecryptor.decrypt(-6526414357154260566L));
        return segments.length > 0 ? segments[0] : StringDecryptor.decrypt(-6526414365744195158L);
    }

    /**
     * Builds the preview URL from the first template and switches to the second template when
     * AppUtils.isUrlReachable reports that the first cannot be reached.
     */
    private String resolveYoutubeThumbnail(String id) {
        String hqdefault = WorkerUtils.replaceOrDefault(StringDecryptor.decrypt(-6526413214692959830L), id);
        if (!AppUtils.isUrlReachable(hqdefault)) {
            hqdefault = WorkerUtils.replaceOrDefault(StringDecryptor.decrypt(-6526413425146357334L), id);
        }
        return hqdefault;
    }

    /**
     * Only non-blank URLs that start with the required prefix are examined; null or other input
     * returns the starting value unchanged. Group 5 of the case-insensitive pattern is used when
     * the whole URL matches and that group is exactly 11 characters long. If youtubeId is still
     * empty after that, a query parameter is read instead, which gives null when it is absent.
     */
    public static String extractYoutubeId(String url) {
        String youtubeId = StringDecryptor.decrypt(-6526414915500009046L);

        if (url != null && url.trim().length() > 0 && url.startsWith(StringDecryptor.decrypt(-6526414919794976342L))) {
            CharSequence input = url;
            Pattern compiledPattern = Pattern.compile(StringDecryptor.decrypt(-6526414941269812822L), Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(5);
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    youtubeId = groupIndex1;
            }

            if (TextUtils.isEmpty(youtubeId)) {
                Uri videoUri = Uri.parse(url);
                youtubeId = videoUri.getQueryParameter(StringDecryptor.decrypt(-6526415413716215382L));
            }
        }

        return youtubeId;
    }

    /**
     * Inflates media_post_view with this view as its parent and wraps the result in AppViewHolder,
     * whose container all show methods fill.
     */
    private void initView() {
        String service = StringDecryptor.decrypt(-6526412845325772374L);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(service);
        View view = inflater.inflate(R.layout.media_post_view, this);

        fullScreenHelper = new ImmersiveHelper(activity);
        viewHolder = new AppViewHolder(view);
    }

    /**
     * Takes the text after the last marker, lowercases it and compares it with four constants.
     * dotPos must be above 0, so a marker only at index 0, or none at all (-1), gives false.
     */
    private boolean isImageUrl(String url) {
        int dotPos = url.lastIndexOf(StringDecryptor.decrypt(-6526414370039162454L));

        if (dotPos > 0) {

            String extension = url.substring(dotPos + 1).toLowerCase();

            if (extension.equals(StringDecryptor.decrypt(-6526414378629097046L)) ||
                    extension.equals(StringDecryptor.decrypt(-6526414395808966230L)) ||
                    extension.equals(StringDecryptor.decrypt(-6526414417283802710L)) ||
                    extension.equals(StringDecryptor.decrypt(-6526414434463671894L)))
                return true;
        }

        return false;
    }

    /**
     * Plays only the first URL, in a looping VideoView added to the cleared container inside a
     * FrameLayout. The download action from the player asks for confirmation, then downloads the
     * captured URL through DocumentDownloader, with this view receiving the results.
     */
    private void playVideo(ArrayList<String> videoUrls, boolean plain, boolean isModuleOne) {
        viewHolder.container.removeAllViews();
        // final so the download dialog handler below can capture it.
        final String videoUrl = videoUrls.get(0);

        VideoView videoView = new VideoView(getContext());
        videoView.setId(Constants.ID_LARGE_1);
        videoView.getVideoInfo().setLooping(true);
        videoView.getVideoInfo().setBgColor(-16777216);
        videoView.setVideoPath(videoUrls.get(0));
        videoView.setPlayerListener(new tcking.github.com.giraffeplayer2.PlayerListener() {

            @Override
            public void onPreparing(tcking.github.com.giraffeplayer2.GiraffePlayer player) {

            }

            @Override
            public void onPause(tcking.github.com.giraffeplayer2.GiraffePlayer player) {

            }

            @Override
            public void onTimedText(tcking.github.com.giraffeplayer2.GiraffePlayer player, IjkTimedText text) {

            }

            @Override
            public void onBufferingUpdate(tcking.github.com.giraffeplayer2.GiraffePlayer player, int percent) {

            }

            @Override
            public void onTargetStateChange(int fromType, int toType) {

            }

            @Override
            public void onCompletion(tcking.github.com.giraffeplayer2.GiraffePlayer player) {

            }

            @Override
            public void onDisplayModelChange(int what, int extra) {
                // Only extra value 1 unmutes the player; other display-model changes keep the
                // current volume.
                if (extra == 1) {
                    videoView.getPlayer().setVolume(1, 1);
                }
            }

            @Override
            public boolean onInfo(tcking.github.com.giraffeplayer2.GiraffePlayer player, int what, int extra) {
                return false;
            }

            @Override
            public boolean onError(tcking.github.com.giraffeplayer2.GiraffePlayer player, int what, int extra) {
                return false;
            }

            @Override
            public void onStart(tcking.github.com.giraffeplayer2.GiraffePlayer player) {

            }

            @Override
            public void onRelease(tcking.github.com.giraffeplayer2.GiraffePlayer player) {

            }

            @Override
            public void onCurrentStateChange(int percent, int status) {

            }

            @Override
            public void onLazyLoadError(tcking.github.com.giraffeplayer2.GiraffePlayer player, String msg) {

            }

            @Override
            public void onPrepared(tcking.github.com.giraffeplayer2.GiraffePlayer player) {

            }

            @Override
            public void onLazyLoadProgress(tcking.github.com.giraffeplayer2.GiraffePlayer player, int decode) {

            }

            @Override
            public void onSeekComplete(tcking.github.com.giraffeplayer2.GiraffePlayer player) {

            }

            @Override
            public void onDownload() {
                DialogHelper.showTwoButtonDialog((BaseActivity) activity,
                        LanguageManager.getString(StringDecryptor.decrypt(-6526445822084671062L))
                                + StringDecryptor.decrypt(-6526445860739376726L)
                                + LanguageManager.getString(StringDecryptor.decrypt(-6526445869329311318L)).toLowerCase(),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526445895099115094L)),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526445955228657238L)),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526445985293428310L)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Document document = new Document();
                                document.setName(StringDecryptor.decrypt(-6526446612358653526L));
                                document.setType(StringDecryptor.decrypt(-6526446638128457302L));
                                document.setUrl(videoUrl);
                                // MediaPost.this acts as the DocumentCallback, whose saved and
                                // shared callbacks do nothing; the dialog is dismissed once the
                                // download has been started.
                                new DocumentDownloader(activity, document, MediaPost.this, 100).checkPermissionAndDownload();
                                dialogInterface.dismiss();
                            }
                        });
            }
        });
        videoView.getPlayer().aspectRatio(0);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(videoView);

        // The video starts muted and only onDisplayModelChange with extra 1 raises the volume.
        videoView.getPlayer().setVolume(0, 0);

        // Outside module one the player shows its top bar and keeps portrait when full screen.
        if (!isModuleOne) {
            videoView.getVideoInfo().setShowTopBar(true);
            videoView.getVideoInfo().setPortraitWhenFullScreen(true);
        }

        // With plain set, start() is never called and the video waits for the user.
        if (!plain) {
            videoView.getPlayer().start();
        }

        viewHolder.container.addView(container);
    }

    /**
     * Embeds the video in a new WebView: the stripped URL is placed between two constant pieces
     * and the result goes to loadUrl, with JavaScript, DOM storage and plugins enabled and
     * VideoChromeClient handling full screen. The WebView is kept in webView so onMeasure can size
     * it, and it is appended without clearing the container.
     */
    private void playWebVideo(String videoUrl) {

        videoUrl = stripQuery(videoUrl);

        String html = StringDecryptor.decrypt(-6526413747268904534L) + videoUrl + StringDecryptor.decrypt(-6526413884707858006L);
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new VideoChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Both overloads load every navigation in this same WebView and return true; the
            // request-based one serves API 21 and up, the string one older releases.
            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView viewToLoad, WebResourceRequest request) {
                viewToLoad.loadUrl(request.getUrl().toString());
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView viewToLoad, String url) {
                viewToLoad.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(html);
        viewHolder.container.addView(webView);
    }

    /**
     * Shows the page's full-screen video view over the activity's decor view, and restores the
     * saved system UI flags and requested orientation when it is hidden.
     */
    private class VideoChromeClient extends WebChromeClient {
        private View customView;
        private int originalOrientation;
        private int originalSystemUiVisibility;
        private CustomViewCallback customViewCallback;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster while the page is not in full screen; otherwise a bundled drawable is
            // decoded.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            activity.setRequestedOrientation(originalOrientation);
            // Tells the WebView the custom view is gone, then drops the callback so the next show
            // starts fresh.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // A show request while one view is already displayed hides the current view and does
            // not show the new one.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            originalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = activity.getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(-1, -1));
            // 6 combines the hide-navigation and full-screen flags; orientation 4 lets the sensor
            // rotate the screen.
            activity.getWindow().getDecorView().setSystemUiVisibility(6);
            activity.setRequestedOrientation(4);
        }
    }

    /**
     * Appends a YouTubePlayerView to the container without clearing it, ties it to the given
     * lifecycle or else to the activity's, and loads the parsed id at the parsed start second once
     * the player is ready. Automatic initialization is turned off first, because the player only
     * accepts the explicit initialize call with this listener when it is off.
     */
    private void playYoutubeVideo(String videoUrl) {
        playerView = new YouTubePlayerView(getContext());
        playerView.setId(9440567);

        if (lifecycle != null) {
            lifecycle.addObserver(playerView);
        } else {
            ((AppCompatActivity) activity).getLifecycle().addObserver(playerView);
        }

        viewHolder.container.addView(playerView);

        // Both are final so the listeners below can capture them.
        final String videoId = extractYoutubeId(videoUrl);
        final int startSeconds = parseStartTime(videoUrl);

        playerView.setEnableAutomaticInitialization(false);
        playerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoId, startSeconds);
            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                // Kept so the full-screen button can hand the current position to
                // FullScreenActivity.
                currentPlaybackSecond = second;
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {

            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {

            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {

            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {

            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {

            }
        }, true);

        playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerExitFullScreen() {
                // Leaving full screen returns to portrait (1) and calls fullScreenHelper.show;
                // entering lets the sensor rotate (4) and calls hide.
                activity.setRequestedOrientation(1);
                fullScreenHelper.show();
            }

            @Override
            public void onYouTubePlayerEnterFullScreen() {
                activity.setRequestedOrientation(4);
                fullScreenHelper.hide();
            }
        });

        PlayerUiController playerUiController = playerView.getPlayerUiController();
        playerUiController.showFullscreenButton(true);
        // The full-screen button opens FullScreenActivity with the video id and the last reported
        // second.
        playerUiController.setFullScreenButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fullScreenIntent = new Intent(activity, FullScreenActivity.class);
                fullScreenIntent.putExtra(StringDecryptor.decrypt(-6526412381469304406L), videoId);
                fullScreenIntent.putExtra(StringDecryptor.decrypt(-6526412420124010070L), currentPlaybackSecond);
                playerView.getDrawingTime();
                activity.startActivity(fullScreenIntent);
            }
        });
    }

    /**
     * Appends a preview without clearing the container: the thumbnail in a MediaGridView, with the
     * play icon centred over it in a RelativeLayout. On tap the container is cleared and listener
     * picks the player: 333 for YouTube, 334 for the web video, and 335 with a non-null args
     * bundle for the native player with videoUrl alone. Any other code, or 335 without args,
     * leaves the container empty.
     */
    private void addThumbnail(String videoUrl, String thumb, int listener, int icon, Bundle args) {
        MediaGridView mediaGrid = new MediaGridView(getContext());
        mediaGrid.setBackground(getResources().getDrawable(R.drawable.bg_images));
        ArrayList<String> thumbUrls = new ArrayList<>();
        thumbUrls.add(thumb);
        mediaGrid.setImages(thumbUrls, isCropped, selectedIndex, false);

        ImageView button = new ImageView(getContext());
        button.setImageDrawable(getContext().getResources().getDrawable(icon));
        // -2 makes the icon wrap its content; -1 as the rule value means true, which centres it in
        // the parent.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2,-2);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        button.setLayoutParams(buttonParams);

        RelativeLayout alignment = new RelativeLayout(getContext());
        alignment.addView(mediaGrid);
        alignment.addView(button);
        viewHolder.container.addView(alignment);
        button.setOnClickListener(view -> {
            viewHolder.container.removeAllViews();

            if (listener == 333) {
                playYoutubeVideo(videoUrl);
            } else if (listener == 334) {
                playWebVideo(videoUrl);
            } else if (listener == 335 && args != null) {
                boolean isModuleOne = args.getBoolean(StringDecryptor.decrypt(-6526415448075953750L));
                ArrayList list = new ArrayList();
                list.add(videoUrl);
                playVideo(list, false, isModuleOne);
            }
        });

        viewHolder.container.setVisibility(VISIBLE);
    }

    /**
     * super.onMeasure runs first so the children are measured; the dimensions set below then
     * replace its result. Width always follows the parent spec. With aspect sizing on, a single
     * ImageSize gives a height from WorkerUtils.clampScaled of the width and that image's size,
     * and any other case gives a 16:9 height from WorkerUtils.scaleValue, to which an existing
     * webView is also resized. With aspect sizing off the height is fixed at 110dp, matching the
     * share and story layouts.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (useAspectRatio) {
            if (imageSizes != null && imageSizes.size() == 1) {
                int imageWidth = MeasureSpec.getSize(widthMeasureSpec);
                int imageHeight = WorkerUtils.clampScaled(imageWidth, imageSizes.get(0).getWidth(), imageSizes.get(0).getHeight());
                setMeasuredDimension(imageWidth, imageHeight);
            } else {
                int newHeight = WorkerUtils.scaleValue(parentWidth, 16, 9);
                setMeasuredDimension(parentWidth, newHeight);
                if (webView != null) {
                    webView.setLayoutParams(new LinearLayout.LayoutParams(parentWidth, newHeight));
                }
            }
        } else {
            setMeasuredDimension(parentWidth, AppUtils.dpToPx(110));
        }
    }

    /**
     * Shows msg in a message dialog with a localized title; activity must be a BaseActivity.
     */
    @Override
    public void showMessage(String msg) {
        DialogHelper.showMessageDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526415422306149974L)), msg);
    }

    /**
     * Holds the container bound by ButterKnife from the inflated layout; the generated binding
     * throws if the layout lacks it.
     */
    public class AppViewHolder {
        @BindView(R.id.container)
        LinearLayout container;

        public AppViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Strictly taller than wide; a square image returns false.
     */
    private boolean isPortraitImage(ImageSize imageSize) {
        return imageSize.getWidth() < imageSize.getHeight();
    }
}
