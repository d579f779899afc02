// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.PlayerManager (com.github.tcking:giraffeplayer2, no registry serves it).
package tcking.github.com.giraffeplayer2;

import android.content.res.Configuration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps one player per video (by fingerprint), the current one and the default VideoInfo. */
public class PlayerManager {

    private static final PlayerManager instance = new PlayerManager();

    private final VideoInfo defaultVideoInfo = new VideoInfo();
    private final Map<String, GiraffePlayer> players = new ConcurrentHashMap<>();
    private volatile GiraffePlayer currentPlayer;

    public static PlayerManager getInstance() {
        return instance;
    }

    public VideoInfo getDefaultVideoInfo() {
        return defaultVideoInfo;
    }

    public GiraffePlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public GiraffePlayer getPlayer(VideoView videoView) {
        String fingerprint = videoView.getVideoInfo().getFingerprint();
        GiraffePlayer player = players.get(fingerprint);
        if (player == null) {
            player = new GiraffePlayer(videoView);
            players.put(fingerprint, player);
        }
        return player;
    }

    void setCurrentPlayer(GiraffePlayer player) {
        GiraffePlayer last = currentPlayer;
        currentPlayer = player;
        if (last != null && last != player) {
            last.release();
        }
    }

    void removePlayer(GiraffePlayer player) {
        players.remove(player.getVideoInfo().getFingerprint());
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    public boolean onBackPressed() {
        GiraffePlayer player = currentPlayer;
        return player != null && player.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        GiraffePlayer player = currentPlayer;
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }
}
