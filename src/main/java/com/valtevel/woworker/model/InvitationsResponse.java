/*
 * Response model with the total invitation count and the invitation list. totalInvitations is 0
 * when its key is absent, and getInvitations replaces a null list with a stored empty one.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Invitation;

import java.util.ArrayList;

public class InvitationsResponse extends ApiResponse
{
	
	@SerializedName("total_invitations")
	private int totalInvitations;
	
	@SerializedName("invitations")
	private ArrayList<Invitation> invitations;
	
	public InvitationsResponse()
	{
		this.totalInvitations = 0;
		this.invitations = new ArrayList<Invitation>();
	}

	public ArrayList<Invitation> getInvitations()
	{
		if (invitations == null)
			invitations = new ArrayList<Invitation>();
			
		return invitations;
	}

	public int getTotalInvitations()
	{
		return totalInvitations;
	}

}
