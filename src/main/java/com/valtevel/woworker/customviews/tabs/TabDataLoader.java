/*
 * Adds nothing to TabBarBuilder; TabBar calls the inherited buildTabs on it.
 */
package com.valtevel.woworker.customviews.tabs;

import com.valtevel.woworker.tabbar.TabBarBuilder;

public class TabDataLoader extends TabBarBuilder {
}
