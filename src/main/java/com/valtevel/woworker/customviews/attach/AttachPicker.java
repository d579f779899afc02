/*
 * An Activity that hosts the attach dialog, turns each chosen option into a launched Activity, and
 * passes that Activity's result to a caller-supplied PickerCallback. A caller creates an
 * AttachPickerBuilder with a Context, which packs the settings into intent extras; withListener
 * sets the static callback and start launches this Activity. onCreate reads the extras back into a
 * second builder, and a private constructor shows the dialog. Context and callback are static, so
 * every instance shares them and the most recently set values win. Each launch uses its own
 * request code, and onActivityResult maps the request code and result code to one callback and
 * finishes.
 */
package com.valtevel.woworker.customviews.attach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.customviews.attach.gallery.GalleryPickerActivity;
import com.valtevel.woworker.ui.events.event_map_location.AddEventLocationActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;

import text.codec.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachPicker extends BaseActivity implements Serializable, AttachListener {

    public interface PickerCallback extends Serializable {
        void onImagesPicked(ArrayList<Uri> imageUri);
        void onCameraImage(Uri imageUri);
        void onVideosPicked(ArrayList<Uri> videoUri);
        void onCameraVideo(Uri videoUri);
        void onLocationPicked(LocationEvent location);
        void onContactPicked(Uri contactUri);
        void onDocumentPicked(Uri documentUri);
        void showError(String message);
    }

    /**
     * These are static so that the plain object built in onCreate and the running Activity share
     * them. After setContext, context holds the running AttachPicker. listener holds whatever
     * withListener last set and stays null if it was never called.
     */
    private static Context context;
    private static PickerCallback listener;

    private ArrayList<Integer> optionIds;
    private int columns;
    private int rows;
    private int maxCount;
    private int maxSize;
    private boolean allowMultiple;
    private boolean allowCrop;

    /**
     * Camera output target, saved in onSaveInstanceState and restored in onCreate so that a
     * recreated Activity can still report the file when the camera returns.
     */
    private Uri outputUri;

    private static void setContext(Context context) {
        AttachPicker.context = context;
    }

    private static void setListener(PickerCallback callback) {
        listener = callback;
    }

    /**
     * The Context constructor is for callers and fills an intent for start. The context-free
     * constructor is used in onCreate only to carry values to the private AttachPicker
     * constructor; it leaves intent and context null, so start must not be called on it.
     */
    public static class AttachPickerBuilder implements Serializable {

        private Intent intent;
        private Context context;
        private ArrayList<Integer> optionIds;
        private int columns;
        private int rows;
        private int maxCount;
        private int maxSize;
        private boolean allowMultiple;
        private boolean allowCrop;

        public AttachPickerBuilder(Context context, ArrayList<Integer> optionIds, int columns, int rows,  int maxCount, int maxSize, boolean allowMultiple, boolean allowCrop) {
            intent = new Intent(context, AttachPicker.class);
            this.context = context;
            this.optionIds = optionIds;
            // Each value is kept both in a field and as an extra. onCreate must read the extras
            // with the same key strings used here.
            intent.putExtra(StringDecryptor.decrypt(-6526422826829768278L), optionIds);
            this.columns = columns;
            intent.putExtra(StringDecryptor.decrypt(-6526422852599572054L), columns);
            this.rows = rows;
            intent.putExtra(StringDecryptor.decrypt(-6526422886959310422L), rows);
            this.maxCount = maxCount;
            intent.putExtra(StringDecryptor.decrypt(-6526422908434146902L), maxCount);
            this.maxSize = maxSize;
            intent.putExtra(StringDecryptor.decrypt(-6526422951383819862L), maxSize);
            this.allowMultiple = allowMultiple;
            intent.putExtra(StringDecryptor.decrypt(-6526422994333492822L), allowMultiple);
            this.allowCrop = allowCrop;
            intent.putExtra(StringDecryptor.decrypt(-6526423041578133078L), allowCrop);
        }

        public AttachPickerBuilder(ArrayList<Integer> optionIds, int columns, int rows, int maxCount, int maxSize, boolean allowMultiple, boolean allowCrop) {
            this.optionIds = optionIds;
            this.columns = columns;
            this.rows = rows;
            this.maxCount = maxCount;
            this.maxSize = maxSize;
            this.allowMultiple = allowMultiple;
            this.allowCrop = allowCrop;
        }

        /**
         * The callback goes into a static field rather than the intent, so it lasts only as long
         * as the process. It is read only when results arrive.
         */
        public AttachPickerBuilder withListener(PickerCallback listener) {
            setListener(listener);
            return this;
        }

        /**
         * Requires the Context constructor with an Activity context. Passing 0, 0 suppresses the
         * transition animation.
         */
        public void start() {
            ((Activity)context).startActivity(intent);
            ((Activity)context).overridePendingTransition(0, 0);
        }
    }

    /**
     * The public no-argument constructor is what the system uses to create the Activity.
     */
    public AttachPicker() {}

    /**
     * Creates a plain object, not a started Activity, just to copy the builder's values and call
     * showAttachDialog. This works because showAttachDialog reads the static context, which
     * onCreate has already set to the running Activity. This object also becomes the dialog's
     * AttachListener, and its methods act through that same static context.
     */
    private AttachPicker(AttachPickerBuilder builder) {
        optionIds = builder.optionIds;
        columns = builder.columns;
        rows = builder.rows;
        maxCount = builder.maxCount;
        maxSize = builder.maxSize;
        allowMultiple = builder.allowMultiple;
        allowCrop = builder.allowCrop;
        showAttachDialog();
    }

    /**
     * Request code 407. onActivityResult treats result code 126 as images and 133 as videos for
     * this request.
     */
    @Override
    public void openGallery(int maxCount, int maxSize, boolean multipleSelect, boolean openCrop) {
        Intent intent = new Intent(context, GalleryPickerActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526418269869467222L), maxCount);
        intent.putExtra(StringDecryptor.decrypt(-6526418317114107478L), maxSize);
        intent.putExtra(StringDecryptor.decrypt(-6526418364358747734L), multipleSelect);
        intent.putExtra(StringDecryptor.decrypt(-6526418415898355286L), openCrop);
        ((Activity)context).startActivityForResult(intent, 407);
    }

    /**
     * Finishes the Activity held in context, not this instance, because the caller is the plain
     * object built in onCreate.
     */
    @Override
    public void closePicker() {
        ((Activity)context).finish();
        ((Activity)context).overridePendingTransition(0, 0);
    }

    @Override
    public void captureVideo() {
        AndroidApplication.initCount = 1;
        Intent videoIntent = new Intent(StringDecryptor.decrypt(-6526418089480840790L));

        Uri videoUri =  AppUtils.createTempExternalUri(context);
        // The running activity receives the result, so the URI is kept there
        ((AttachPicker) context).outputUri = videoUri;

        // Read and write access to the URI is granted to every package that can handle the intent,
        // so whichever app the user picks can write the capture file.
        List<ResolveInfo> resolvedIntentActivities = context.getPackageManager().queryIntentActivities(videoIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, videoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The result returns under request code 409 and is read from outputUri, not from the
        // returned intent.
        videoIntent.putExtra(StringDecryptor.decrypt(-6526418239804696150L), videoUri);
        ((Activity)context).startActivityForResult(videoIntent, 409);
    }

    @Override
    public void captureImage() {
        AndroidApplication.initCount = 1;
        Intent imageIntent = new Intent(StringDecryptor.decrypt(-6526417823192868438L));

        Uri imageUri = AppUtils.createTempPhotoUri(context);

        // When no temp URI is available, the error goes to the callback and the picker closes
        // instead of launching a camera.
        if (imageUri != null) {
            // The running activity receives the result, so the URI is kept there
            ((AttachPicker) context).outputUri = imageUri;
            List<ResolveInfo> resolvedIntentActivities = context.getPackageManager().queryIntentActivities(imageIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // The result returns under request code 408.
            imageIntent.putExtra(StringDecryptor.decrypt(-6526417973516723798L), imageUri);
            ((Activity) context).startActivityForResult(imageIntent, 408);
        } else {
            listener.showError(LanguageManager.getString(StringDecryptor.decrypt(-6526418003581494870L)));
            closePicker();
        }
    }

    @Override
    public void pickLocation() {
        // Request code 132. onActivityResult expects result code 120 together with a serializable
        // LocationEvent extra.
        Intent intent = new Intent(context, AddEventLocationActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526418467437962838L), true);
        ((Activity)context).startActivityForResult(intent, 132);
    }

    @Override
    public void pickContact() {
        AndroidApplication.initCount = 1;
        // Request code 406, with the phone content URI as data, so the returned data URI refers to
        // a phone entry.
        Intent intent = new Intent(StringDecryptor.decrypt(-6526418527567504982L), ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((Activity)context).startActivityForResult(intent, 406);
    }

    @Override
    public void pickDocument() {
        AndroidApplication.initCount = 1;
        Intent intent = new Intent();
        intent.setType(StringDecryptor.decrypt(-6526418643531621974L));
        // Below KitKat one action is wrapped in a chooser; from KitKat on a different action plus
        // a category is used. Either way the result arrives under request code 125 with the URI in
        // getData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(StringDecryptor.decrypt(-6526418660711491158L));
            intent = Intent.createChooser(intent, LanguageManager.getString(StringDecryptor.decrypt(-6526418806740379222L)));
        } else {
            intent.setAction(StringDecryptor.decrypt(-6526418892639725142L));
            intent.addCategory(StringDecryptor.decrypt(-6526419047258547798L));
        }

        ((Activity)context).startActivityForResult(intent, 125);

    }

    public void showAttachDialog() {
        // AttachDialogBuilder shows the dialog from its own constructor, so constructing it is all
        // that is needed.
        AttachDialogBuilder builder = new AttachDialogBuilder(context, optionIds, columns, rows, maxCount, maxSize, allowMultiple, allowCrop, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancellation or a missing callback always finishes, before any request code is looked
        // at. A result that matches none of the branches below leaves the Activity open.
        if (resultCode == RESULT_CANCELED || listener == null) {
            finish();
        } else if (requestCode == 408 && resultCode == RESULT_OK) {
            AppUtils.broadcastUri(outputUri, context);
            listener.onCameraImage(outputUri);
            finish();
        } else if (requestCode == 409 && resultCode == RESULT_OK) {
            AppUtils.broadcastUri(outputUri, context);
            listener.onCameraVideo(outputUri);
            finish();
        } else if (requestCode == 407 && resultCode == 126) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(StringDecryptor.decrypt(-6526417647099209302L));
            if (uris.size() != 0) {
                listener.onImagesPicked(uris);
                finish();
            }
        } else if (requestCode == 407 && resultCode == 133) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(StringDecryptor.decrypt(-6526417668574045782L));
            if (uris.size() != 0) {
                listener.onVideosPicked(uris);
                finish();
            }
        } else if (requestCode == 132 && resultCode == 120) {
            LocationEvent location = (LocationEvent)intent.getSerializableExtra(StringDecryptor.decrypt(-6526417690048882262L));
            listener.onLocationPicked(location);
            finish();
        } else if (requestCode == 406 && resultCode == RESULT_OK) {
            Uri contactData = intent.getData();
            listener.onContactPicked(contactData);
            finish();
        } else if (requestCode == 125 && resultCode == RESULT_OK) {
            Uri documentUri = intent.getData();
            // A null document URI shows a toast instead of calling the callback, and the picker
            // finishes in both cases.
            if (documentUri == null) {
                Toast.makeText(((Activity)context), LanguageManager.getString(StringDecryptor.decrypt(-6526417728703587926L)),Toast.LENGTH_SHORT).show();
            } else {
                listener.onDocumentPicked(documentUri);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // outputUri is restored first so that a camera result arriving after recreation still
        // finds the capture URI.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable(StringDecryptor.decrypt(-6526417367926335062L));
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background_picker)));

        // This must come before the picker is built, because showAttachDialog and every
        // AttachListener method read the static context.
        setContext(this);

        // Missing int extras default to 0, and columns of 0 later makes AttachDialogBuilder divide
        // by zero. A missing option list is null and would be iterated by the dialog.
        AttachPickerBuilder builder = new AttachPickerBuilder(
                getIntent().getIntegerArrayListExtra(StringDecryptor.decrypt(-6526417385106204246L)),
                getIntent().getIntExtra(StringDecryptor.decrypt(-6526417410876008022L), 0),
                getIntent().getIntExtra(StringDecryptor.decrypt(-6526417445235746390L), 0),
                getIntent().getIntExtra(StringDecryptor.decrypt(-6526417466710582870L), 0),
                getIntent().getIntExtra(StringDecryptor.decrypt(-6526417509660255830L), 0),
                getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526417552609928790L), false),
                getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526417599854569046L), false));

        // Constructing this object is the step that shows the dialog, so the dialog is rebuilt on
        // every onCreate, including after recreation.
        AttachPicker picker = new AttachPicker(builder);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate, so the key strings in both places must match.
        outState.putParcelable(StringDecryptor.decrypt(-6526419188992468566L), outputUri);
        super.onSaveInstanceState(outState);
    }
}
