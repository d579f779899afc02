/*
 * Hands its context, two string values and the user session unchanged to the PlaceholderProcessor
 * constructor and adds no behaviour of its own.
 */
package com.valtevel.woworker.ui.external_content;

import android.content.Context;

import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.menu.text.PlaceholderProcessor;

public class ExternalContentRequest extends PlaceholderProcessor {
    public ExternalContentRequest(Context context, String firstValue, String secondValue, UserSession session) {
        super(context, firstValue, secondValue, session);
    }

}
