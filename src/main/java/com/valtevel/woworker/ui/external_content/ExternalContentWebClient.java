/*
 * Passes the owning fragment and its progress bar straight to the ExternalWebViewClients
 * constructor and adds nothing else.
 */
package com.valtevel.woworker.ui.external_content;

import android.widget.ProgressBar;

import com.valtevel.woworker.menu.text.ExternalWebViewClients;

public class ExternalContentWebClient extends ExternalWebViewClients {

    public ExternalContentWebClient(ExternalContentWebviewFragment fragment, ProgressBar progressBar) {
        super(fragment, progressBar);
    }
}
