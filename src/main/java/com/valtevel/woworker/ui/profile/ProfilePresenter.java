/*
 * Fills a profile header from a UserProfile and wires its controls, which differ for the viewer's
 * own profile and for someone else's. refreshProfileViews renders the profile. Edits go through
 * updateProfileField to VersionedFetcher, and onVersionLoaded then stores the returned profile,
 * caches the raw bundle and renders again. Image changes set imageTarget first; openAttachPicker
 * and launchCropper lead to uploadImage, and onUploadComplete reads the same imageTarget to pick
 * the field to update. Follow toggles go through BundleRequest2, whose onBundleLoaded reloads the
 * stories list. The navigator methods start detail screens, mostly with a shared-element
 * transition.
 */
package com.valtevel.woworker.ui.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.customviews.profile.profile_dashboard_body.DashboardBodyView;
import com.valtevel.woworker.customviews.profile.profile_dashboard_header.DashboardHeaderView;
import com.valtevel.woworker.customviews.share.ShareOptionsView;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.cropper.CropperActivity;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.profile.awards.awards_list.AwardsActivity;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.ui.profile.detail_option.detail_card.ProfileCardActivity;
import com.valtevel.woworker.ui.profile.detail_option.detail_information.ProfileOptionInfoActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.woworker.ui.profile.vacations.VacationsActivity;
import com.valtevel.woworker.ui.reports.list_categories.ListCategoriesActivity;
import com.valtevel.woworker.ui.settings.SettingsActivity;
import com.valtevel.woworker.ui.wall.content.StoryListener;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.BundleRequest2;
import com.valtevel.woworker.utils.api.requests2.VersionedFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.UploadTask;
import com.valtevel.woworker.utils.tooltip.TooltipHelper;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.core.util.Pair;
import g.b.a.a_2;

/**
 * Although it extends AppCompatActivity, all of its UI work goes through the FragmentActivity and
 * ProfileFragment handed to the constructor.
 */
public class ProfilePresenter extends AppCompatActivity implements ProfileNavigator, UploadTask.UploadListener, VersionedFetcher.VersionedCallback, BundleRequest2.BundleCallback {
    private Context context;
    private ProfileFragment profileFragment;
    /**
     * The viewer's session. Its session id goes into every request body, and its config and guest
     * flags decide which header controls are shown.
     */
    private UserSession company;
    /**
     * Replaced by onVersionLoaded and setProfile. Click handlers read this field when they fire,
     * not when they are attached, so they act on the latest profile.
     */
    private UserProfile profile;
    private boolean isOwnProfile;
    private com.androidquery.AQuery imageLoader;
    /**
     * Host used for intents, dialogs and lifecycle checks. Dialog helpers cast it to BaseActivity,
     * so it must be one.
     */
    private FragmentActivity activity;
    private ProfileAdapterRecycler.HeaderHolder headerHolder;
    private final DatabaseHelper database;
    /**
     * Shared by follow toggles and field updates. onVersionLoaded and failureCall dismiss it.
     */
    private ProgressDialog loadingDialog;
    private StoryListener wallContent;
    private DashboardHeaderView headerView;
    /**
     * Created once, when the dashboard container is empty, and reused through setData on later
     * refreshes. headerView exists only when the session is not quarantined.
     */
    private DashboardBodyView bodyView;
    /**
     * True from construction until the availability tooltip has actually been shown on a layout
     * pass.
     */
    private boolean firstLayout;
    // 10 = profile picture, 11 = header image
    private int imageTarget;
    /**
     * Read inside the one-shot layout listener, so it must be set before the first layout pass to
     * have any effect.
     */
    private boolean availabilityTipPending = false;


