// Stand-in for android-youtube-player's core.ui.PlayerUiController (10.x API; com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x is not served).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.view.View;

public interface PlayerUiController {

    PlayerUiController showFullscreenButton(boolean show);

    PlayerUiController setFullScreenButtonClickListener(View.OnClickListener customFullScreenButtonClickListener);
}
