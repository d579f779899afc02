// Stand-in for android-youtube-player's core.player.views.YouTubePlayerView (10.x API; com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x is not served, the served 11+ drops getPlayerUiController and pulls androidx.core 1.7+).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import java.util.HashSet;
import java.util.Set;

/**
 * A plain player view: it keeps its listeners and shows the UI controller's full-screen button, but
 * loads no YouTube player (that needs youtube.com), so the listeners are never called back.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final Set<YouTubePlayerListener> youTubePlayerListeners = new HashSet<>();
    private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new HashSet<>();
    private final ImageView fullScreenButton;
    private final PlayerUiController playerUiController;
    private boolean enableAutomaticInitialization = true;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setVisibility(View.GONE);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        playerUiController = new PlayerUiController() {
            @Override
            public PlayerUiController showFullscreenButton(boolean show) {
                fullScreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
                return this;
            }

            @Override
            public PlayerUiController setFullScreenButtonClickListener(OnClickListener listener) {
                fullScreenButton.setOnClickListener(listener);
                return this;
            }
        };
    }

    public void setEnableAutomaticInitialization(boolean enableAutomaticInitialization) {
        this.enableAutomaticInitialization = enableAutomaticInitialization;
    }

    public void initialize(YouTubePlayerListener youTubePlayerListener, boolean handleNetworkEvents) {
        youTubePlayerListeners.add(youTubePlayerListener);
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener fullScreenListener) {
        return fullScreenListeners.add(fullScreenListener);
    }

    public PlayerUiController getPlayerUiController() {
        return playerUiController;
    }

    public void release() {
        youTubePlayerListeners.clear();
        fullScreenListeners.clear();
    }
}
