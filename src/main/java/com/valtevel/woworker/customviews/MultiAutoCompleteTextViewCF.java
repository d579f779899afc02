/*
 * An AppCompatMultiAutoCompleteTextView that accepts rich content committed by the keyboard and
 * forwards its URI to a CommentView.CommentListener. onCreateInputConnection advertises one MIME
 * type and wraps the connection so committed content reaches the listener. setListener must be
 * called before content arrives; otherwise the callback fails and reports the content as not
 * handled.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import androidx.core.view.inputmethod.InputConnectionCompat;

import obfuscation.strings.runtime.StringDecryptor;

public class MultiAutoCompleteTextViewCF extends AppCompatMultiAutoCompleteTextView {

    private CommentView.CommentListener commentListener;
    public static int ALIGN_LEFT_MODE = 0;
    public static int ALIGN_RIGHT_MODE = 1;
    /**
     * Picks which URI is forwarded: ALIGN_LEFT_MODE sends the content URI, any other value sends
     * the link URI.
     */
    private int position = 0;

    public MultiAutoCompleteTextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CommentView.CommentListener commentListener, int position) {
        this.commentListener = commentListener;
        this.position = position;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        androidx.core.view.inputmethod.EditorInfoCompat.setContentMimeTypes(editorInfo, new String[]{StringDecryptor.decrypt(-6526423088822773334L)});

        final InputConnectionCompat.OnCommitContentListener callback =
                new InputConnectionCompat.OnCommitContentListener() {
                    @Override
                    public boolean onCommitContent(
                            androidx.core.view.inputmethod.InputContentInfoCompat inputContentInfoCompat, int flags, Bundle opts) {

                        try {
                            if (androidx.core.os.BuildCompat.isAtLeastNMR1()) {
                                // On API 25 and up, bit 1 of flags asks for a read grant, so
                                // requestPermission is called before the URI is handed on.
                                int grantFlag = flags & 1;
                                if (grantFlag != 0) {
                                    inputContentInfoCompat.requestPermission();
                                }
                            }

                            if (position == ALIGN_LEFT_MODE) {
                                commentListener.onUriSelected(inputContentInfoCompat.getContentUri());
                            } else {
                                commentListener.onUriSelected(inputContentInfoCompat.getLinkUri());
                            }

                        } catch (Exception e) {
                            // Any failure, including a listener that was never set, reports the
                            // content as not consumed.
                            return false;
                        }

                        return true;
                    }
                };

        // The wrapper sends committed content to callback and passes all other calls to the
        // original connection.
        return InputConnectionCompat.createWrapper(ic, editorInfo, callback);
    }

}
