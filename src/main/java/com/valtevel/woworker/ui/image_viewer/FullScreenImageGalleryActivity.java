/*
 * Shows a swipeable full-screen gallery of images and videos and can collect a comment that goes
 * back to the caller. The gallery is opened through startWithFiles or startWithMedia. onCreate
 * reads the extras into files, converting each Multimedia item into a MultimediaFile when media is
 * passed. setupPager then hands both lists to an ImageGalleryAdapter. The adapter calls back into
 * bindMedia for each page and into openDestination when a footer destination is tapped. The page
 * listener keeps the point indicator and the footer in step with the selected page. sendComment
 * returns the comment text and the URL list with result 138; back press returns the text alone
 * with result 137.
 */
package com.valtevel.woworker.ui.image_viewer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.clubdecampo.k7.R;
import com.gun0912.tedpermission.PermissionListener;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.ComponentViewPagerPoints;
import com.valtevel.woworker.customviews.MediaPost;
import com.valtevel.woworker.ui.multimedia.IntentRouter;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.UriFileDownloader;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UriResultListener;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.media.PictureCacheManager;

import generated.strings.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class FullScreenImageGalleryActivity extends BaseActivity
        implements ImageGalleryAdapter.GalleryListener, CommentView.CommentListener,
        UriResultListener {

    /**
     * Assigned by ButterKnife.bind in onCreate. These fields are not private because the binding
     * class writes them directly.
     */
    @BindView(R.id.vp) ViewPager viewPager;
    @BindView(R.id.indicator) ComponentViewPagerPoints indicator;
    @BindView(R.id.comment_text) CommentView commentView;

    /**
     * Created at the end of onCreate. It is read only inside the palette callback of an image that
     * has finished loading.
     */
    private ImagePaletteTint transitionHelper;
    /**
     * Holds one entry per page, and the adapter's page count is its size. It is either
     * deserialized whole from the extras or built from media, one entry per item.
     */
    private ArrayList<MultimediaFile> files = new ArrayList<>();
    /**
     * Stays empty when the activity is started with files. The adapter treats an empty list as "no
     * footers", so footer, date and destination are never shown in that case.
     */
    private ArrayList<Multimedia> media = new ArrayList<>();

    /**
     * Index of the page shown first. It is 0 when the extra is absent, because Bundle.getInt
     * defaults to 0.
     */
    private int startPosition;
    private String comment;

    private ImageGalleryAdapter pagerAdapter;

    /**
     * Value 0 enables the long-press download in bindMedia. The value 1 is forwarded to
     * MediaPost.showVideo as its third argument. The default is 0 when the extra is absent.
     */
    private int mode = 0;

    static {
        // The decrypted value is discarded.
        StringDecryptor.decrypt(-6526540530408515158L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_gallery);
        // Lets the gallery rotate with the device's sensor, whatever orientation the calling
        // screen used.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Must run after setContentView so the ids resolve. It must also run before the extras
        // block, which already uses commentView.
        ButterKnife.bind(this);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(true);
        Intent data = getIntent();
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The presence of this key picks the branch. If it is present, the list arrives
                // ready-made and media keeps its empty list; otherwise a Multimedia list is
                // expected under another key.
                if (data.hasExtra(StringDecryptor.decrypt(-6526539220443489878L))) {
                    files = (ArrayList<MultimediaFile>) extras.getSerializable(StringDecryptor.decrypt(-6526539267688130134L));
                } else {
                    media = (ArrayList<Multimedia>) extras.getSerializable(StringDecryptor.decrypt(-6526539314932770390L));
                    // Each item is appended in order, so files.get(i) and media.get(i) describe
                    // the same page. The adapter depends on this when it reads both lists with the
                    // same position.
                    for (Multimedia m :
                            media) {
                        // The display name is the last segment of the item's URL, taken by
                        // WorkerUtils.getLastSegment.
                        files.add(new MultimediaFile(m.getUrl(), WorkerUtils.getLastSegment(m.getUrl()), true));
                    }
                }
                startPosition = extras.getInt(StringDecryptor.decrypt(-6526539379357279830L));
                comment = extras.getString(StringDecryptor.decrypt(-6526539435191854678L));
                mode = extras.getInt(StringDecryptor.decrypt(-6526539469551593046L));

                // The initial text is copied into the comment box only when non-empty, so an empty
                // string leaves the box's own state untouched.
                if (comment.length() > 0) commentView.setText(comment);
                // A separate extra decides whether the comment box is live. If present, the box is
                // reset and wired to this activity, empty sends are allowed and the mic is off. If
                // absent, the box is hidden entirely.
                if (data.hasExtra(StringDecryptor.decrypt(-6526539551155971670L))) {
                    commentView.resetStyle();
                    commentView.setICommentView(this);
                    commentView.markSending();
                    commentView.setAllowEmptySend(true);
                    commentView.setMicMode(false);
                } else commentView.setVisibility(View.GONE);
            }
        }
        // Runs after the extras are parsed because the adapter keeps references to the files and
        // media lists as they stand at this point.
        setupPager();
        transitionHelper = new ImagePaletteTint();
    }

    /**
     * Called from onDestroy, so the anonymous listener no longer receives page events once the
     * activity is destroyed.
     */
    private void removePageListener() {
        viewPager.removeOnPageChangeListener(pageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removePageListener();
    }

    /**
     * The adapter is attached before setCurrentItem so that startPosition is checked against a
     * real page count. The indicator is told which point is selected and that there is one point
     * per file; for example, 4 files and start 2 gives 4 points with the third one selected.
     */
    private void setupPager() {
        pagerAdapter = new ImageGalleryAdapter(this, files, media);
        pagerAdapter.setListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(startPosition);
        indicator.setSelectedPoint(startPosition);
        indicator.setTotalPoints(files.size());
    }

    /**
     * Packs the list, the start page, a fixed key/value pair and the mode into the intent, then
     * starts the gallery with no options bundle. imageView is used only for the transition pair.
     */
    public static void startWithFiles(Activity activity, ArrayList<MultimediaFile> files, ImageView imageView, boolean useTransition, int start, int mode) {
        Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526538567608460886L), files);
        intent.putExtra(StringDecryptor.decrypt(-6526538614853101142L), start);
        intent.putExtra(StringDecryptor.decrypt(-6526538670687675990L), StringDecryptor.decrypt(-6526538705047414358L));
        intent.putExtra(StringDecryptor.decrypt(-6526538709342381654L), mode);
        if (useTransition) {
            // Transition options are built but not passed to startActivity.
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, androidx.core.util.Pair.create(imageView,
                    StringDecryptor.decrypt(-6526538790946760278L))).toBundle();
        }
        // Passing null options means the launch carries no scene transition, even when
        // useTransition is true.
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * The raw cast means the list must be an ArrayList at runtime; any other List type throws
     * ClassCastException here.
     */
    public static void startWithMedia(Activity activity, List<Multimedia> media, ImageView imageView, boolean useTransition, int start, int mode) {
        Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526538885436040790L), (ArrayList) media);
        intent.putExtra(StringDecryptor.decrypt(-6526538949860550230L), start);
        intent.putExtra(StringDecryptor.decrypt(-6526539005695125078L), StringDecryptor.decrypt(-6526539040054863446L));
        intent.putExtra(StringDecryptor.decrypt(-6526539044349830742L), mode);
        if (useTransition) {
            // Transition options are built but not passed to startActivity.
            ActivityOptionsCompat.makeSceneTransitionAnimation(activity, androidx.core.util.Pair.create(imageView,
                    StringDecryptor.decrypt(-6526539125954209366L))).toBundle();
        }
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Looks up a VideoView by the fixed id Constants.ID_LARGE_1 anywhere in the window's view
     * tree. It starts playback only if that view exists and is not already playing, so repeated
     * calls are harmless. When no such view is attached it does nothing.
     */
    private void resumeVideo() {
        VideoView videoView = viewPager.getRootView().findViewById(Constants.ID_LARGE_1);
        if (videoView != null) {
            if (videoView.getPlayer().isPlaying()) return;
            videoView.getPlayer().start();
        }
    }

    /**
     * Only page selection is handled; scroll position and scroll-state events are ignored.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int i) {
            if (viewPager != null) {
                // The footer is found by the same tag prefix plus position that
                // ImageGalleryAdapter.instantiateItem sets on each page. If the page is not
                // instantiated, the lookup returns null. showFooter returns early on null or when
                // there is no Multimedia list.
                pagerAdapter.showFooter((RelativeLayout) viewPager
                        .findViewWithTag(StringDecryptor.decrypt(-6526538546133624406L)
                                + viewPager.getCurrentItem()));
                viewPager.setCurrentItem(i);
                // Keeps the point indicator on the same index as the pager.
                indicator.setSelectedPoint(i);
            }

        }
    };

    /**
     * Chooses how to render a page from the file extension of its URL. One extension is loaded
     * straight into the image view and another is shown as a video. Every other extension is
     * loaded through Glide with a palette-tinted background. Afterwards it resumes any attached
     * video and, in mode 0, adds a long-press download offer.
     */
    @Override
    public void bindMedia(ImageView imageView, MultimediaFile mediaFile, RelativeLayout container) {
        if (!TextUtils.isEmpty(mediaFile.getUrl())) {
            String extension;
            // For URLs flagged by WorkerUtils.containsMarker, the name comes from a DocumentFile
            // resolved for the URI, and its last segment serves as the extension.
            if (WorkerUtils.containsMarker(mediaFile.getUrl())) {
                androidx.documentfile.provider.DocumentFile documentFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(this, Uri.parse(mediaFile.getUrl()));
                extension = WorkerUtils.getLastSegment(documentFile.getName());
            } else {
                String path = mediaFile.getUrl();
                // Takes everything after the last separator and lowercases it. If the separator is
                // absent, lastIndexOf returns -1 and adding 1 gives 0, so the whole path becomes
                // the "extension" and falls through to the final branch.
                extension = path.substring(path.lastIndexOf(StringDecryptor.decrypt(-6526539619875448406L)) + 1).toLowerCase();
            }
            // This extension is loaded through a DrawableImageViewTarget with only a placeholder.
            // It gets no listener, so its background is never tinted.
            if (StringDecryptor.decrypt(-6526539628465382998L).equals(extension)) {
                com.bumptech.glide.request.target.DrawableImageViewTarget imageViewTarget = new com.bumptech.glide.request.target.DrawableImageViewTarget(imageView);
                GlideUtils.forFragmentActivity(this)
                        .load(mediaFile.getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.image_placeholder))
                        .into(imageViewTarget);
            } else if (StringDecryptor.decrypt(-6526539645645252182L).equals(extension)) {
                // For the video extension the image view is hidden. A new MediaPost with the
                // single URL is centered in the page container and added to it.
                imageView.setVisibility(View.GONE);
                ArrayList<String> videoPaths = new ArrayList<>();
                videoPaths.add(mediaFile.getUrl());
                MediaPost post = new MediaPost(this);
                post.showVideo(videoPaths, true, mode == 1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                post.setLayoutParams(layoutParams);
                container.addView(post);
            } else {
                // All other extensions go through a listener. On failure the image view gets the
                // placeholder drawable; on success the page container's background is tinted from
                // a palette of the loaded bitmap.
                GlideUtils.forFragmentActivity(this)
                        .load(mediaFile.getUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.image_placeholder));
                                // Returning false lets Glide carry on with its normal failure
                                // handling on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    // The cast throws for drawables that are not BitmapDrawable.
                                    // The catch swallows the error, so such images simply leave
                                    // the background untouched.
                                    BitmapDrawable bd = (BitmapDrawable) resource;
                                    androidx.palette.graphics.Palette.from(bd.getBitmap())
                                            .generate(new androidx.palette.graphics.Palette.PaletteAsyncListener() {
                                                @Override
                                                public void onGenerated(androidx.palette.graphics.Palette palette) {
                                                    transitionHelper.applyBackground(palette, container);
                                                }
                                            });
                                } catch (Exception ex) {
                                    // NOOP
                                }
                                return false;
                            }
                        })
                        .apply(new RequestOptions().placeholder(R.drawable.image_placeholder))
                        .into(imageView);
            }
            // Runs after every page bind, so a video view bound earlier is restarted whenever
            // another page is created.
            resumeVideo();

            // Long press offers a download only in mode 0
            if (mode == 0) {
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only downloadable files qualify. The cache is queried with the hex hash
                        // of the URL and the file type. The confirm dialog appears only when no
                        // saved copy is found; otherwise the long press does nothing.
                        if (mediaFile.isDownloadable()) {
                            PictureCacheManager pictureCacheManager = new PictureCacheManager(getApplicationContext());
                            if (pictureCacheManager.findSavedImageUri(WorkerUtils.hashToHex(mediaFile.getUrl()), mediaFile.getType(), StringDecryptor.decrypt(-6526540654962566742L)) == null) {
                                DialogHelper.showTwoButtonDialog(FullScreenImageGalleryActivity.this, StringDecryptor.decrypt(-6526540659257534038L), LanguageManager.getString(StringDecryptor.decrypt(-6526540663552501334L)), LanguageManager.getString(StringDecryptor.decrypt(-6526540723682043478L)), LanguageManager.getString(StringDecryptor.decrypt(-6526540775221651030L)), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The permission check starts only after the user confirms
                                        // the dialog. A denial does nothing beyond the denied
                                        // message TedPermission shows.
                                        com.gun0912.tedpermission.TedPermission permissionRequest = new com.gun0912.tedpermission.TedPermission(getApplicationContext());
                                        permissionRequest.setPermissionListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                // The activity is passed in both leading arguments.
                                                // The third argument is true.
                                                UriFileDownloader fileDownloader = new UriFileDownloader(FullScreenImageGalleryActivity.this, FullScreenImageGalleryActivity.this,
                                                        true);
                                                fileDownloader.startDownload(mediaFile.getUrl(), mediaFile.getType());
                                            }

                                            @Override
                                            public void onPermissionDenied(ArrayList<String> ignored) {

                                            }
                                        });
                                        permissionRequest.setDeniedMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526538254075848278L)));
                                        permissionRequest.setPermissions(StringDecryptor.decrypt(-6526538365744997974L));
                                        permissionRequest.check();
                                    }
                                });
                            }
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        } else {
            // An empty or null URL clears the image, and no long-press listener is attached for
            // that page.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onUriSelected(Uri uri) {

    }

    /**
     * Builds the intent for the item's destination type via IntentRouter and adds the destination
     * id as a string and the session id. A type-specific extra then follows. For example, type 1
     * adds the string "8" plus the int 1; type 3 adds "9", the raw id and the area id; any type
     * outside 0 to 4 adds "0".
     */
    @Override
    public void openDestination(Multimedia media) {
        IntentRouter router = new IntentRouter(getApplicationContext());
        Intent intent = router.resolveIntent(String.valueOf(media.getDestinationType()));
        intent.putExtra(StringDecryptor.decrypt(-6526539662825121366L), String.valueOf(media.getDestinationId()));
        intent.putExtra(StringDecryptor.decrypt(-6526539710069761622L), session.getId());
        switch (media.getDestinationType()) {
            case 0: {
                intent.putExtra(StringDecryptor.decrypt(-6526539744429499990L), String.valueOf(1));
                break;
            }
            case 1: {
                intent.putExtra(StringDecryptor.decrypt(-6526539765904336470L), String.valueOf(8));
                intent.putExtra(StringDecryptor.decrypt(-6526539787379172950L), 1);
                break;
            }
            case 2: {
                intent.putExtra(StringDecryptor.decrypt(-6526539826033878614L), String.valueOf(2));
                break;
            }
            case 3: {
                intent.putExtra(StringDecryptor.decrypt(-6526539847508715094L), String.valueOf(9));
                intent.putExtra(StringDecryptor.decrypt(-6526539868983551574L), media.getDestinationId());
                intent.putExtra(StringDecryptor.decrypt(-6526539916228191830L), String.valueOf(media.getAreaId()));
                break;
            }
            case 4: {
                intent.putExtra(StringDecryptor.decrypt(-6526539963472832086L), String.valueOf(4));
                break;
            }
            default: {
                intent.putExtra(StringDecryptor.decrypt(-6526539984947668566L), String.valueOf(0));
            }
        }
        startActivity(intent);
    }

    @Override
    public void onAttachClick() {

    }

    @Override
    public void onMicClick() {

    }

    /**
     * The reaction and text parameters are not used. The text is read back from commentView. The
     * URLs of every file are collected in page order and returned with result code 138 before the
     * activity finishes.
     */
    @Override
    public void sendComment(Reaction reaction, String text) {
        ArrayList<String> urls = new ArrayList<>();
        for (MultimediaFile file :
                files) {
            urls.add(file.getUrl());
        }
        Intent data = new Intent();
        data.putExtra(StringDecryptor.decrypt(-6526540040782243414L), commentView.getText());
        data.putStringArrayListExtra(StringDecryptor.decrypt(-6526540075141981782L), urls);
        setResult(138, data);
        finish();
    }

    /**
     * The result is set before super.onBackPressed, which finishes the activity, so the caller
     * receives code 137 with the current comment text.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(StringDecryptor.decrypt(-6526540006422505046L), commentView.getText());
        setResult(137, data);
        super.onBackPressed();
    }

    /**
     * Sends an app-local broadcast carrying 0. onTextEntered sends the same kind of broadcast
     * carrying 1, so listeners can tell the two events apart by that value.
     */
    @Override
    public void onFocusLost() {
        Intent intent = new Intent(StringDecryptor.decrypt(-6526540212580935254L));
        intent.putExtra(StringDecryptor.decrypt(-6526540289890346582L), 0);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTextEntered() {
        Intent intent = new Intent(StringDecryptor.decrypt(-6526540092321850966L));
        intent.putExtra(StringDecryptor.decrypt(-6526540169631262294L), 1);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * On success it shows a message dialog and asks the media scanner to index the saved file,
     * logging the scanned path and URI when done. On failure it shows a different message dialog.
     */
    @Override
    public void onUriResult(boolean success, Uri filePath) {
        if (success) {
            DialogHelper.showMessageDialog(FullScreenImageGalleryActivity.this,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526540332840019542L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526540354314856022L)));
            MediaScannerConnection.scanFile(this,
                    new String[] { filePath.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i(StringDecryptor.decrypt(-6526540805286422102L),
                                    StringDecryptor.decrypt(-6526540874005898838L) + path + StringDecryptor.decrypt(-6526540912660604502L));
                            Log.i(StringDecryptor.decrypt(-6526540921250539094L),
                                    StringDecryptor.decrypt(-6526540989970015830L) + uri);
                        }
                    });
        } else {
            DialogHelper.showMessageDialog(FullScreenImageGalleryActivity.this,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526540418739365462L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526540440214201942L)));
        }
    }
}
