/*
 * Positive-button handler for the delete confirmation dialog. It reaches the presenter through the
 * Delete option that opened the dialog, asks it to delete that option's document, and then closes
 * the dialog.
 */
package com.valtevel.woworker.ui.wall.documentary_area.images;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteListener.longClickListener.presenter.deleteDocument(deleteListener.document);
        dialog.dismiss();
    }
}
