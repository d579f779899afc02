// Stand-in for android-youtube-player's core.player.YouTubePlayer (10.x API; com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x is not served, the served 11+ no longer has this API or links).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);
}
