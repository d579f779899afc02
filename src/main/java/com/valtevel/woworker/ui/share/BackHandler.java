/*
 * Lets ShareActivity ask whether a back press may leave the screen.
 */
package com.valtevel.woworker.ui.share;

interface BackHandler {

    boolean canGoBack();
}
