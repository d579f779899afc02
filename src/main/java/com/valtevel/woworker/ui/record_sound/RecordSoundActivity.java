package com.valtevel.woworker.ui.record_sound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.customviews.AudioAnimationView;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.media.AwardsRepository;
import com.valtevel.woworker.utils.media.UploadTask;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message for the chat: records from the microphone as soon as it opens, then
 * "send" uploads the recording and returns its url ("audio_url") and length in seconds
 * ("audio_duration"); "cancel" or back drops it. The recording is kept until it is sent in the
 * app's picture cache (<cache>/Pictures/<name>.h, AwardsRepository.getCacheFile).
 */
public class RecordSoundActivity extends BaseActivity implements UploadTask.UploadListener {

    @BindView(R.id.layout_animation)
    RelativeLayout layoutAnimation;
    @BindView(R.id.time)
    TextViewCF time;
    @BindView(R.id.send)
    RelativeLayout send;
    @BindView(R.id.cancel)
    TextViewCF cancel;

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private int durationSeconds;

    private final Handler handler = new Handler();
    private final Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            time.setText(DateUtils.formatMinutes(getElapsedSeconds()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_sound);
        ButterKnife.bind(this);
        setToolbarTitleColor(LanguageManager.getString("AUDIO_MSG"), WorkerUtils.primaryColor);

        send.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        send.setOnClickListener(view -> sendRecording());
        cancel.setTextColor(WorkerUtils.primaryColor);
        cancel.setOnClickListener(view -> onBackPressed());

        startRecording();
    }

    private int getElapsedSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void startRecording() {
        audioFile = new AwardsRepository(this).getCacheFile("audio_" + System.currentTimeMillis());

        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            send.setVisibility(View.GONE);
            DialogHelper.showMessageDialog(this, LanguageManager.getString("ERROR"), LanguageManager.getString("ERROR_GENERIC"));
            return;
        }

        startTime = SystemClock.elapsedRealtime();
        layoutAnimation.addView(new AudioAnimationView(this));
        handler.post(timeUpdater);
    }

    private void stopRecording() {
        handler.removeCallbacks(timeUpdater);
        if (recorder != null) {
            durationSeconds = getElapsedSeconds();
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after starting: nothing was recorded
                e.printStackTrace();
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void sendRecording() {
        if (recorder == null) return;

        stopRecording();
        send.setEnabled(false);

        setProgressMessage(LanguageManager.getString("UPLOADING_AUDIO"));
        showProgress();

        new UploadTask(this, this, session.getSessionId(), AppUtils.getVersionCode(this))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Uri.parse(audioFile.getPath()), "audio", null);
    }

    @Override
    public void onUploadProgress(long progress) {
        // The progress dialog shows no percentage
    }

    @Override
    public void onUploadComplete(FileResponse response, String type) {
        dismissProgress();
        audioFile.delete();

        // An empty url tells the chat that the upload failed
        String url = response != null && response.getFileUrl() != null ? response.getFileUrl() : "";

        Intent data = new Intent();
        data.putExtra("audio_url", url);
        data.putExtra("audio_duration", durationSeconds);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        stopRecording();
        if (audioFile != null) audioFile.delete();
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeUpdater);
        releaseRecorder();
        super.onDestroy();
    }
}