    /**
     * The uuid argument is not stored. firstLayout starts true, so the first refresh with a
     * non-zero availability registers the tooltip layout listener.
     */
    public ProfilePresenter(Context context, ProfileFragment fragment, UserSession userSession, UserProfile profile, boolean ownProfile, com.androidquery.AQuery imageLoader, FragmentActivity activity,
                            String uuid, ProfileAdapterRecycler.HeaderHolder headerHolder, StoryListener wallContent,
                            ProgressDialog dialog) {
        this.context = context;
        this.profileFragment = fragment;
        this.company = userSession;
        this.profile = profile;
        this.isOwnProfile = ownProfile;
        this.imageLoader = imageLoader;
        this.activity = activity;
        this.headerHolder = headerHolder;
        this.database = DatabaseHelper.getInstance(activity);
        this.loadingDialog = dialog;
        this.wallContent = wallContent;
        this.firstLayout = true;
    }

    /**
     * followState is the state being requested: 1 follows and 0 unfollows, as chosen by the
     * header's follow click handler.
     */
    private void toggleFollow(String userId, int followState) {
        final String body = RequestBodyBuilder.buildCountBody(company.getSessionId(), userId, followState, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        // Only shown when not already up, so two overlapping requests share one dialog and do not
        // reset its message. Setting cancelable false stops the back key from hiding it while the
        // request runs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(LanguageManager.getString(a_2.a(-6526460330484196950L)));
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }
        // The reply comes back to this object as a BundleCallback, and onBundleLoaded reloads the
        // wall stories.
        BundleRequest2.request(body, null, this);
    }

    /**
     * Joins the job text with the profile's area names. For example, areas ["North", "South"]
     * become North, separator, South, with no separator after the last name. A joiner is placed
     * between job and area only when both are non-empty.
     */
    private String buildSubtitle(UserProfile profile) {
        String job = buildJobInfo();

        String area = a_2.a(-6526460248879818326L);
        // Null areas leave area at its starting a_2.a value.
        if (profile.getAreas() != null) {
            for (int i = 0; i < profile.getAreas().size(); i++) {
                area += profile.getAreas().get(i);
                if (i < profile.getAreas().size() - 1) {
                    area += a_2.a(-6526460253174785622L);
                }
            }
        }

        // Without this check the joiner would trail or lead the text whenever one side is empty.
        if (!TextUtils.isEmpty(job) && !TextUtils.isEmpty(area)) {
            job += a_2.a(-6526460266059687510L);
        }

        job += area;
        return job;
    }

    /**
     * Scans userInfo for a position entry and an OU entry and stops once both are found. A later
     * entry of the same type overwrites an earlier one until then. For example, [POS a, POS b, OU
     * c] gives position b and ou c, and the loop breaks before a fourth entry is read.
     */
    private String buildJobInfo() {
        UserInfo position = null;
        UserInfo ou = null;
        for (int i = 0; i < profile.getUserInfo().size(); i++) {
            // Checked at the top of the loop, so the loop only ends one iteration after the second
            // match, or at the end of the list.
            if (position != null && ou != null) {
                break;
            }
            final UserInfo info = profile.getUserInfo().get(i);
            if (info.getType() == Constants.INFO_TYPE_POSITION.intValue()) {
                position = info;
            }
            if (info.getType() == Constants.INFO_TYPE_OU.intValue()) {
                ou = info;
            }
        }


        String job = a_2.a(-6526460278944589398L);
        if (position != null) {
            job += position.getValue();
        }

        // The separator is added only when the text already has content, so an OU with no position
        // stands alone.
        if (ou != null) {
            if (TextUtils.isEmpty(job)) {
                job += ou.getValue();
            } else {
                job += a_2.a(-6526460283239556694L) + ou.getValue();
            }
        }

        return job;
    }

    /**
     * Target 10 asks the cropper for a 1:1 crop with the flag true. Target 11 asks for 480 by 163
     * with the flag false. Any other value starts no cropper.
     */
    private void launchCropper(Uri uri) {
        if (imageTarget == 10) {
            CropperActivity.launchFromContext(context, profileFragment, uri, 1, 1, true);
        }

        if (imageTarget == 11) {
            CropperActivity.launchFromContext(context, profileFragment, uri, 480, 163, false);
        }
    }

