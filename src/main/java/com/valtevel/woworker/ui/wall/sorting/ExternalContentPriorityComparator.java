/*
 * Orders a mixed list of CompanyArea and ExternalContent items by their priority values, highest
 * first.
 */
package com.valtevel.woworker.ui.wall.sorting;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;

import java.util.Comparator;

public class ExternalContentPriorityComparator implements Comparator<Object> {
  private Integer priorityOf(Object o) {
    Integer integer;
    if (o instanceof CompanyArea) {
      integer = ((CompanyArea)o).getPriority();
    } else {
      // Anything that is not a CompanyArea is cast to ExternalContent, so any other type throws
      // ClassCastException.
      ExternalContent ec = (ExternalContent)o;
      integer = new Integer(ec.getPriority());
    }
    return integer;
  }

  // Sorts by descending priority
  @Override
  public int compare(Object lhs, Object rhs) {
    Integer first = priorityOf(lhs);
    Integer second = priorityOf(rhs);
    // Swapping the operands reverses the natural order: with lhs priority 5 and rhs priority 2,
    // 2.compareTo(5) is negative, so the item with priority 5 sorts first.
    return second.compareTo(first);
  }
}
