// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.VideoView (com.github.tcking:giraffeplayer2, no registry serves it).
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The player's view: holds the VideoInfo and the listener; its player comes from the PlayerManager. */
public class VideoView extends FrameLayout {

    private final VideoInfo videoInfo = VideoInfo.createFromDefault();
    private PlayerListener playerListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public VideoView setVideoPath(String path) {
        videoInfo.setUri(Uri.parse(path));
        setBackgroundColor(videoInfo.getBgColor());
        return this;
    }

    public VideoView setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
        return this;
    }

    public PlayerListener getPlayerListener() {
        return playerListener;
    }

    public GiraffePlayer getPlayer() {
        return PlayerManager.getInstance().getPlayer(this);
    }
}
