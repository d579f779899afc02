/*
 * Share screen that takes content handed in by an intent, holds it in one ShareData, lists
 * destinations in a RecyclerView, and sends the content on once a destination is chosen. onCreate
 * binds the views, builds a SharePresenter from this view and the launching intent, and keeps it
 * as the back handler. Each handle* method reads one kind of extra and, when that extra is
 * present, replaces shareData with a fresh object. selectDestination and openWall attach the
 * chosen destination to that shareData and pass it to the next screen, or show a message dialog
 * when no content was read. The back key and the toolbar home button both go through
 * onBackPressed.
 */
package com.valtevel.woworker.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import generated.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareActivity extends BaseActivity implements ShareView2 {

    // Views
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    TextViewCF emptyView;

    /**
     * Null until a handle* method finds its extra; each successful handle* call throws away the
     * previous object instead of merging into it.
     */
    private ShareData shareData;
    /**
     * The SharePresenter built in onCreate, used here only through canGoBack.
     */
    private BackHandler backHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setupToolbar();
        Intent intent = getIntent();
        // Built after setContentView and ButterKnife.bind, so recyclerView and emptyView are
        // already set if the presenter uses this view from its constructor.
        backHandler = new SharePresenter(this, intent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
    }

    public void setupToolbar() {
        getSupportActionBar().setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526605805321479766L)));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
        // Tints the back arrow with the app's primary colour; SRC_ATOP keeps the icon's shape and
        // replaces its colour.
        drawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, so it obeys the same canGoBack check as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // When the handler refuses, the screen stays open and the list is shown again with the
        // empty view hidden.
        if (backHandler.canGoBack()) {
            super.onBackPressed();
            setResult(Activity.RESULT_CANCELED);
        } else {
            showEmptyState(false);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    /**
     * Returns the application context, not the activity; the dialogs in this class pass
     * ShareActivity.this instead, because a dialog needs an activity window.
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
    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
    }

    @Override
    public void showEmptyState(boolean show) {
        // Exactly one of the list and the empty view is visible after each call.
        if (show) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectDestination(Destination destination) {
        // With no content read, nothing is attached or forwarded and the screen stays open behind
        // a message dialog.
        if (shareData != null) {
            shareData.setDestination(destination);

            // Picks the next screen: no category gives 2, a company area whose id is "-2" gives 0,
            // and any other area gives 1. For example, a destination with a category and area id
            // "-2" ends at type 0 and ProfileActivity. The category branch reads getCompanyArea,
            // so that area must be set.
            int type = 0;
            if (destination.getCategory() == null) {
                type = 2;
            } else {
                if (destination.getCompanyArea().getId().equals(String.valueOf(-2))) {
                    type = 0;
                } else {
                    type = 1;
                }
            }

            // Types 1 and 2 share the LoginActivity path; only type 0 goes to ProfileActivity.
            switch (type) {
                case 0:
                    Intent intent = new Intent(this, ProfileActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(-6526607068041864790L), shareData);
                    // Result code 1001 with the intent carrying shareData, so a caller that used
                    // startActivityForResult receives the data; the next screen is started only
                    // when there is no such caller.
                    setResult(1001, intent);
                    openIfSharedFromOutside(intent);
                    break;

                case 1:
                case 2:
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    intent2.putExtra(StringDecryptor.decrypt(-6526607128171406934L), shareData);
                    setResult(1001, intent2);
                    openIfSharedFromOutside(intent2);
                    break;
            }

            // The preference flag is cleared before finishing, as in openWall.
            SharedPrefs.putBooleanValue(this, StringDecryptor.decrypt(-6526607188300949078L), false);
            finish();
        } else {
            DialogHelper.showMessageDialog(this,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526607257020425814L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526607282790229590L)));
        }
    }

    /** Shared from another app: no screen of this app waits for the result, so the destination's screen opens now. */
    private void openIfSharedFromOutside(Intent destination) {
        // getCallingActivity is null unless this activity was started with startActivityForResult.
        if (getCallingActivity() == null) {
            startActivity(destination);
        }
    }

    @Override
    public void openWall(Destination destination) {
        if (shareData != null) {
            shareData.setDestination(destination);
            Intent intent = new Intent(this, WallActivity.class);
            // FORWARD_RESULT hands this activity's result target to WallActivity, so a caller that
            // started the share screen for a result gets WallActivity's result after this one
            // finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra(StringDecryptor.decrypt(-6526607338624804438L), shareData);
            startActivity(intent);
            SharedPrefs.putBooleanValue(this, StringDecryptor.decrypt(-6526607398754346582L), false);
            finish();
        } else {
            DialogHelper.showMessageDialog(this,
                    LanguageManager.getString(StringDecryptor.decrypt(-6526607467473823318L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526607493243627094L)));
        }
    }

    @Override
    public void handleChatMessage(Intent intent) {
        // Chat message from a Serializable extra; when it is absent, shareData keeps its previous
        // value.
        MsgChat msg = (MsgChat) intent.getSerializableExtra(StringDecryptor.decrypt(-6526605886925858390L));
        if (msg != null) {
            shareData = new ShareData();
            shareData.setMsgChat(msg);
        }
    }

    @Override
    public void handleMediaUri(Intent intent) {
        Uri mediaUri = intent.getParcelableExtra(StringDecryptor.decrypt(-6526606170393699926L));
        if (mediaUri != null) {
            shareData = new ShareData();
            shareData.addUri(mediaUri.toString());
            shareData.setMediaShare(true);
        }
    }

    @Override
    public void handleFileUri(Intent intent) {
        // Unlike the other handlers, reads through the extras Bundle and casts the value to Uri;
        // the content is marked as a file share.
        Uri mediaUri = (Uri) intent.getExtras().get(StringDecryptor.decrypt(-6526606947782780502L));
        if (mediaUri != null) {
            shareData = new ShareData();
            shareData.addUri(mediaUri.toString());
            shareData.setFileShare(true);
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the dialog once the activity is finishing or destroyed, since a dialog needs a
        // live activity window.
        if (!ShareActivity.this.isFinishing() && !isDestroyed())
            DialogHelper.showMessageDialog(ShareActivity.this, title, message);
    }

    @Override
    public void handleSingleUri(Intent intent) {
        // Same as handleMediaUri, except that the content is marked as a single URI.
        Uri mediaUri = intent.getParcelableExtra(StringDecryptor.decrypt(-6526606290652784214L));
        if (mediaUri != null) {
            shareData = new ShareData();
            shareData.addUri(mediaUri.toString());
            shareData.setSingleUri(true);
        }
    }

    @Override
    public void handleMultipleUris(Intent intent) {
        ArrayList<Uri> mediaUris = intent.getParcelableArrayListExtra(StringDecryptor.decrypt(-6526606410911868502L));
        // Without the list extra, nothing is checked and shareData stays as it was.
        if (mediaUris != null) {
            // For unsupported media
            ArrayList<String> prohibitedItems = new ArrayList<>(
                    Arrays.asList(StringDecryptor.decrypt(-6526606531170952790L), StringDecryptor.decrypt(-6526606548350821974L), StringDecryptor.decrypt(-6526606565530691158L), StringDecryptor.decrypt(-6526606582710560342L))
            );

            // Validate unsupported media
            for (Uri uri : mediaUris) {
                // Compares what WorkerUtils.substringAfterLast returns for the URI path against
                // prohibitedItems; one match is enough to reject the whole share.
                String lastPathSegment = WorkerUtils.substringAfterLast(uri.getPath());
                if (prohibitedItems.contains(lastPathSegment)) {
                    DialogHelper.showConfirmDialog(ShareActivity.this,
                            LanguageManager.getString(StringDecryptor.decrypt(-6526606604185396822L)),
                            LanguageManager.getString(StringDecryptor.decrypt(-6526606638545135190L)),
                            LanguageManager.getString(StringDecryptor.decrypt(-6526606758804219478L)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ShareActivity.this.getActivity().finish();
                                }
                            });

                    // The first match shows the dialog and stops here, so no ShareData is built
                    // and the remaining URIs are not checked.
                    return;
                }
            }

            // Validate maximun numbers of files to upload
            int maxSize = Constants.pageSize;
            // The dialog does not block: the code below still runs and stores every URI, and the
            // list is trimmed only when the first button is pressed.
            if (mediaUris.size() > maxSize) {
                DialogHelper.showTwoButtonDialogWithListeners(ShareActivity.this,
                        LanguageManager.getString(StringDecryptor.decrypt(-6526606788868990550L)),
                        WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526606823228728918L)), String.valueOf(maxSize)),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526606887653238358L)),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526606917718009430L)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shareData.clearUris();
                                // subList(...).clear() trims the list in place: with maxSize 10
                                // and 13 URIs, indices 10 to 12 are removed and 10 remain. By the
                                // time this listener runs, shareData is the object built below, so
                                // clearUris empties it before the first maxSize URIs are added
                                // back.
                                mediaUris.subList(maxSize, mediaUris.size()).clear();
                                shareData.addUris(mediaUris);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The second button closes the share screen with nothing
                                // forwarded.
                                ShareActivity.this.finish();
                            }
                        });
            }

            // Stores all received URIs, in order, as a media share.
            shareData = new ShareData();
            shareData.addUris(mediaUris);
            shareData.setMediaShare(true);
        }
    }

    @Override
    public void handleSendText(Intent intent) {
        // Subject and body text come from two separate extras; either may be null.
        String subject = intent.getStringExtra(StringDecryptor.decrypt(-6526605921285596758L));
        String text = intent.getStringExtra(StringDecryptor.decrypt(-6526606045839648342L));

        // Fallback subject used when the intent carries none.
        String sharedText = StringDecryptor.decrypt(-6526606157508798038L);
        if (TextUtils.isEmpty(subject)) {
            subject = sharedText;
        }
        // With non-empty text, the result is subject, separator, text; for example subject "Hi"
        // and text "there" give "Hi", the separator, then "there". If the subject is still empty
        // after the fallback, the text stands alone with no separator.
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(subject)) {
                subject += StringDecryptor.decrypt(-6526606161803765334L);
            }

            subject += text;
        }
        // Only a non-empty result creates ShareData; otherwise shareData keeps its previous value.
        if (!TextUtils.isEmpty(subject)) {
            shareData = new ShareData();
            shareData.setText(subject);
        }
    }

    @Override
    public void showDestinations(final ShareDestinationAdapter adapter) {
        // Each call swaps in the given adapter in place of any earlier one.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showExitDialog() {
        // Confirming the dialog finishes the activity; the dialog itself does not.
        DialogHelper.showConfirmDialog(ShareActivity.this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526607549078201942L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526607583437940310L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526607673632253526L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }
}
