/*
 * Offers three ways to share one item (copy the link, share inside the app, share outside the
 * app), shown either as a dialog or as a popup list anchored to a view. The constructor stores the
 * link data and at once shows one of the two menus, and each menu first builds generatedUrl from
 * linkType and linkId. The option picked runs copyLink, shareInApp or shareExternal. All three use
 * externalLink when it is non-empty and fall back to generatedUrl otherwise. The outside-app
 * option appears only when externalLink is non-empty.
 */
package com.valtevel.woworker.customviews.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.DialogPopupOption;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.ui.share.ShareActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.DialogPopup;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

public class ShareOptionsView extends LinearLayout {

    private Context context;

    private View anchorView;

    private String linkId;
    private String linkType;
    private String subject;
    private String externalLink;

    /**
     * Set by generateUrl before either menu is shown, and read by the three share actions only
     * when externalLink is empty.
     */
    private String generatedUrl;

    /**
     * context must be a BaseActivity, because both menus and shareInApp cast it; any other Context
     * fails with ClassCastException as soon as a menu is shown. A showDialog value of true picks
     * the dialog and false picks the popup anchored at anchorView.
     */
    public ShareOptionsView(Context context, View anchorView, String linkType, String subject, String externalLink, String linkId, boolean showDialog) {
        super(context);

        this.context = context;
        this.anchorView = anchorView;

        this.linkType = linkType;
        this.subject = subject;
        this.externalLink = externalLink;
        this.linkId = linkId;

        DatabaseHelper.getInstance(context);

        if (showDialog) {
            showShareDialog();
        } else {
            showSharePopup();
        }
    }

    private void generateUrl() {
        // The universal link is built from a fixed base address plus linkType and linkId, and its
        // generated URL is kept as the fallback link.
        UniversalLink universalLink = new UniversalLink("https://portal.example", linkType, linkId);
        generatedUrl = universalLink.getGeneratedUrl();
    }

    /**
     * Builds two or three dialog rows whose listeners call the same actions as the popup list, so
     * both menus share items the same way.
     */
    private void showShareDialog() {
        generateUrl();

        ArrayList<DialogPopupOption> popupOptions = new ArrayList<>();
        popupOptions.add(new DialogPopupOption(R.drawable.ic_copy_icon, LanguageManager.getString("SHARE_COPY_LINK"), WorkerUtils.primaryColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyLink();
            }
        }));
        popupOptions.add(new DialogPopupOption(R.drawable.ic_share_icon, LanguageManager.getString("SHARE_IN_APP") + " " + context.getString(R.string.app_name), WorkerUtils.primaryColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInApp();
            }
        }));

        // TextUtils.isEmpty treats both null and "" as empty, so a null externalLink also hides
        // this row.
        if (!TextUtils.isEmpty(externalLink)) {
            popupOptions.add(new DialogPopupOption(R.drawable.ic_external_link, LanguageManager.getString("SHARE_OUT"), WorkerUtils.primaryColor, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareExternal();
                }
            }));
        }

        DialogPopup dialog = new DialogPopup(
                (BaseActivity) context,
                LanguageManager.getString("SHARE_BUTTON_CAPITALIZE"),
                "",
                popupOptions,
                true,
                false,
                false
        );
        dialog.show();

    }

    private void showSharePopup() {
        generateUrl();

        // The copy row and the outside-app row share this hint. When externalLink is set, the hint
        // is SHARING_INFO followed by a space and SHARING_PUBLIC_INFO; the in-app row always gets
        // an empty hint.
        String info = LanguageManager.getString("SHARING_INFO");
        if (!TextUtils.isEmpty(externalLink)) {
            info += " " + LanguageManager.getString("SHARING_PUBLIC_INFO");
        }

        // Option types: 0 = copy link, 4 = share in app, 3 = share outside the app
        ArrayList<Object> popupOptions = new ArrayList<>();
        popupOptions.add(new PopupOption(
                0,
                LanguageManager.getString("SHARE_COPY_LINK"),
                R.drawable.ic_copy_icon,
                WorkerUtils.primaryColor,
                25,
                info
        ));
        popupOptions.add(new PopupOption(
                4,
                LanguageManager.getString("SHARE_IN_APP") + " " + context.getString(R.string.app_name),
                R.drawable.ic_share_icon,
                WorkerUtils.primaryColor,
                25,
                ""
        ));

        if (!TextUtils.isEmpty(externalLink)) {
            popupOptions.add(new PopupOption(
                    3,
                    LanguageManager.getString("SHARE_OUT"),
                    R.drawable.ic_external_link,
                    WorkerUtils.primaryColor,
                    25,
                    info
            ));
        }

        // The clicked position is looked up in popupOptions, so rows must be added here in the
        // order they are displayed.
        DialogHelper.showPopupList((BaseActivity) context, anchorView, popupOptions, "", 225, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object option = popupOptions.get(position);
                // The list is typed Object, so entries that are not PopupOption are skipped, and a
                // type other than 0, 4 or 3 matches no case and does nothing.
                if (option instanceof PopupOption) {
                    PopupOption popupOption = (PopupOption) option;
                    switch (popupOption.getType()) {
                        case 0: {
                            copyLink();
                        }
                        break;

                        case 4: {
                            shareInApp();
                        }
                        break;

                        case 3: {
                            shareExternal();
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Copies externalLink when it is non-empty, otherwise generatedUrl, under a localized clip
     * label, then confirms with a short toast. For example, with externalLink null the generated
     * universal link is copied.
     */
    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip;
        if (!TextUtils.isEmpty(externalLink)) {
            clip = ClipData.newPlainText(LanguageManager.getString("SHARE_COPY_LINK"), externalLink);
        } else {
            clip = ClipData.newPlainText(LanguageManager.getString("SHARE_COPY_LINK"), generatedUrl);
        }
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, LanguageManager.getString("COPY_LINK"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens ShareActivity with an ACTION_SEND text payload carrying the subject and the chosen
     * link. The result returns to the calling BaseActivity under request code 429.
     */
    private void shareInApp() {
        Intent shareIntent = new Intent(context, ShareActivity.class);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra("share_type", "text/plain");
        shareIntent.putExtra("share_open_destination", true);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!TextUtils.isEmpty(externalLink)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, externalLink);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, generatedUrl);
        }
        ((BaseActivity) context).startActivityForResult(shareIntent, 429);
    }

    /**
     * Passes the subject and the link to AppUtils.shareText, choosing the link the same way
     * copyLink does.
     */
    private void shareExternal() {
        if (!TextUtils.isEmpty(externalLink)) {
            AppUtils.shareText(context, subject, externalLink);
        } else {
            AppUtils.shareText(context, subject, generatedUrl);
        }
    }
}
