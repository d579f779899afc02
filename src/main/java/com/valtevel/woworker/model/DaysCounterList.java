/*
 * Wraps the DaysCounter entries from the list key. getList never returns null: it replaces a null
 * set by Gson or setList with a stored empty list on the next read.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.DaysCounter;

import java.io.Serializable;
import java.util.ArrayList;

public class DaysCounterList extends ApiResponse implements Serializable
{
	
	@SerializedName("list")
	private ArrayList<DaysCounter> list;

	public DaysCounterList()
	{
		list = new ArrayList<DaysCounter>();
	}

	public ArrayList<DaysCounter> getList()
	{
		if (list == null)
			list = new ArrayList<DaysCounter>();
		
		return list;
	}

	public void setList(ArrayList<DaysCounter> list)
	{
		this.list = list;
	}
}
