/*
 * Callback for the two actions on a hashtag: open it or detach it.
 */
package com.valtevel.woworker.customviews.event_view.hashtag;

import com.valtevel.woworker.beans.Hashtag;

public interface HashtagEventListener {
    void onHashtagClick(Hashtag hashtag);
    void onHashtagDetach(Hashtag hashtag);
}