    /**
     * Only the two image callbacks act. Picks of contacts, locations, documents and videos are
     * ignored.
     */
    private void openAttachPicker() {
        final ArrayList<Integer> optionList =
                new ArrayList<>(
                        Arrays.asList(
                                101,
                                103,
                                107));

        // Option codes and builder arguments are passed through as they stand.
        AttachPicker.AttachPickerBuilder b = new AttachPicker.AttachPickerBuilder(activity, optionList, 3, 1, 1, 1, true, false);
        b.withListener(new AttachPicker.PickerCallback() {
            @Override
            public void showError(String msg) {
                // Picker errors are shown in a message dialog, which needs activity to be a
                // BaseActivity.
                DialogHelper.showMessageDialog((BaseActivity) activity, LanguageManager.getString(a_2.a(-6526493526286427734L)), msg);
            }

            @Override
            public void onContactPicked(Uri uri) {
            }

            @Override
            public void onLocationPicked(LocationEvent locationEvent) {
            }

            @Override
            public void onDocumentPicked(Uri uri) {
            }

            @Override
            public void onImagesPicked(ArrayList<Uri> pickedImages) {
                // Only the first picked image goes to the cropper, and any further images are
                // dropped.
                launchCropper(pickedImages.get(0));
            }

            @Override
            public void onCameraImage(Uri cameraImage) {
                launchCropper(cameraImage);
            }

            @Override
            public void onVideosPicked(ArrayList<Uri> pickedVideos) {

            }

            @Override
            public void onCameraVideo(Uri cameraVideo) {

            }
        });
        b.start();
    }

