package com.valtevel.woworker.ui.wall.documentary_area;

/**
 * Asks the documentary area to load its content again (after a document was deleted).
 */
public interface DocumentaryRefreshListener {
    void refresh();
}
