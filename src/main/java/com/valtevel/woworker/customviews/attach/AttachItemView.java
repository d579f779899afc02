/*
 * One tappable tile in the attach dialog: it inflates its layout into itself, binds its child
 * views through ButterKnife, and picks its icon, label and click action from a numeric option type
 * from 101 to 107. A tap first checks the runtime permissions the option needs. When they are
 * granted it calls the matching AttachListener method directly; otherwise it requests them through
 * TedPermission and calls the same method from the grant callback. A denial builds a two-button
 * dialog from whichever permissions are still denied, and every tap hides the shared dialog once
 * it has been handled.
 */
package com.valtevel.woworker.customviews.attach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import text.codec.decoder.StringDecryptor;

import java.util.ArrayList;

public class AttachItemView extends LinearLayout {

    @BindView(R.id.layout_attach_item)
    LinearLayout layoutAttachItem;
    @BindView(R.id.layout_image)
    LinearLayout layoutImage;
    @BindView(R.id.image_option)
    ImageView imageOption;
    @BindView(R.id.text_option)
    TextView textOption;

    /**
     * optionType selects both the look in init and the action in the click handler. The count,
     * size and flag fields are only forwarded to openGallery.
     */
    private int optionType;
    private AlertDialog dialog;
    private int maxCount;
    private int maxSize;
    private boolean allowMultiple;
    private boolean allowCrop;
    private AttachListener listener;

    /**
     * Every field must be assigned before init, because init and the click listener it installs
     * read optionType, dialog and the gallery limits.
     */
    public AttachItemView(Context context, AlertDialog dialog, int optionType, int maxCount, int maxSize, boolean allowMultiple, boolean allowCrop, AttachListener listener) {
        super(context);
        this.dialog = dialog;
        this.optionType = optionType;
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        this.allowMultiple = allowMultiple;
        this.allowCrop = allowCrop;
        this.listener = listener;
        init();
    }

