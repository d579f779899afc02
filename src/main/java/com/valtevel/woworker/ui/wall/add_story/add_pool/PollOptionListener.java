/*
 * Callback passed to each PollOptionView so the presenter can recheck all option rows.
 */
package com.valtevel.woworker.ui.wall.add_story.add_pool;

public interface PollOptionListener {

    void validateOptions();

}
