/*
 * Response model for the hashtag list. Both the constructor and setHashtags keep the field
 * non-null, because setHashtags turns a null argument into an empty list.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Hashtag;

import java.util.ArrayList;

public class HashtagsResponse extends ApiResponse
{
	
	@SerializedName("hashtags")
	private ArrayList<Hashtag> hashtags;
	
	public HashtagsResponse()
	{
		this.hashtags = new ArrayList<Hashtag>();
	}

	public ArrayList<Hashtag> getHashtags()
	{
		return hashtags;
	}
	
	public void setHashtags(ArrayList<Hashtag> pList)
	{
		if (pList == null)
			pList = new ArrayList<Hashtag>();
		
		this.hashtags = pList;
	}
	

}
