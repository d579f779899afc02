package com.valtevel.woworker.customviews;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.p;

import b.h.o.f0.b_2;

import obfuscation.strings.runtime.StringDecryptor;

public class MultiAutoCompleteTextViewCF extends p {

    private CommentView.CommentListener commentListener;
    public static int ALIGN_LEFT_MODE = 0;
    public static int ALIGN_RIGHT_MODE = 1;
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
        b.h.o.f0.a_2.b(editorInfo, new String[]{StringDecryptor.decrypt(-6526423088822773334L)});

        final b_2.c_2 callback =
                new b_2.c_2() {
                    @Override
                    public boolean a(
                            b.h.o.f0.c_2 inputContentInfoCompat, int flags, Bundle opts) {

                        if (androidx.core.os.a_2.a()) {
                            int grantFlag = flags & 1;
                            if (grantFlag != 0) {
                                try {
                                    inputContentInfoCompat.c();

                                    if (position == ALIGN_LEFT_MODE) {
                                        commentListener.onUriSelected(inputContentInfoCompat.a());
                                    } else {
                                        commentListener.onUriSelected(inputContentInfoCompat.b());
                                    }

                                } catch (Exception e) {
                                    return false;
                                }
                            }
                        }

                        return true;
                    }
                };

        return b_2.a(ic, editorInfo, callback);
    }

}
