/*
 * Response model pairing a Category with its documents. documents starts as an empty list, but
 * category has no default and stays null when the category key is missing, so callers must check
 * it.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Document;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentCategory extends ApiResponse implements Serializable
{

	@SerializedName("category")
	private Category category;
	
	@SerializedName("documents")
	private ArrayList<Document> documents;
	
	public DocumentCategory()
	{
		this.documents = new ArrayList<Document>();
	}

	public Category getCategory()
	{
		return category;
	}

	public ArrayList<Document> getDocuments()
	{
		return documents;
	}

}
