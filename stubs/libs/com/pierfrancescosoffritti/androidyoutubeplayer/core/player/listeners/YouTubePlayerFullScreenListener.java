// Stand-in for android-youtube-player's core.player.listeners.YouTubePlayerFullScreenListener (10.x API; com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x is not served).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
