/*
 * Response model for one page of comments, with the total comment count and the page size. The
 * zero and empty-list defaults remain when the matching key is absent from the JSON.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Comment;

import java.util.ArrayList;

public class CommentsPage extends ApiResponse
{
	
	@SerializedName("total_comments")
	private int totalComments;
	@SerializedName("per_page")
	private int perPage;
	@SerializedName("comments")
	private ArrayList<Comment> comments;
	
	public CommentsPage()
	{
		this.totalComments = 0;
		this.perPage = 0;
		this.comments = new ArrayList<Comment>();
	}

	public ArrayList<Comment> getComments()
	{
		return comments;
	}

	public int getPerPage()
	{
		return perPage;
	}

	public int getTotalComments()
	{
		return totalComments;
	}

}