    private void init() {
        // The result is cast to LayoutInflater, so the service name from StringDecryptor must
        // resolve to a service of that type, or the cast throws.
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(StringDecryptor.decrypt(-6526415929112290902L));
        // Passing this as the root attaches the layout under this LinearLayout, and inflate then
        // returns the root, so view is this AttachItemView itself.
        View view = inflater.inflate(R.layout.attach_view_item, this);
        // Because view is this AttachItemView, bind uses AttachItemView_ViewBinding to fill the
        // four @BindView fields. Those fields are null until this call.
        ButterKnife.bind(view);

        // The cast requires layout_image's background to be a GradientDrawable. The white filter
        // is the default tint, and only option 107 overrides it.
        GradientDrawable drawable = (GradientDrawable) layoutImage.getBackground();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // A type outside 101 to 107 leaves the icon and text unset, and the item keeps whatever
        // visibility its layout declares.
        switch (optionType) {
            case 101:
                layoutAttachItem.setVisibility(VISIBLE);
                imageOption.setImageResource(R.drawable.attach_camera);
                textOption.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526415997831767638L)));
                break;
            case 102:
                layoutAttachItem.setVisibility(VISIBLE);
                imageOption.setImageResource(R.drawable.attach_video);
                textOption.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526416023601571414L)));
                break;
            case 103:
                layoutAttachItem.setVisibility(VISIBLE);
                imageOption.setImageResource(R.drawable.attach_gallery);
                textOption.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526416049371375190L)));
                break;
            case 104:
                layoutAttachItem.setVisibility(VISIBLE);
                imageOption.setImageResource(R.drawable.attach_location);
                textOption.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526416083731113558L)));
                break;
            case 105:
                layoutAttachItem.setVisibility(VISIBLE);
                imageOption.setImageResource(R.drawable.attach_contact);
                textOption.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526416191105295958L)));
                break;
            case 106:
                layoutAttachItem.setVisibility(VISIBLE);
                imageOption.setImageResource(R.drawable.attach_document);
                textOption.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526416225465034326L)));
                break;
            case 107:
                layoutAttachItem.setVisibility(VISIBLE);
                // Option 107 reverses the default colours, giving a white-filtered icon on a
                // gray-filtered background.
                imageOption.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
                imageOption.setImageResource(R.drawable.scroll_chat);
                textOption.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526416246939870806L)));
                break;
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (optionType) {
                    case 101:
                        // Both permissions must be granted for the direct call. If either is
                        // missing, both are requested, and the type is passed along so the grant
                        // callback knows whether to capture an image or a video.
                        if ((ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526419206172337750L)) == PackageManager.PERMISSION_GRANTED) &&
                                (ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526419317841487446L)) == PackageManager.PERMISSION_GRANTED)) {
                            listener.captureImage();
                        } else {
                            requestCameraPermission(101);
                        }
                        break;
                    case 102:
                        if ((ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526419498230113878L)) == PackageManager.PERMISSION_GRANTED) &&
                                (ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526419609899263574L)) == PackageManager.PERMISSION_GRANTED)) {
                            listener.captureVideo();
                        } else {
                            requestCameraPermission(102);
                        }
                        break;
                    case 103:
                        // The gallery option checks a single permission, and this view's limits go
                        // to openGallery unchanged on either path.
                        if (ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526419790287890006L)) == PackageManager.PERMISSION_GRANTED) {
                            listener.openGallery(maxCount, maxSize, allowMultiple, allowCrop);
                        } else {
                            requestGalleryPermission();
                        }
                        break;
                    // Options 104 to 107 run no permission check here and call the listener
                    // straight away.
                    case 104:
                        listener.pickLocation();
                        break;
                    case 105:
                        listener.pickContact();
                        break;
                    case 106:
                        listener.pickDocument();
                        break;
                    case 107:
                        listener.closePicker();
                        break;
                }
                // hide runs right after the listener call or permission request has started, for
                // every type, including unknown ones. Because hide does not dismiss, the dismiss
                // listener that finishes the Activity does not fire here.
                dialog.hide();
            }
        });
    }

    /**
     * check starts the request, and the outcome arrives later through the listener. Any denial
     * builds the message with both set to true.
     */
    private void requestCameraPermission(final int optionType) {
        TedPermission request = new TedPermission(getContext());
        request.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                showPermissionDeniedDialog(true);
            }

            @Override
            public void onPermissionGranted() {
                // Only 101 and 102 are passed in by the click handler, and any other value would
                // do nothing after a grant.
                if (optionType == 101) {
                    listener.captureImage();
                } else if (optionType == 102) {
                    listener.captureVideo();
                }
            }
        });
        request.setPermissions(StringDecryptor.decrypt(-6526416272709674582L), StringDecryptor.decrypt(-6526416384378824278L));
        request.check();
    }

    /**
     * The gallery request asks for a single permission, and a denial builds the message with both
     * set to false.
     */
    private void requestGalleryPermission() {
        TedPermission request = new TedPermission(getContext());
        request.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                showPermissionDeniedDialog(false);
            }

            @Override
            public void onPermissionGranted() {
                listener.openGallery(maxCount, maxSize, allowMultiple, allowCrop);
            }
        });
        request.setPermissions(StringDecryptor.decrypt(-6526416564767450710L));
        request.check();
    }

    /**
     * The message is built from the permissions denied at the moment of this call, not from the
     * list TedPermission reported. With both set to true, a line for the first permission and a
     * separator may come first. The second check runs whether or not both is set, and if
     * everything was granted in the meantime the message is empty.
     */
    private void showPermissionDeniedDialog(boolean both) {
        StringBuilder message = new StringBuilder();
        if (both && ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526416745156077142L)) == PackageManager.PERMISSION_DENIED) {
            message.append(StringDecryptor.decrypt(-6526416856825226838L) + LanguageManager.getString(StringDecryptor.decrypt(-6526416869710128726L)));
            message.append(StringDecryptor.decrypt(-6526416964199409238L));
        }
        if (ContextCompat.checkSelfPermission(getContext(), StringDecryptor.decrypt(-6526416972789343830L)) == PackageManager.PERMISSION_DENIED) {
            message.append(StringDecryptor.decrypt(-6526417153177970262L) + LanguageManager.getString(StringDecryptor.decrypt(-6526417166062872150L)));
        }
        // The context is cast to BaseActivity, so this view must live inside one. The first
        // button's listener has an empty body.
        DialogHelper.showCancelableTwoButtonDialog((BaseActivity) getContext(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526417264847119958L)),
                message.toString(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526417299206858326L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526417329271629398L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds an intent from a fixed action and a URI whose scheme-specific
                        // part is this app's package name. When the host is AttachPicker, request
                        // code 2333 matches none of its branches, so a returning result ends the
                        // picker only if it is RESULT_CANCELED.
                        Intent intent = new Intent();
                        intent.setAction(StringDecryptor.decrypt(-6526415697184056918L));
                        Uri uri = Uri.fromParts(StringDecryptor.decrypt(-6526415894752552534L), getContext().getPackageName(), null);
                        intent.setData(uri);
                        ((Activity)getContext()).startActivityForResult(intent, 2333);
                    }
                }, false
        );
    }
}
