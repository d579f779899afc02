/*
 * Uploads one piece of content, given by a URI, to a server as a multipart HTTPS POST and hands
 * the parsed reply to a listener. doInBackground reads the URI, an upload type and an id from its
 * parameters. Depending on the type, it may first turn the content into a converted, compressed or
 * copied local file exposed through FileProvider, then passes the result to uploadFile, which
 * writes the form fields and file bytes and reads the response body. Progress goes through
 * publishProgress to onProgressUpdate, which fills the dialog built in onPreExecute or, with no
 * dialog, forwards the value to the listener. onPostExecute parses the reply, notifies the
 * listener, deletes temporary files and dismisses the dialog, reading the uploadType,
 * compressedPath and tempFile fields that the background phase set.
 */
package com.valtevel.woworker.utils.media;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.progress_bar.DonutProgress;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.compress_video.video.MediaController;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class UploadTask extends AsyncTask<Object, Integer, UploadTask.UploadResult> {

    private final Activity activity;
    private final UploadListener listener;
    private final String fileName;
    private final String token;
    /**
     * Assigned from params[1] in doInBackground and read later on the UI thread by
     * onProgressUpdate and onPostExecute, which passes it to the listener.
     */
    public String uploadType;
    /**
     * Selects the doInBackground branch that treats params[0] as a plain filesystem path; its
     * value is assigned once in the static block.
     */
    public static final Object TYPE_FILE_PATH;
    /**
     * Path of the file produced by conversion, compression or copying; deleteTempFiles builds a
     * File from it after every run, so each constructor gives it a starting value.
     */
    private String compressedPath;
    /**
     * Cached copy made by resolveFile in the first doInBackground branch; deleted in
     * deleteTempFiles when present.
     */
    private File tempFile;
    // Shows the progress dialog while uploading
    private final boolean compress;
    /**
     * These three views exist only when compress is true; onProgressUpdate checks progressDialog
     * before touching progressView or messageView.
     */
    private DonutProgress progressView;
    private TextView messageView;
    private AlertDialog progressDialog;
    /**
     * When true, uploadFile posts to the alternate upload URL and adds an extra form part carrying
     * altParam; only the first constructor can set it.
     */
    private final boolean useAltEndpoint;
    private final String altParam;

    static {
        // Only the fourth result of a_2.a is kept; the first three are discarded.
        g.b.a.a_2.a(-6526340638335592022L);
        g.b.a.a_2.a(-6526340664105395798L);
        g.b.a.a_2.a(-6526340689875199574L);
        TYPE_FILE_PATH = g.b.a.a_2.a(-6526340728529905238L);
    }

    /**
     * Always sets compress, so onPreExecute shows the progress dialog; lets the caller choose the
     * alternate endpoint and its extra value.
     */
    public UploadTask(Activity activity, UploadListener listener, String fileName, String token, boolean useAltEndpoint, String altParam) {
        this.compressedPath = g.b.a.a_2.a(-6526335200906995286L);
        this.activity = activity;
        this.listener = listener;
        this.fileName = fileName;
        this.token = token;
        this.compress = true;
        this.useAltEndpoint = useAltEndpoint;
        this.altParam = altParam;
    }

    /**
     * The only constructor that can turn compress off; with compress false no dialog is created
     * and progress reaches listener.onUploadProgress instead.
     */
    public UploadTask(Activity activity, UploadListener listener, String fileName, String token, boolean compress) {
        this.compressedPath = g.b.a.a_2.a(-6526335192317060694L);
        this.activity = activity;
        this.listener = listener;
        this.fileName = fileName;
        this.token = token;
        this.compress = compress;
        this.useAltEndpoint = false;
        this.altParam = g.b.a.a_2.a(-6526335196612027990L);
    }

    /**
     * Default form: dialog shown, standard endpoint, no alternate parameter.
     */
    public UploadTask(Activity activity, UploadListener listener, String fileName, String token) {
        this.compressedPath = g.b.a.a_2.a(-6526335183727126102L);
        this.activity = activity;
        this.listener = listener;
        this.fileName = fileName;
        this.token = token;
        this.compress = true;
        this.useAltEndpoint = false;
        this.altParam = g.b.a.a_2.a(-6526335188022093398L);
    }

    /**
     * Builds the whole text part of the body before connecting so the exact byte count is known.
     * It then streams the file in 1 KB chunks and reads the reply. Any exception is caught and
     * printed, so the method returns either the full response body or the initial default string,
     * and the connection is always disconnected.
     */
    private String uploadFile(Uri uri, String typeFile, String extraKey, String voucherId) {

        // This is a static setting, so redirect following is turned off for every
        // HttpURLConnection the process creates afterwards, not only this one.
        HttpsURLConnection.setFollowRedirects(false);

        String formattedFileName;

        // The same DocumentFile supplies the display name used in the file part and the length
        // used to size the body.
        androidx.documentfile.provider.DocumentFile documentFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, uri);

        formattedFileName = documentFile.getName();

        // For this one type, the cache marker in the name is replaced with the jpg extension, and
        // a suffix is appended if the name still lacks it.
        if (g.b.a.a_2.a(-6526336248879015510L).equals(typeFile)) {

            formattedFileName = formattedFileName.replace(PictureCacheManager.cacheFileMarker, PictureCacheManager.jpgExtension);

            if (!formattedFileName.contains(g.b.a.a_2.a(-6526336274648819286L)))
                formattedFileName += g.b.a.a_2.a(-6526336283238753878L);
        }

        // Index 1 of the returned list is written into the body before index 0; swapping them
        // would put each value under the other field.
        List listPhoto = RequestBodyBuilder.buildTimestampPair();

        String responseStr = g.b.a.a_2.a(-6526336304713590358L);

        HttpsURLConnection conn = null;
        try {
            String endPoint = useAltEndpoint ? ServerConfig.getAltUploadUrl() : ServerConfig.getUploadUrl();

            conn = (HttpsURLConnection) new URL(endPoint).openConnection();
            conn.setRequestMethod(g.b.a.a_2.a(-6526336309008557654L));

            final String boundary = g.b.a.a_2.a(-6526336330483394134L);
            // Separator between the multipart fields
            final String separator = g.b.a.a_2.a(-6526336485102216790L) + boundary + g.b.a.a_2.a(-6526336506577053270L);

            conn.setRequestProperty(g.b.a.a_2.a(-6526336519461955158L), g.b.a.a_2.a(-6526336566706595414L));
            conn.setRequestProperty(g.b.a.a_2.a(-6526336613951235670L), g.b.a.a_2.a(-6526336669785810518L) + boundary);
            conn.setDoOutput(true);

            // Text fields in order: fileName, the two timestamp values, one field with no dynamic
            // value, token, saved user id, then three closing constant pieces.
            String requestParams =
                    g.b.a.a_2.a(-6526336802929796694L) + boundary + g.b.a.a_2.a(-6526336815814698582L) +
                    fileName + separator +
                    g.b.a.a_2.a(-6526337056332867158L) +
                    listPhoto.get(1) + separator +
                    g.b.a.a_2.a(-6526337258196330070L) +
                    listPhoto.get(0) + separator +
                    g.b.a.a_2.a(-6526337485829596758L) + separator +
                    g.b.a.a_2.a(-6526337739232667222L) +
                    token + separator +
                    g.b.a.a_2.a(-6526337958275999318L) +
                    AppUtils.getSavedUserId(activity) + separator +
                    g.b.a.a_2.a(-6526338168729396822L) +
                    g.b.a.a_2.a(-6526338370592859734L) +
                    g.b.a.a_2.a(-6526338452197238358L);

            if (useAltEndpoint) {
                requestParams += g.b.a.a_2.a(-6526338465082140246L) + boundary + g.b.a.a_2.a(-6526338477967042134L) +
                        altParam + g.b.a.a_2.a(-6526338692715406934L);
            }


            if (voucherId != null) {
                requestParams += g.b.a.a_2.a(-6526338705600308822L) + boundary + g.b.a.a_2.a(-6526338718485210710L) +
                        voucherId + g.b.a.a_2.a(-6526338954708411990L);
            }

            // Header of the file part; it carries typeFile, the formatted display name and
            // extraKey, which is a constant, a type-derived string or a MIME type, depending on
            // the doInBackground branch.
            String extraParams = g.b.a.a_2.a(-6526338967593313878L) + boundary + g.b.a.a_2.a(-6526338980478215766L) +
                    typeFile + g.b.a.a_2.a(-6526339156571874902L) + formattedFileName + g.b.a.a_2.a(-6526339216701417046L) +
                    extraKey + g.b.a.a_2.a(-6526339294010828374L);

            // Counts the file plus the separator written after it. For a 5000-byte file and a
            // 50-character separator this gives 5050, and because the separator is never empty,
            // the progress division below can't be by zero.
            long fileLength = documentFile.length() + separator.length();

            extraParams += g.b.a.a_2.a(-6526339457219585622L) + fileLength + g.b.a.a_2.a(-6526339530234029654L);

            extraParams += g.b.a.a_2.a(-6526339543118931542L);

            requestParams += extraParams;

            // For example, 800 characters of requestParams plus 5050 gives 5850, exactly the bytes
            // written below, because writeBytes emits one byte per char.
            long totalLength = requestParams.length() + fileLength;

            conn.setRequestProperty(g.b.a.a_2.a(-6526339556003833430L), g.b.a.a_2.a(-6526339620428342870L) + totalLength);

            // Uses the int overload, so the body must stay within int range; the stream must
            // receive exactly totalLength bytes before it is closed.
            conn.setFixedLengthStreamingMode((int) totalLength);

            conn.connect();

            OutputStream os = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);

            dos.writeBytes(requestParams);
            dos.flush();

            byte[] buffer = new byte[1024];
            int len;
            long sent = 0;

            // Reopens the URI for reading; the DocumentFile above only supplied metadata.
            InputStream imageStream = activity.getContentResolver().openInputStream(uri);
            BufferedInputStream bis = new BufferedInputStream(imageStream);

            while ((len = bis.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
                dos.flush();

                sent += len;

                long progress;

                // For this type the file bytes fill only the 90 to 100 band. Sending 2525 of 5050
                // gives 2525*10/5050+90 = 95, while the other types give 2525*100/5050 = 50. Since
                // fileLength includes the separator, the loop stays just under the top of the
                // scale.
                if (g.b.a.a_2.a(-6526339624723310166L).equals(typeFile)) {
                    progress = sent * 10 / fileLength + 90;
                } else {
                    progress = sent * 100 / fileLength;
                }
                publishProgress((int) progress);

            }
            // Closes the multipart body; these bytes were already counted in fileLength.
            dos.writeBytes(separator);
            dos.flush();
            dos.close();

            // getInputStream throws for HTTP error statuses, which sends control to the catch
            // block and leaves the default return value.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = g.b.a.a_2.a(-6526339650493113942L);
            StringBuilder sb = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            responseStr = sb.toString();

            // Reported only after the whole reply is read, so the dialog reaches 100 at the real
            // end.
            publishProgress(100);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return responseStr;

    }

    /**
     * Copies the URI's content into the video cache, named after its last path segment; returns
     * null for a null URI.
     */
    private File resolveFile(Uri fileUri) {
        if(fileUri == null) return null;
        VideoCacheManager videoCacheManager = new VideoCacheManager(activity);
        String fileName = fileUri.getLastPathSegment();
        File tempFile = videoCacheManager.saveVideoToCache(fileName, fileUri);
        return tempFile;
    }

    /**
     * A leftover file whose extension WorkerUtils recognises is removed through
     * PictureCacheManager by name; any other file is deleted directly. The tempFile copy is always
     * removed if it exists.
     */
    private void deleteTempFiles(){
        File compressedFile = new File(compressedPath);
        if (compressedFile.exists()) {
            if(WorkerUtils.isOneOfKnownValues(WorkerUtils.substringAfterLast(compressedFile.getName())))
                new PictureCacheManager(activity).deleteCacheImage(compressedFile.getName());
            else compressedFile.delete();
        }
        if(tempFile != null && tempFile.exists()) tempFile.delete();
    }

    /**
     * Takes the extension from the URI string when it contains a constant, otherwise from the
     * document's display name when WorkerUtils.containsMarker matches the URI. It then lowercases
     * it and maps the cache marker's own extension to a fixed replacement.
     */
    private String getFileExtension(Uri uri){
        String fileExtension = g.b.a.a_2.a(-6526336210224309846L);
        if(uri.toString().contains(g.b.a.a_2.a(-6526336214519277142L))){
            fileExtension = WorkerUtils.substringAfterLast(uri.toString());
        } else if (WorkerUtils.containsMarker(uri.toString())){
            androidx.documentfile.provider.DocumentFile documentFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, uri);
            fileExtension = WorkerUtils.substringAfterLast(documentFile.getName());
        }
        fileExtension = fileExtension.toLowerCase();
        if (PictureCacheManager.cacheFileMarker.equals(g.b.a.a_2.a(-6526336223109211734L) + fileExtension))fileExtension = g.b.a.a_2.a(-6526336231699146326L);
        return fileExtension;
    }

    /**
     * Expects params[0] to be a Uri, params[1] the type and params[2] the id, with an optional
     * params[3] that becomes the result's type. A wrong class throws ClassCastException.
     * responseStr stays null when no branch matches or no cached copy exists.
     */
    @Override
    protected UploadResult doInBackground(Object... params) {

        String responseStr = null;

        String extraKey;

        // Obtener parametros
        Uri uri = (Uri) params[0];

        uploadType = (String) params[1];

        String id = (String) params[2];

        extraKey = g.b.a.a_2.a(-6526335248151635542L);

        if (params.length > 3)
            extraKey = (String) params[3];

        if (g.b.a.a_2.a(-6526335252446602838L).equals(uploadType)) {

            // This branch copies the content to the cache and converts it with MediaController,
            // which receives this task as an argument.
            tempFile = resolveFile(uri);

            if (tempFile != null && tempFile.exists()) {

                Log.d(g.b.a.a_2.a(-6526335278216406614L), g.b.a.a_2.a(-6526335325461046870L));

                compressedPath = MediaController.getInstance().convertVideo(tempFile.getPath(), activity, this);

                Log.d(g.b.a.a_2.a(-6526335394180523606L), g.b.a.a_2.a(-6526335441425163862L));

                // An empty conversion result falls back to uploading the original URI as it is.
                if (TextUtils.isEmpty(compressedPath)) {

                    Log.d(g.b.a.a_2.a(-6526335501554706006L), g.b.a.a_2.a(-6526335548799346262L));

                    responseStr = uploadFile(uri, uploadType, g.b.a.a_2.a(-6526335591749019222L), id);

                    Log.d(g.b.a.a_2.a(-6526335634698692182L), g.b.a.a_2.a(-6526335681943332438L));

                } else {

                    File imageFile = new File(compressedPath);
                    // The authority is the package name plus a constant; getUriForFile throws if
                    // the file lies outside the paths configured for that provider.
                    Uri fileUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + g.b.a.a_2.a(-6526335716303070806L),
                            imageFile);

                    Log.d(g.b.a.a_2.a(-6526335759252743766L), g.b.a.a_2.a(-6526335806497384022L));

                    responseStr = uploadFile(fileUri, uploadType, g.b.a.a_2.a(-6526335849447056982L), id);

                    Log.d(g.b.a.a_2.a(-6526335892396729942L), g.b.a.a_2.a(-6526335939641370198L));

                }
            }

        } else if (g.b.a.a_2.a(-6526335974001108566L).equals(uploadType)) {

            String fileExtension = getFileExtension(uri);

            try {

                // Extensions other than one constant are compressed; that one is only copied. An
                // IOException leaves compressedPath at its constructor value, which decides the
                // check below.
                if(!fileExtension.toLowerCase().equals(g.b.a.a_2.a(-6526335999770912342L))){
                    compressedPath = String.valueOf(AppUtils.compressImageToFile(activity, uri, fileExtension));
                } else {
                    compressedPath = String.valueOf(AppUtils.copyUriToFile(activity, uri));
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(compressedPath)) {

                responseStr = uploadFile(uri, uploadType, uploadType + g.b.a.a_2.a(-6526336016950781526L) + fileExtension.toLowerCase(), id);

            } else {

                File imageFile = new File(compressedPath);
                Uri fileUri = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + g.b.a.a_2.a(-6526336025540716118L),
                        imageFile);

                responseStr = uploadFile(fileUri, uploadType, uploadType + g.b.a.a_2.a(-6526336068490389078L) + fileExtension.toLowerCase(), id);

            }

        } else if (TYPE_FILE_PATH.equals(uploadType)) {

            // Here params[0] is read as a filesystem path string, not a content URI.
            File imageFile = new File(uri.toString());
            Uri fileUri = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + g.b.a.a_2.a(-6526336077080323670L),
                    imageFile);

            responseStr = uploadFile(fileUri, uploadType, g.b.a.a_2.a(-6526336120029996630L), id);

        } else if(g.b.a.a_2.a(-6526336171569604182L).equals(uploadType)){
            androidx.documentfile.provider.DocumentFile documentFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, uri);
            responseStr = uploadFile(uri, uploadType, WorkerUtils.getMimeType(documentFile.getName()), id);
        }

        return new UploadResult(responseStr, uri, extraKey);
    }

    /**
     * getPath holds the response body. A parse failure keeps the empty FileResponse, and uri and
     * type are set in both branches, so the listener always receives an object. Cleanup and
     * dismissal happen only after the listener returns.
     */
    @Override
    protected void onPostExecute(UploadResult results) {
        super.onPostExecute(results);

        FileResponse response = new FileResponse();

        if (results.getPath() != null) {

            Log.d(g.b.a.a_2.a(-6526340561026180694L), results.getPath());

            try {
                response = ResponseParser.parseSetupEnvelope(results.getPath());
            } catch (HappyException e) {
                e.printStackTrace();
            }

            response.setUri(results.getUri());

            response.setType(results.getType());

        } else {
            response.setUri(results.getUri());
            response.setType(results.getType());
        }

        listener.onUploadComplete(response, uploadType);

        // CLEAN CACHE
        deleteTempFiles();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Progress values drive the dialog when it is showing; otherwise they go to the listener.
     * updateProgress and uploadFile both feed this method.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {

        int progress = values[0];

        if (progressDialog != null && progressDialog.isShowing()) {

            String value = g.b.a.a_2.a(-6526339654788081238L);
            String message = g.b.a.a_2.a(-6526339659083048534L);

            if ((g.b.a.a_2.a(-6526339663378015830L)).equals(uploadType)) {

                // For this type, two different messages are shown below and from 90 upward.
                if (progress < 90) {
                    value = LanguageManager.getString(g.b.a.a_2.a(-6526339689147819606L));
                    message = value + g.b.a.a_2.a(-6526339792227034710L) + LanguageManager.getString(g.b.a.a_2.a(-6526339805111936598L));
                } else {
                    value = LanguageManager.getString(g.b.a.a_2.a(-6526339899601217110L));
                    message = value + g.b.a.a_2.a(-6526339968320693846L) + LanguageManager.getString(g.b.a.a_2.a(-6526339981205595734L));
                }

            } else if (g.b.a.a_2.a(-6526340067104941654L).equals(uploadType)) {
                value = LanguageManager.getString(g.b.a.a_2.a(-6526340092874745430L));
                message = value + g.b.a.a_2.a(-6526340165889189462L) + LanguageManager.getString(g.b.a.a_2.a(-6526340178774091350L));
            } else if (TYPE_FILE_PATH.equals(uploadType)) {
                value = LanguageManager.getString(g.b.a.a_2.a(-6526340238903633494L));
                message = value + g.b.a.a_2.a(-6526340307623110230L) + LanguageManager.getString(g.b.a.a_2.a(-6526340320508012118L));
            } else if  (g.b.a.a_2.a(-6526340380637554262L).equals(uploadType)) {
                value = LanguageManager.getString(g.b.a.a_2.a(-6526340419292259926L));
                message = value + g.b.a.a_2.a(-6526340488011736662L) + LanguageManager.getString(g.b.a.a_2.a(-6526340500896638550L));
            }

            progressView.setTextSize(25);

            SpannableString spannableString = new SpannableString(message);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 1.2);

            // Enlarges only the leading value text by 1.2; each branch builds message starting
            // with value, so the span range fits inside it.
            spannableString.setSpan(relativeSizeSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            messageView.setText(spannableString);

            progressView.setProgress(progress);
        } else {
            // Actualizar progreso
            if (listener != null) {
                listener.onUploadProgress(progress);
            }
        }
    }

    /**
     * Public entry that lets code outside this class publish progress through the task; the long
     * is narrowed to int.
     */
    public void updateProgress(long progress) {
        publishProgress((int) progress);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Runs on the UI thread before the background work; the dialog can't be cancelled by the user
     * and is dismissed only in onPostExecute.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (compress) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            final LayoutInflater inflater = activity.getLayoutInflater();
            final View dialogLayout = inflater.inflate(R.layout.dialog_progress, null);
            messageView = (TextView) dialogLayout.findViewById(butterknife.R.id.text);
            progressView = (DonutProgress) dialogLayout.findViewById(R.id.progress);
            progressView.setTextColor(WorkerUtils.primaryColor);
            progressView.setFinishedStrokeColor(WorkerUtils.primaryColor);
            progressView.setTextSize(25f);

            messageView.setText(LanguageManager.getString(g.b.a.a_2.a(-6526335205201962582L)));

            builder.setView(dialogLayout);
            builder.setCancelable(false);
            progressDialog = builder.create();

            progressDialog.show();
        }
    }


    /**
     * Inner holder that carries the response body, the source URI and the extraKey from
     * doInBackground to onPostExecute.
     */
    class UploadResult {

        private String path;
        private Uri uri;
        private String type;

        public UploadResult(String path, Uri uri, String type) {
            this.path = path;
            this.uri = uri;
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public Uri getUri() {
            return uri;
        }
    }

    /**
     * onUploadProgress is called only when no progress dialog is showing; onUploadComplete
     * receives the parsed reply and the upload type.
     */
    public interface UploadListener {
        void onUploadProgress(long progress);

        void onUploadComplete(FileResponse mediaUpload, String payload);
    }
}
