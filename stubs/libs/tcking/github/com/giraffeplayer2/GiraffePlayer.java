// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.GiraffePlayer (com.github.tcking:giraffeplayer2, no registry serves it).
package tcking.github.com.giraffeplayer2;

import android.content.res.Configuration;

/**
 * A plain player: keeps the play state, volume and aspect ratio of its VideoView's video and tells
 * the view's PlayerListener about start and release. It decodes nothing (ijkplayer's native
 * player is not here).
 */
public class GiraffePlayer {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_RELEASE = 6;

    private final VideoView videoView;
    private int currentState = STATE_IDLE;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    GiraffePlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    public VideoInfo getVideoInfo() {
        return videoView.getVideoInfo();
    }

    public void start() {
        PlayerManager.getInstance().setCurrentPlayer(this);
        currentState(STATE_PLAYING);
        PlayerListener listener = videoView.getPlayerListener();
        if (listener != null) listener.onStart(this);
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public void aspectRatio(int aspectRatio) {
        getVideoInfo().setAspectRatio(aspectRatio);
    }

    public GiraffePlayer setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        return this;
    }

    public void stop() {
        release();
    }

    public void release() {
        if (currentState == STATE_RELEASE) return;
        PlayerManager.getInstance().removePlayer(this);
        currentState(STATE_RELEASE);
        PlayerListener listener = videoView.getPlayerListener();
        if (listener != null) listener.onRelease(this);
    }

    public boolean onBackPressed() {
        return false;
    }

    public GiraffePlayer onConfigurationChanged(Configuration newConfig) {
        return this;
    }

    private void currentState(int newState) {
        int oldState = currentState;
        currentState = newState;
        PlayerListener listener = videoView.getPlayerListener();
        if (listener != null && oldState != newState) listener.onCurrentStateChange(oldState, newState);
    }
}
