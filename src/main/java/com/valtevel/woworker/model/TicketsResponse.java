/*
 * Response model wrapping the Ticket list from the response key. The field starts empty, and
 * getResponse swaps a null list for a stored empty one.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Ticket;

import java.util.ArrayList;

public class TicketsResponse extends ApiResponse
{
	@SerializedName("response")
	private ArrayList<Ticket> response = new ArrayList<Ticket>();
	
	public TicketsResponse()
	{
		super();
	}

	public ArrayList<Ticket> getResponse()
	{
		if (response == null)
			response = new ArrayList<Ticket>();
		
		return response;
	}

}
