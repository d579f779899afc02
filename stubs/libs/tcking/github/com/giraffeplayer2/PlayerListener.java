// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.PlayerListener (com.github.tcking:giraffeplayer2 as the app's fork had it; no registry serves it).
package tcking.github.com.giraffeplayer2;

import tv.danmaku.ijk.media.player.IjkTimedText;

public interface PlayerListener {

    void onPrepared(GiraffePlayer giraffePlayer);

    void onBufferingUpdate(GiraffePlayer giraffePlayer, int percent);

    boolean onInfo(GiraffePlayer giraffePlayer, int what, int extra);

    void onCompletion(GiraffePlayer giraffePlayer);

    void onSeekComplete(GiraffePlayer giraffePlayer);

    boolean onError(GiraffePlayer giraffePlayer, int what, int extra);

    void onPause(GiraffePlayer giraffePlayer);

    void onRelease(GiraffePlayer giraffePlayer);

    void onStart(GiraffePlayer giraffePlayer);

    void onTargetStateChange(int oldState, int newState);

    void onCurrentStateChange(int oldState, int newState);

    void onDisplayModelChange(int oldModel, int newModel);

    void onPreparing(GiraffePlayer giraffePlayer);

    void onTimedText(GiraffePlayer giraffePlayer, IjkTimedText text);

    void onLazyLoadProgress(GiraffePlayer giraffePlayer, int progress);

    void onLazyLoadError(GiraffePlayer giraffePlayer, String message);

    /** The fork's extra callback: the user asked to download the video. */
    void onDownload();
}
