package com.valtevel.woworker.ui.wall;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.clubdecampo.k7.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.valtevel.woworker.BaseActivity;

/**
 * Plays a YouTube video of a post in full screen (landscape), from the second where the post's
 * player was (customviews.MediaPost). Its full-screen button closes it.
 */
public class FullScreenActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_START_TIME = "start_time";

    private YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen);

        final String videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        final float startTime = getIntent().getFloatExtra(EXTRA_START_TIME, 0f);

        playerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(playerView);
        playerView.setEnableAutomaticInitialization(false);
        playerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoId, startTime);
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {
            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String id) {
            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {
            }
        }, true);

        playerView.getPlayerUiController().showFullscreenButton(true);
        playerView.getPlayerUiController().setFullScreenButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (playerView != null) {
            playerView.release();
        }
        super.onDestroy();
    }
}
