/*
 * Response model for a day balance, with float totals for days, past-year pending, pending,
 * enjoyed, approved and requested days, plus calendar entries, requests and years. Floats allow
 * fractional counts such as 0.5. Each list getter replaces a null list, which Gson stores for an
 * explicit JSON null, with an empty list kept on the field, so callers can iterate without checks.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.CalendarDay;

import java.io.Serializable;
import java.util.ArrayList;

public class DaysBalance extends ApiResponse implements Serializable
{

	@SerializedName("days")
	private float days;
	@SerializedName("past_year_pending_days")
	private float pastYearPendingDays;
	@SerializedName("pending_days")
	private float pendingDays;
	@SerializedName("enjoyed_days")
	private float enjoyedDays;
	@SerializedName("approved_days")
	private float approvedDays;
	@SerializedName("requested_days")
	private float requestedDays;
	@SerializedName("calendar")
	private ArrayList<CalendarDay> calendar;
	@SerializedName("requests")
	private ArrayList<CalendarDay> requests;
	@SerializedName("years")
	private ArrayList<String> years;

	public DaysBalance()
	{
		// Totals read as 0 when the JSON omits their keys.
		this.days = 0F;
		this.pastYearPendingDays = 0F;
		this.pendingDays = 0F;
		this.enjoyedDays = 0F;
		this.approvedDays = 0F;
		this.requestedDays = 0F;
		this.calendar = new ArrayList<CalendarDay>();
		this.requests = new ArrayList<CalendarDay>();
		this.years = new ArrayList<String>();
	}

	public float getApprovedDays()
	{
		return approvedDays;
	}

	public ArrayList<CalendarDay> getCalendar()
	{
		if (calendar == null)
			calendar = new ArrayList<CalendarDay>();

		return calendar;
	}

	public float getDays()
	{
		return days;
	}

	public float getEnjoyedDays()
	{
		return enjoyedDays;
	}

	public float getPastYearPendingDays()
	{
		return pastYearPendingDays;
	}

	public float getPendingDays()
	{
		return pendingDays;
	}

	public ArrayList<CalendarDay> getRequests()
	{
		if (requests == null)
			requests = new ArrayList<CalendarDay>();

		return requests;
	}

	public float getRequestedDays()
	{
		return requestedDays;
	}

	public ArrayList<String> getYears()
	{
		if (years == null)
			years = new ArrayList<String>();

		return years;
	}
}
