/*
 * Response model for a home feed: posts, surveys, legal texts and a working-hours status. No
 * constructor sets defaults. Each list getter creates and stores an empty list on first read when
 * its field is null, while getWorkingHoursStatus can return null. The fields are package-private,
 * so code in this package that reads them directly skips the null handling.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.beans.WhatsupStory;
import com.valtevel.woworker.beans.WhatsupSurvey;

import java.io.Serializable;
import java.util.ArrayList;

public class WhatsupHomeResponse extends ApiResponse implements Serializable
{
	@SerializedName("posts")
	ArrayList<WhatsupStory> posts;
	@SerializedName("surveys")
	ArrayList<WhatsupSurvey> surveys;
	@SerializedName("legal_texts")
	ArrayList<Legal> legalTexts;
	@SerializedName("working_hours_status")
	WorkingHoursInfo workingHoursStatus;
	
	public ArrayList<Legal> getLegalTexts()
	{
		if (legalTexts == null)
			legalTexts = new ArrayList<Legal>();
		
		return legalTexts;
	}

	public ArrayList<WhatsupStory> getPosts()
	{
		if (posts == null)
			posts = new ArrayList<WhatsupStory>();
		
		return posts;
	}
	
	public ArrayList<WhatsupSurvey> getSurveys()
	{
		if (surveys == null)
			surveys = new ArrayList<WhatsupSurvey>();
		
		return surveys;
	}
	
	public WorkingHoursInfo getWorkingHoursStatus()
	{
		return workingHoursStatus;
	}
	
	public void setWorkingHoursStatus(WorkingHoursInfo workingHoursStatus)
	{
		this.workingHoursStatus = workingHoursStatus;
	}
	
	
	
}
