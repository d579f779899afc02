/*
 * Response model for a comparison view: the user's own Comparative entry, the legend, the calendar
 * days and the compared entries. Every field starts non-null, so the getters return an empty
 * object or list when the matching key is absent.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Comparative;
import com.valtevel.woworker.beans.Legend;

import java.util.ArrayList;

public class ComparativeResponse extends ApiResponse
{
	@SerializedName("user")
	private Comparative user;
	@SerializedName("legend")
	private ArrayList<Legend> legend;
	@SerializedName("calendar")
	private ArrayList<CalendarDay> calendar;
	@SerializedName("comparative")
	private ArrayList<Comparative> comparative;
	
	public ComparativeResponse()
	{
		new CompanyArea();
		user = new Comparative();
		legend = new ArrayList<Legend>();
		calendar = new ArrayList<CalendarDay>();
		comparative = new ArrayList<Comparative>();
	}

	public ArrayList<CalendarDay> getCalendar()
	{
		return calendar;
	}
	
	public ArrayList<Comparative> getComparative()
	{
		return comparative;
	}

	public ArrayList<Legend> getLegend()
	{
		return legend;
	}

	public Comparative getUser()
	{
		return user;
	}

}