    /**
     * Shows or hides the availability badge. A tap shows a tooltip, and on the first layout the
     * tooltip can appear by itself.
     */
    private void updateAvailability() {
        // Zero means no badge. The early return also skips the layout listener, so firstLayout
        // stays true.
        if (profile.getUserAvailability() == 0) {
            headerHolder.userAvailability.setVisibility(View.GONE);
            return;
        }

        final Drawable icon = AppUtils.getProfileAvailabilityIcon(context, profile.getUserAvailability());
        headerHolder.userAvailability.setVisibility(View.VISIBLE);
        imageLoader.id(headerHolder.userAvailability).image(icon);
        headerHolder.userAvailability.setOnClickListener(view -> {
            TooltipHelper.show(view, AppUtils.createAvailabilityBadge(context, profile.getUserAvailability()));
        });
        if (firstLayout) {
            // One-shot listener: it removes itself after its first call whether or not a tooltip
            // was shown.
            headerHolder.userAvailability.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // firstLayout is cleared only when the tooltip is actually shown. If the tip
                    // was not pending, a later refresh registers a new listener.
                    if (availabilityTipPending) {
                        TooltipHelper.show(headerHolder.userAvailability, AppUtils.createAvailabilityBadge(context, profile.getUserAvailability()));
                        firstLayout = false;
                    }
                    headerHolder.userAvailability.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Callers pass exactly one non-null value and null for the fields they leave alone. Every
     * caller in this class sets only one of image, name or header.
     */
    private void updateProfileField(String image, String degree, String bornAt, String name, String aboutText, String header) {
        final String body = RequestBodyBuilder.buildNineFieldBody(company.getSessionId(), image, degree, bornAt, name, aboutText, header, AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(LanguageManager.getString(a_2.a(-6526460296124458582L)));
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }
        // The result returns through onVersionLoaded, which re-renders the header.
        VersionedFetcher.fetchVersioned(body, this);
    }

    @Override
    public void openPrimaryEditor() {
        // Differs from openSecondaryEditor only in the mode argument (1 here, 0 there) and the
        // title key.
        DialogHelper.showSimpleOrSearchCoworkerDialog((BaseActivity) activity, company, profile.getId(), 1, LanguageManager.getString(a_2.a(-6526460644016809558L)));
    }

    @Override
    public void onUploadComplete(FileResponse response, String profileId) {
        // A missing response or file name is ignored, so the profile stays unchanged.
        if (response != null && response.getFileName() != null) {
            // imageTarget must still hold the value set when the picker was opened. Otherwise
            // neither field is updated.
            if (imageTarget == 10) {
                updateProfileField(response.getFileName(), null, null, null, null, null);
            } else if (imageTarget == 11) {
                updateProfileField(null, null, null, null, null, response.getFileName());
            }
        }
    }

    @Override
    public void onUploadProgress(long progress) {

    }

    @Override
    public void onBundleLoaded(Bundle data) {
        // The callback can arrive after the screen is closing, and touching the wall then would
        // act on a finished activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Reloads the wall with a count of 20 after a follow change.
        wallContent.loadStories(20);
    }

    @Override
    public void openDetailOptionTwo() {
        final Intent intent = new Intent(activity, ProfileOptionDetailActivity.class);
        intent.putExtra(a_2.a(-6526460536642627158L), profile);
        intent.putExtra(a_2.a(-6526460592477202006L), 2);
        // Started through the fragment so the result comes back to its onActivityResult under
        // request code 106. openDetailOptionOne and openProfileInfo use the same code.
        profileFragment.startActivityForResult(intent, 106);
    }

    @Override
    public void onVersionLoaded(UserProfile fetched, String theBundle) {
        // Dismissed before the status check, so a failed or rejected update does not leave the
        // dialog on screen.
        loadingDialog.dismiss();

        // Any status other than 1 keeps the current profile and skips the cache write.
        if (fetched == null || fetched.getStatus() != 1) {
            return;
        }
        profile = fetched;

        // Caches the raw response under a key built from the new profile's id, then renders from
        // the new object.
        database.putValue(TextBuilder.prefixTitle(this.profile.getId()), theBundle);
        refreshProfileViews();

        if (activity instanceof ActivityCallback) {
            ((ActivityCallback) activity).onMessageReceived(profile.getImage());
        }
    }

    /**
     * Re-applies every header field. It can be called repeatedly; the dashboard views are created
     * once and updated afterwards.
     */
    public void refreshProfileViews() {
        // A blockType other than 0 hides the dashboard. It also hides the share button and the
        // follow controls further down.
        if (profile.getBlockType() == 0) {
            headerHolder.dashboardContainer.setVisibility(View.VISIBLE);
            // An empty container marks the first render; later calls reuse the fields set here.
            if (headerHolder.dashboardContainer.getChildCount() == 0) {
                if (company.getConfig().getQuarantined() == 0) {
                    headerView = new DashboardHeaderView(context, activity, profile, company, this);
                    headerHolder.dashboardContainer.addView(headerView);
                }
                bodyView = new DashboardBodyView(context, activity, profile, company, this);
                headerHolder.dashboardContainer.addView(bodyView);
            } else {
                if (company.getConfig().getQuarantined() == 0) {
                    headerView.setData(profile, company);
                }
                bodyView.setData(profile, company);
            }
        } else {
            headerHolder.dashboardContainer.setVisibility(View.GONE);
        }
        // Both image URLs are rewritten with an a_2.a argument before loading through AQuery.
        imageLoader.id(headerHolder.profileHeader).image(UrlUtils.rewriteImageUrl(profile.getHeader(), a_2.a(-6526460098555962966L)));
        imageLoader.id(headerHolder.image_user).image(UrlUtils.rewriteImageUrl(profile.getImage(), a_2.a(-6526460137210668630L)));
        headerHolder.shadow.setAlpha(0.3f);

        String name = profile.getName();
        if (!TextUtils.isEmpty(profile.getLastName())) {
            // A last name is appended only when non-empty, so a profile with no last name shows
            // the first name alone.
            name += a_2.a(-6526460171570406998L) + profile.getLastName();
        }

        headerHolder.userName.setText(name);

        // Share needs the internal-links experiment for this session id and an unblocked profile.
        if (ServerExperiments.getInstace(context).getInternalLinks(company.getId()) && profile.getBlockType() == 0) {
            headerHolder.shareProfile.setVisibility(View.VISIBLE);
            final String shareName = name;
            headerHolder.shareProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler only constructs a ShareOptionsView and keeps no reference
                    // to it.
                    ShareOptionsView shareView = new ShareOptionsView(context, v,
                            a_2.a(-6526463066378364502L), shareName, null, profile.getId(), false);
                }
            });
        } else {
            headerHolder.shareProfile.setVisibility(View.GONE);
        }

