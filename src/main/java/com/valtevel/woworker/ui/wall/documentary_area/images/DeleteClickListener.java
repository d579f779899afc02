/*
 * Handles the Delete option of the owner's long-press popup by asking for confirmation first. It
 * builds a two-button dialog whose positive button is a ConfirmDeleteListener wrapping this
 * object, so the document and the presenter kept here are what the confirmation acts on.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.view.View;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

class DeleteClickListener implements View.OnClickListener {
    final ImageLongClickListener longClickListener;
    final Document document;

    DeleteClickListener(ImageLongClickListener longClickListener, Document document) {
        this.longClickListener = longClickListener;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        // All four dialog texts go through LanguageManager.getString before the dialog is built,
        // so they follow the app's current language.
        String title=LanguageManager.getString(g.b.a.a_2.a(-6526556245693851222L));
        String message=LanguageManager.getString(g.b.a.a_2.a(-6526556275758622294L));
        String positiveText=LanguageManager.getString(g.b.a.a_2.a(-6526556365952935510L));
        String negativeText=LanguageManager.getString(g.b.a.a_2.a(-6526556396017706582L));
        // The presenter's activity must be a BaseActivity, because DialogHelper is given the cast
        // result.
        DialogHelper.showTwoButtonDialog((BaseActivity)longClickListener.presenter.activity,title,message,positiveText,negativeText, new ConfirmDeleteListener(this));
    }

}
