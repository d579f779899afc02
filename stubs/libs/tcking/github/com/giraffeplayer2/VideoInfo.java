// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.VideoInfo (com.github.tcking:giraffeplayer2, no registry serves it).
package tcking.github.com.giraffeplayer2;

import android.graphics.Color;
import android.net.Uri;

import java.util.HashSet;

/** The settings of one player: video uri, init options and display settings. */
public class VideoInfo {

    public static final int AR_ASPECT_FIT_PARENT = 0;

    private final HashSet<Option> options = new HashSet<>();
    private final String fingerprint = Integer.toHexString(hashCode());
    private Uri uri;
    private int bgColor = Color.DKGRAY;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private boolean showTopBar = false;
    private boolean portraitWhenFullScreen = true;
    private boolean looping = false;

    public VideoInfo() {
    }

    public VideoInfo(VideoInfo defaultVideoInfo) {
        for (Option option : defaultVideoInfo.options) {
            try {
                options.add(option.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        bgColor = defaultVideoInfo.bgColor;
        aspectRatio = defaultVideoInfo.aspectRatio;
        showTopBar = defaultVideoInfo.showTopBar;
        portraitWhenFullScreen = defaultVideoInfo.portraitWhenFullScreen;
        looping = defaultVideoInfo.looping;
    }

    public static VideoInfo createFromDefault() {
        return new VideoInfo(PlayerManager.getInstance().getDefaultVideoInfo());
    }

    public VideoInfo addOption(Option option) {
        options.add(option);
        return this;
    }

    public HashSet<Option> getOptions() {
        return options;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public Uri getUri() {
        return uri;
    }

    public VideoInfo setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public VideoInfo setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public VideoInfo setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public VideoInfo setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
        return this;
    }

    public boolean isPortraitWhenFullScreen() {
        return portraitWhenFullScreen;
    }

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        this.portraitWhenFullScreen = portraitWhenFullScreen;
        return this;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