        // Subtitle only when neither the viewer nor the profile is a guest
        if (company.getGuest() == 0 && profile.getGuest() == 0) {
            headerHolder.area.setText(buildSubtitle(profile));
        }

        //Header image full screen
        headerHolder.profileHeader.setOnLongClickListener(new View.OnLongClickListener() {
            // Consumes the long press in every case. When the header URL is empty nothing opens.
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.isEmpty(profile.getHeader())) {
                    ArrayList<MultimediaFile> files = new ArrayList<>();
                    files.add(new MultimediaFile(profile.getHeader(), WorkerUtils.substringAfterLast(profile.getHeader()), true));
                    FullScreenImageGalleryActivity.startWithFiles(activity, files, headerHolder.profileHeader, false, 0, 0);
                }
                return true;
            }
        });

        updateAvailability();
        // On the viewer's own profile all three edit controls are hidden first. Only the checks
        // below show them again, so a refresh after a permission change hides them.
        if (isOwnProfile) {
            //show edit / camera buttton
            headerHolder.following.setVisibility(View.GONE);
            headerHolder.pencil.setVisibility(View.GONE);
            headerHolder.addImageProfile.setVisibility(View.GONE);

            if (company.getConfig().isInteractiveEnabled()) {
                if (profile.canChangeName()) {
                    final String currentName = name;
                    // The dialog is prefilled with the full name as it was at refresh time. The
                    // entered text is sent as the name field alone.
                    headerHolder.layoutName.setOnClickListener(view ->
                            DialogHelper.showInputDialog((BaseActivity) activity, LanguageManager.getString(a_2.a(-6526462971889083990L)), LanguageManager.getString(a_2.a(-6526463044903528022L)), currentName, InputType.TYPE_CLASS_TEXT, (result, original) -> {
                                updateProfileField(null, null, null, result, null, null);
                            }));
                    headerHolder.pencil.setVisibility(View.VISIBLE);
                }

                if (profile.canChangePhoto()) {
                    headerHolder.addImageProfile.setOnClickListener(view -> {
                        // The addImageProfile button targets 11, which onUploadComplete sends as
                        // the header field. Tapping the avatar targets 10, the image field.
                        imageTarget = 11;
                        openAttachPicker();
                    });

                    headerHolder.image_user.setOnClickListener(view -> {
                        imageTarget = 10;
                        openAttachPicker();
                    });
                    headerHolder.addImageProfile.setVisibility(View.VISIBLE);
                }
            }

            // The full-screen long press is attached only when the image URL does not contain the
            // a_2.a marker.
            if (!profile.getImage().contains(a_2.a(-6526460180160341590L))) {
                headerHolder.image_user.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ArrayList<MultimediaFile> files = new ArrayList<>();
                        files.add(new MultimediaFile(profile.getImage(), WorkerUtils.substringAfterLast(profile.getImage()), true));
                        FullScreenImageGalleryActivity.startWithFiles(activity, files, headerHolder.image_user,
                                false, 0, 0);
                        return true;
                    }
                });
            }

            headerHolder.followMe.setVisibility(View.GONE);
        } else {
            // The follow button needs both users to be non-guests, the personal wall enabled and
            // the profile unblocked. It also needs interactive mode, or the inner branch hides it
            // again.
            if (profile.getGuest() == 0 && company.getGuest() == 0 && company.getConfig().isPersonalWallEnabled() && profile.getBlockType() == 0) {
                headerHolder.following.setVisibility(View.VISIBLE);
                if (company.getConfig().isInteractiveEnabled()) {
                    if (profile.getFollow() == 1) {
                        headerHolder.following.setActive(true);
                    } else {
                        headerHolder.following.setActive(false);
                    }

                    headerHolder.following.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requests the opposite of the current state: 0 becomes 1, and any
                            // other value becomes 0. For example, follow 1 sends 0 to unfollow.
                            int follow = profile.getFollow() == 0 ? 1 : 0;
                            toggleFollow(profile.getId(), follow);
                        }
                    });
                } else {
                    headerHolder.following.setVisibility(View.GONE);
                }
            } else {
                headerHolder.following.setVisibility(View.GONE);
            }
            headerHolder.pencil.setVisibility(View.GONE);
            headerHolder.addImageProfile.setVisibility(View.GONE);
            // For another user's profile a single tap opens the avatar full screen; on the
            // viewer's own profile a long press does.
            if (!profile.getImage().contains(a_2.a(-6526460214520079958L))) {
                headerHolder.image_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<MultimediaFile> files = new ArrayList<>();
                        files.add(new MultimediaFile(profile.getImage(), WorkerUtils.substringAfterLast(profile.getImage()), true));
                        FullScreenImageGalleryActivity.startWithFiles(activity, files, headerHolder.image_user,
                                false, 0, 0);
                    }
                });
            }

            // The follows-me badge uses the same guest and block checks as the follow button, plus
            // followsMe equal to 1.
            if (profile.getFollowsMe() == 1 && profile.getGuest() == 0 && company.getGuest() == 0 && profile.getBlockType() == 0) {
                headerHolder.followMe.setVisibility(View.VISIBLE);
                // SRC_ATOP tints the badge background with the app's primary color.
                headerHolder.followMe.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                headerHolder.followMe.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openSecondaryEditor() {
        DialogHelper.showSimpleOrSearchCoworkerDialog((BaseActivity) activity, company, profile.getId(), 0, LanguageManager.getString(a_2.a(-6526460686966482518L)));
    }

    @Override
    public void openVacations(RelativeLayout view) {
        final Intent intent = new Intent(activity, VacationsActivity.class);

        // The row and its first child become the two shared elements, so the row needs at least
        // one child. The other transition-based openers follow the same pattern.
        final Pair pair1 = Pair.create(view, a_2.a(-6526462185910068822L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526462280399349334L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public void openCategories(RelativeLayout view) {
        final Intent intent = new Intent(activity, ListCategoriesActivity.class);

        final Pair pair1 = Pair.create(view, a_2.a(-6526461155117917782L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526461249607198294L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public void openDetailOptionOne() {
        final Intent intent = new Intent(activity, ProfileOptionDetailActivity.class);
        intent.putExtra(a_2.a(-6526460429268444758L), profile);
        intent.putExtra(a_2.a(-6526460485103019606L), 1);
        profileFragment.startActivityForResult(intent, 106);
    }

    @Override
    public void failureCall(HappyException e) {
        loadingDialog.dismiss();
    }

    /**
     * Replaces the profile without re-rendering; call refreshProfileViews afterwards to show it.
     */
    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public void openProfileInfo(RelativeLayout view) {
        final Intent intent = new Intent(activity, ProfileOptionInfoActivity.class);
        intent.putExtra(a_2.a(-6526460863060141654L), profile);
        // The option value 200 is passed with the profile, and the result returns to the fragment
        // under request code 106.
        intent.putExtra(a_2.a(-6526460918894716502L), 200);

        final Pair pair1 = Pair.create(view, a_2.a(-6526460970434324054L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526461064923604566L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        profileFragment.startActivityForResult(intent, 106, options.toBundle());
    }

    /**
     * Uploads with the session id and version code; the file name comes back in onUploadComplete.
     * imageTarget must already be set by the click that opened the picker.
     */
    public void uploadImage(Uri fileUri) {
        UploadTask task = new UploadTask(activity, this, company.getSessionId(), AppUtils.getVersionCode(activity));
        task.execute(fileUri, a_2.a(-6526460364843935318L), a_2.a(-6526460390613739094L));
    }

    public void setAvailabilityTipPending(boolean availabilityTipPending) {
        this.availabilityTipPending = availabilityTipPending;
    }

    @Override
    public void openEvaluationsList(RelativeLayout view) {
        final Intent intent = new Intent(activity, EvaluationsListActivity.class);

        final Pair pair1 = Pair.create(view, a_2.a(-6526462370593662550L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526462465082943062L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public void openSettings(RelativeLayout view) {
        final Intent intent = new Intent(activity, SettingsActivity.class);

        final Pair pair1 = Pair.create(view, a_2.a(-6526462001226475094L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526462095715755606L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        // Request code 4000 lets the fragment tell a settings result apart from the detail
        // screens' 106.
        profileFragment.startActivityForResult(intent, 4000, options.toBundle());
    }

    @Override
    public void openProfileCard(RelativeLayout view) {
        // The screenshot is saved before the card activity starts, so it captures the current
        // profile screen. The view argument is not used.
        AppUtils.saveScreenshot(activity, a_2.a(-6526460759980926550L));
        final Intent intent = new Intent(activity, ProfileCardActivity.class);
        intent.putExtra(a_2.a(-6526460807225566806L), profile);
        activity.startActivity(intent);
        // Replaces the default activity animation with the card fade pair.
        activity.overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
    }

    @Override
    public void openAwards(RelativeLayout view) {
        final Intent intent = new Intent(activity, AwardsActivity.class);
        // Only the profile id is passed, not the whole profile.
        intent.putExtra(a_2.a(-6526462739960850006L), profile.getId());

        final Pair pair1 = Pair.create(view, a_2.a(-6526462787205490262L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526462881694770774L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public void openEvaluationsGroup(RelativeLayout view) {
        final Intent intent = new Intent(activity, EvaluationsGroupActivity.class);

        final Pair pair1 = Pair.create(view, a_2.a(-6526462555277256278L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526462649766536790L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public void openProfileInfoDetail(RelativeLayout view) {
        final Intent intent = new Intent(activity, ProfileOptionDetailActivity.class);
        intent.putExtra(a_2.a(-6526461709168698966L), profile);
        intent.putExtra(a_2.a(-6526461765003273814L), 203);

        final Pair pair1 = Pair.create(view, a_2.a(-6526461816542881366L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526461911032161878L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        // Started from the activity rather than the fragment, so no result comes back to the
        // fragment. The same holds for openProfileDetailWithValue.
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public void openProfileDetailWithValue(RelativeLayout view) {
        final Intent intent = new Intent(activity, ProfileOptionDetailActivity.class);
        intent.putExtra(a_2.a(-6526461339801511510L), profile);
        // Passes the profile's documents alongside the profile and option value 202.
        intent.putExtra(a_2.a(-6526461395636086358L), profile.getDocuments());
        intent.putExtra(a_2.a(-6526461472945497686L), 202);

        final Pair pair1 = Pair.create(view, a_2.a(-6526461524485105238L));
        final Pair pair2 = Pair.create(view.getChildAt(0), a_2.a(-6526461618974385750L));

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair1, pair2);
        activity.startActivity(intent, options.toBundle());
    }
}
