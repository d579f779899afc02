/*
 * Pairs a numeric visibility type with its display label for the spinner; the presenter identifies
 * an option by its type, not its position.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import obfuscation.strings.runtime.StringDecryptor;

public class VisibilityOption {

  /**
   * Both defaults are overwritten by the only constructor.
   */
  private int type = 0;
  private String label = StringDecryptor.decrypt(-6526455344027166294L);

  public VisibilityOption(int type, String label) {
    this.type = type;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public int getType() {
    return type;
  }
}
