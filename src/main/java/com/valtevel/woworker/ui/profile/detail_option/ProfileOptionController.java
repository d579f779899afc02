/*
 * Per-option presenter: initPresenter runs once in onCreate, and addActionButton runs on each
 * floating button click.
 */
package com.valtevel.woworker.ui.profile.detail_option;

public interface ProfileOptionController {
    void initPresenter();

    void addActionButton();
}
