/*
 * Long-press handler for gallery cells. If the current user owns the document, it shows a popup
 * with a red Delete option, preceded by a Share option when the internal-links experiment is on
 * for that user. For other users' documents it opens the share options directly, but only when the
 * experiment is on and the document has no external id; otherwise nothing appears.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.DialogPopupOption;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.customviews.share.ShareOptionsView;
import com.valtevel.woworker.utils.DialogPopup;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImageGalleryPresenter presenter;

    ImageLongClickListener(ImageGalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {

        // The Document was put in the row's tag during binding.
        Document document = (Document) v.getTag();
        // Ownership is the session id equal to the document's user id; only the owner gets the
        // Delete option.
        if(presenter.session.getId().equals(document.getUserId())){
            ArrayList<DialogPopupOption> options = new ArrayList<>();
            if (presenter.serverExperiments.getInternalLinks(presenter.session.getId())) {
                // The share option keeps the long-pressed view as its anchor, so the share panel
                // opens at the cell, not at the popup.
                options.add(new DialogPopupOption(-1, LanguageManager.getString(g.b.a.a_2.a(-6526556503391888982L)), WorkerUtils.primaryColor, new ShareClickListener(ImageLongClickListener.this, v,document)));
            }
            options.add(new DialogPopupOption(-1, LanguageManager.getString(g.b.a.a_2.a(-6526556606471104086L)), android.graphics.Color.RED, new DeleteClickListener(ImageLongClickListener.this, document)));
            DialogPopup dialogPopup=new DialogPopup(presenter.activity,LanguageManager.getString(g.b.a.a_2.a(-6526556636535875158L)),g.b.a.a_2.a(-6526556696665417302L), options, true, false, false);
            dialogPopup.show();


        }else{
            //Mostramos popup
            if (presenter.serverExperiments.getInternalLinks(presenter.session.getId()) && TextUtils.isEmpty(document.getExternalId())) {
                new ShareOptionsView(presenter.activity, v, g.b.a.a_2.a(-6526556700960384598L), document.getName(), null, String.valueOf(document.getId()), true);
            }

        }

        // The long press is reported as not consumed, so the view may also deliver a normal click
        // when the touch ends.
        return false;
    }

}
