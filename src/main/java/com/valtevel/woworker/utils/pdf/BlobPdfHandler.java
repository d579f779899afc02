/*
 * Lets a WebView save a PDF held behind a blob URL. buildBlobScript produces a javascript: URL
 * that fetches the blob, reads it as a data URL, and passes it back through getBase64FromBlobData.
 * That method decodes the bytes, saves them to Downloads through FileHelper, and posts a
 * notification. Before Android O the notification only flashes. From O onward, tapping it opens
 * the file in a PDF viewer.
 */
package com.valtevel.woworker.utils.pdf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.media.FileHelper;

public class BlobPdfHandler {

    private Context context;

    public BlobPdfHandler(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String base, String filename){
        saveAndNotify(base, filename);
    }

    private void saveAndNotify(String base, String filename) {
        Log.e("BASE 64", base);
        // Save the file and create the notification
        FileHelper fileHelper = new FileHelper(context);
        // Strips the data-URL header only when it is exactly this PDF prefix at the very start.
        // Flag 0 is Base64.DEFAULT.
        byte[] pdfAsBytes = Base64.decode(base.replaceFirst("^data:application/pdf;base64,", ""), 0);

        fileHelper.saveToDownloads(pdfAsBytes, filename);

        fileHelper.getDownloadUri(filename);

        // The notification is posted only if FileHelper reports the file present after the save.
        if (fileHelper.existsInDownloads(filename)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            intent.setDataAndType(fileHelper.getDownloadUri(filename), mime);
            // The read-URI grant lets the receiving viewer open the download URI without its own
            // storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the
            // notification opens only the most recently saved file.
            PendingIntent pending =
                    PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationManager notificationManager =
                    (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O a channel is required. Creating a channel whose id already exists
            // does not add a second one. Notification id 1 means each download replaces the
            // previous notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "channel_local";
                String name = "download";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel =
                        new NotificationChannel(channelId, name, importance);
                Notification notification =
                        new Notification.Builder(context, "channel_local")
                                .setContentText(LanguageManager.getString("TEXT_NEWS"))
                                .setContentTitle(LanguageManager.getString("DOC_DOWNLOADED"))
                                .setContentIntent(pending)
                                .setChannelId(channelId)
                                .setSmallIcon(R.drawable.icon_noti)
                                .build();

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                    notificationManager.notify(1, notification);
                }
            } else {
                // Before O, setDefaults(-1) is DEFAULT_ALL (sound, vibration, lights). No content
                // intent is set, and the notification is cancelled 1000 ms after posting.
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(
                                context, "channel_local");
                notificationBuilder.setDefaults(-1);
                notificationBuilder.setWhen(System.currentTimeMillis());
                notificationBuilder.setSmallIcon(R.drawable.icon_noti);
                notificationBuilder.setContentText(LanguageManager.getString("TEXT_NEWS"));
                notificationBuilder.setContentTitle(LanguageManager.getString("DOC_DOWNLOADED"));

                if (notificationManager != null) {
                    notificationManager.notify(1, notificationBuilder.build());

                    new Handler()
                            .postDelayed(() -> notificationManager.cancel(1), 1000L);
                }
            }
        }
    }


    /**
     * Only URLs starting with "blob" get the fetch script, and only a 200 response reaches the
     * callback. Other statuses do nothing. The script calls Android.getBase64FromBlobData, so this
     * handler must be exposed to the page under the name Android.
     */
    public static String buildBlobScript(String url, String filename) {
        if (url.startsWith("blob")) {
            return "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '" + escapeJs(url) + "', true);" +
                    "xhr.setRequestHeader('Content-type','application/pdf');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobPdf = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobPdf);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            Android.getBase64FromBlobData(base64data,'" + escapeJs(filename) + "');" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();";
        } else {
            // Any other URL gets a script that only writes to the console.
            return "javascript: console.log('It is not a Blob URL');";
        }
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value comes back as null, and concatenation then inserts the text null.
        // Backslashes are escaped before quotes, so a'b\c becomes a\'b\\c. In the reverse order
        // the added backslash would be doubled to \\', which ends the literal.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
