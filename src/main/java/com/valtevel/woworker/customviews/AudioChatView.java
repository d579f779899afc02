/*
 * Shows one chat message's audio clip as a play button, a waveform and a duration label, backed by
 * a file stored on the device. When the message has both an audio URL and a duration, setupPlayer
 * picks a play path if the file is on disk, or else a download path. The download path hands the
 * URL to FileSaver, whose onSuccess reruns setupPlayer and the duration lookup. Playback state
 * lives in mediaPlayer, durationAnimator, pausedPosition and startFromBeginning, which
 * PlayClickListener and the completion callback keep in step so the waveform progress follows the
 * sound.
 */
package com.valtevel.woworker.customviews;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.FileSaver;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.media.StoragePathProvider;

import decoder.StringDecryptor;

import com.androidquery.AQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rm.com.audiowave.AudioWaveView;

public class AudioChatView extends LinearLayout implements FileSaver.SaveCallback{

    private StoragePathProvider fileManager;
    private String fileName;

    private MediaPlayer mediaPlayer;

    /**
     * Clip length in whole seconds; the animator runs for this many seconds.
     */
    private int durationSeconds;

    private ObjectAnimator durationAnimator;

    /**
     * Animator play time in milliseconds saved at pause, used to put the waveform progress back
     * where it stopped.
     */
    private long pausedPosition = 0;

    /**
     * True while mediaPlayer is fresh from setupPlayer and still unprepared; false after a pause,
     * when start can resume directly.
     */
    private boolean startFromBeginning = true;

    private AQuery iconHelper;

    private MsgChat message;

    private AppViewHolder viewHolder;

