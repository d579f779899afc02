package com.valtevel.woworker.ui.wall.add_story;

import com.valtevel.woworker.flavor.base.wall.options.Placeholder;

/**
 * A Placeholder subclass whose getType always returns 6.
 */
public class DefaultStoryType extends Placeholder {

  public int getType() {
    return 6;
  }
}
