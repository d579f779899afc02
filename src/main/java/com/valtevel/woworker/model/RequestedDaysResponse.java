/*
 * Response model carrying the requested amount as a double, which is 0.0 when the requested key is
 * absent.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;

public class RequestedDaysResponse extends ApiResponse
{
	@SerializedName("requested")
	private double requested;

	public double getRequested()
	{
		return requested;
	}

}