    public AudioChatView(Activity context, MsgChat message) {
        super(context);

        this.message = message;

        this.iconHelper = new AQuery(getContext());

        setupView();
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526407798739199574L));
        View container = inflater.inflate(R.layout.audio_chat_view, this);
        this.fileManager = new StoragePathProvider(getContext());
        this.viewHolder = new AppViewHolder(container);

        // Without both values, no player, waveform or animator is set up, and durationAnimator
        // stays null.
        if(this.message.getAudioUrl() != null && this.message.getAudioDuration() != null) {
            this.fileName = this.message.getNameFile();

            viewHolder.audioWave.setWaveColor(WorkerUtils.primaryColor);
            viewHolder.audioWave.setTouchable(false);

            setupPlayer();

            viewHolder.playButton.setColorFilter(getContext().getResources().getColor(R.color.text_tab_unselected), android.graphics.PorterDuff.Mode.SRC_ATOP);

            this.durationSeconds = getDurationSound();

            viewHolder.duration.setMaxLines(2);
            viewHolder.duration.setText(DateUtils.formatMinutes(durationSeconds));

            // Animates a waveform property, named by the decrypted string, from 0 to 100 across
            // the clip. For example, a 30-second clip gives a 30000 ms animator, so 12000 ms into
            // it the value sits at 40.
            this.durationAnimator = ObjectAnimator.ofFloat(viewHolder.audioWave, StringDecryptor.decrypt(-6526407867458676310L), 0, 100);
            this.durationAnimator.setDuration(this.durationSeconds * 1000L);
        }
    }

    /**
     * Prefers the real length from the local file's metadata, given in milliseconds and divided
     * down to seconds, so 95400 becomes 95. With no file, the message's duration string is read as
     * seconds. A missing or non-numeric value throws a RuntimeException such as
     * NumberFormatException, which is caught, leaving 0.
     */
    private int getDurationSound() {
        int duration = 0;
        try {
            File file = new File(this.fileManager.getAudioUri(fileName).toString());
            if (file.exists()) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(getContext(), Uri.parse(file.getPath()));
                String duration_metadata =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Integer.parseInt(duration_metadata) / 1000;
            } else {
                duration = Integer.parseInt(message.getAudioDuration());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return duration;
    }


    /**
     * Runs at setup, after a download and after each finished playback. The player only gets its
     * data source here, so it is still unprepared and PlayClickListener prepares it before the
     * first start.
     */
    private void setupPlayer() {
        File file = new File(this.fileManager.getAudioUri(fileName).toString());

        if (file.exists()) {
            this.iconHelper.id(viewHolder.playButton);
            this.iconHelper.image(getContext().getResources().getDrawable(R.drawable.chatcell_icon_play));

            viewHolder.playButton.setOnClickListener(new PlayClickListener());
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(file.getPath());
                mediaPlayer.setLooping(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The waveform is fed the whole file's bytes as stored.
            viewHolder.audioWave.setRawData(getByteArray());
        } else {
            this.iconHelper.id(viewHolder.playButton);
            this.iconHelper.image(getContext().getResources().getDrawable(R.drawable.documentcell_icon_cloud));

            viewHolder.playButton.setOnClickListener(new DownloadClickListener());
        }
    }

    /**
     * Sizes the array to the file length, cast to int, and fills it with one read call; the stream
     * is closed in finally whether or not the read fails.
     */
    private byte[] getByteArray() {
        File file = new File(this.fileManager.getAudioUri(fileName).toString());
        // Get the size of the file
        long length = file.length();
        // Create the byte array to hold the data
        byte[] bytes = new byte[(int)length];
        // Read in the bytes
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            is.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close input stream
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Any exception is swallowed, which also covers a null mediaPlayer when the file was never on
     * disk.
     */
    public void releasePlayer() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            // Empty...
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // The context is cast to BaseActivity, so this view must be created with a BaseActivity;
        // the dialog title comes from LanguageManager.
        DialogHelper.showMessageDialog((BaseActivity) getContext(), LanguageManager.getString(StringDecryptor.decrypt(-6526407906113381974L)), errorMessage);
    }

    @Override
    public void onSuccess() {
        // Now that the file exists, setupPlayer switches the button to play and builds the player.
        // The duration is then recomputed from the file's metadata, and the animator length is
        // updated to match.
        setupPlayer();

        this.durationSeconds = getDurationSound();
        this.durationAnimator.setDuration(this.durationSeconds * 1000L);

        viewHolder.duration.setText(DateUtils.formatMinutes(this.durationSeconds));
    }

    public class DownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Downloading the file to show...
            FileSaver fileSaver = new FileSaver(getContext(), message.getAudioUrl(), AudioChatView.this);
            // FileSaver reports back through onSuccess or onFailure on this view.
            fileSaver.checkAndDownload();
        }
    }

    public class PlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any exception from the player or animator, such as an illegal state, is dropped, and
            // the click does nothing further.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Pausing records the animator's play time rather than the player's position;
                    // the paused MediaPlayer keeps its own position for the later resume.
                    pausedPosition = durationAnimator.getCurrentPlayTime();
                    durationAnimator.cancel();

                    iconHelper.id(viewHolder.playButton);
                    iconHelper.image(getContext().getResources().getDrawable(R.drawable.chatcell_icon_play));

                    startFromBeginning = false;
                } else {

                    // A fresh player must be prepared first. prepareAsync returns at once, and
                    // onPrepared later starts both sound and animator; pausedPosition is 0 on this
                    // path.
                    if(startFromBeginning) {
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(final MediaPlayer mp) {
                                mp.start();
                                durationAnimator.setCurrentPlayTime(pausedPosition);
                                durationAnimator.start();
                            }
                        });
                        mediaPlayer.prepareAsync();
                    } else {
                        // On resume, the animator is started and then jumped to the saved play
                        // time, so a pause at 12000 ms continues from there instead of restarting
                        // at 0.
                        mediaPlayer.start();
                        durationAnimator.start();
                        durationAnimator.setCurrentPlayTime(pausedPosition);
                    }

                    iconHelper.id(viewHolder.playButton);
                    iconHelper.image(getContext().getResources().getDrawable(R.drawable.chatcell_icon_pause));

                    // Set on every play click, replacing the previous listener.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer m) {
                            iconHelper.id(viewHolder.playButton);
                            iconHelper.image(getContext().getResources().getDrawable(R.drawable.chatcell_icon_play));

                            // The finished player is released and setupPlayer builds a new,
                            // unprepared one, which is why startFromBeginning returns to true; the
                            // animator is rewound to 0.
                            m.release();

                            pausedPosition = 0;
                            setupPlayer();
                            durationAnimator.setCurrentPlayTime(pausedPosition);

                            startFromBeginning = true;
                        }
                    });
                }
            } catch (Exception e) {
                // Empty...
            }
        }
    }

    /**
     * Holds the bound child views, which ButterKnife.bind fills through
     * AudioChatView$AppViewHolder_ViewBinding.
     */
    public class AppViewHolder {
        @BindView(R.id.play_button)
        ImageView playButton;

        @BindView(R.id.audio_wave)
        AudioWaveView audioWave;

        @BindView(R.id.duration)
        TextViewCF duration;

        public AppViewHolder(View container) {
            ButterKnife.bind(this, container);
        }
    }
}
