/*
 * Share option of the owner's long-press popup. It opens ShareOptionsView anchored at the
 * long-pressed cell saved at construction, not at the tapped option view v, and passes the
 * document's name and its id as a string.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.view.View;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.customviews.share.ShareOptionsView;

class ShareClickListener implements View.OnClickListener {
    final ImageLongClickListener longClickListener;
    final View anchor;
    final Document document;

    ShareClickListener(ImageLongClickListener longClickListener, View anchor, Document document) {
        this.longClickListener = longClickListener;
        this.anchor = anchor;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        new ShareOptionsView(longClickListener.presenter.activity, anchor, g.b.a.a_2.a(-6526556464737183318L), document.getName(), null, String.valueOf(document.getId()), true);
    }
}
