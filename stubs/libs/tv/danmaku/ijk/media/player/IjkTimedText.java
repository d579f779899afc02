// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkTimedText (ijkplayer-java, no registry serves it).
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

public final class IjkTimedText {

    private final Rect textBounds;
    private final String textChars;

    public IjkTimedText(Rect bounds, String text) {
        this.textBounds = bounds;
        this.textChars = text;
    }

    public Rect getBounds() {
        return textBounds;
    }

    public String getText() {
        return textChars;
    }
}
