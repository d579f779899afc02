/*
 * Callback that reports a chosen coworker along with an integer position.
 */
package com.valtevel.woworker.utils;

import com.valtevel.woworker.beans.Coworker;

public interface CoworkerSelectionListener {
    void onCoworkerSelected(Coworker coworker, int position);
}
