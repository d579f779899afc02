/*
 * Holds GroupContentHome items that setGroupContents supplies. getGroupContents swaps a null list
 * for a stored empty one, so callers always receive a list.
 */
package com.valtevel.woworker.model;

import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.GroupContentHome;

import java.util.ArrayList;

public class GroupContentList extends ApiResponse
{
	
	private ArrayList<GroupContentHome> groupContents;
	
	public GroupContentList()
	{
		this.groupContents = new ArrayList<GroupContentHome>();
	}

	public ArrayList<GroupContentHome> getGroupContents()
	{
		if (groupContents == null)
			groupContents = new ArrayList<GroupContentHome>();
		
		return groupContents;
	}

	public void setGroupContents(ArrayList<GroupContentHome> groupContents)
	{
		this.groupContents = groupContents;
	}

}
