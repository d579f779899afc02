/*
 * Pairs a CompanyArea with its Category as one selectable posting audience. Both parts are set at
 * construction and have no setters.
 */
package com.valtevel.woworker.ui.wall.add_story;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

public class AreaCategory {
  private CompanyArea area;
  private Category category;

  public AreaCategory(CompanyArea area, Category category) {
    this.area = area;
    this.category = category;
  }

  public Category getCategory() {
    return category;
  }

  public CompanyArea getArea() {
    return area;
  }
}
