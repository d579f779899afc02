/*
 * Orders stories by the month and then the day of their start date, ignoring the year and the
 * time.
 */
package com.valtevel.woworker.app.sorting;

import com.valtevel.woworker.beans.Story;

import java.util.Comparator;

public class StoryDateComparator implements Comparator<Object> {
	/**
	 * Expects text shaped as year-month-day followed by a space, and returns {day, month}. The
	 * month is read between the first two hyphens and the day up to the next space. If that space
	 * is missing, indexOf returns -1 and substring throws.
	 */
	private Integer[] parseEventDate(Object object) {
		Story arg = (Story) object;
		Integer[] unpacked = new Integer[2];
		int monthIndex = arg.getEventDateStart().indexOf("-") + 1;
		int monthSlashIndex = arg.getEventDateStart().indexOf("-", monthIndex);
		int dayIndex = monthSlashIndex + 1;
		int daySpaceIndex = arg.getEventDateStart().indexOf(" ", dayIndex);
		unpacked[0] = Integer.parseInt(arg.getEventDateStart().substring(dayIndex, daySpaceIndex));
		unpacked[1] = Integer.parseInt(arg.getEventDateStart().substring(monthIndex, monthSlashIndex));
		return unpacked;
	}

	@Override
	public int compare(Object object1, Object object2) {
		Integer[] arg1 = parseEventDate(object1);
		Integer[] arg2 = parseEventDate(object2);

		// An earlier month wins, and equal months fall back to the day, so month 3 day 20 sorts
		// before month 4 day 1.
		if ((arg1[1] < arg2[1]) || (arg1[1].equals(arg2[1]) && (arg1[0] < arg2[0]))) {
			return -1;
		} else {
			if (arg1[0].equals(arg2[0]) && (arg1[1].equals(arg2[1]))) {
				return 0;
			}
		}

		return 1;
	}
}
