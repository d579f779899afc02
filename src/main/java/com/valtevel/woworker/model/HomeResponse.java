/*
 * Response model for the home screen: mood, summary, wall stories and banners. getStories does not
 * return the wall as parsed. Each call builds a new list holding only the stories whose category
 * type appears in the AreaCategoryConfig type ids. Changing the returned list therefore leaves the
 * wall untouched. mood and summary have no defaults and are null when their keys are absent.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Mood;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Summary;
import com.valtevel.woworker.ui.wall.factories.AreaCategoryConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeResponse extends ApiResponse implements Serializable
{
	@SerializedName("mood")
	private Mood mood;
	@SerializedName("summary")
	private Summary summary;
	@SerializedName("wall")
	private ArrayList<Story> wall;
	@SerializedName("banners")
	private ArrayList<Banner> banners;
	
	public HomeResponse()
	{
		this.wall = new ArrayList<Story>();
		this.banners = new ArrayList<Banner>();
	}

	public ArrayList<Banner> getBanners()
	{
		return banners;
	}

	public Mood getMood()
	{
		return mood;
	}

	public Summary getSummary()
	{
		return summary;
	}
	
	public ArrayList<Story> getStories()
	{
		return this.filterVisibleStories();
	}
	
	/**
	 * Keeps only the Stories whose category type is listed by the area category configuration.
	 */
	private ArrayList<Story> filterVisibleStories()
	{
		// A new config is created on every call, so the allowed types are read fresh each time.
		// For example, with type ids [1, 3] and stories of types 1, 2 and 3, the result keeps the
		// first and third in wall order.
		ArrayList<Story> stories = new ArrayList<Story>();
		AreaCategoryConfig configCategory = new AreaCategoryConfig();
		ArrayList<Integer> categoryTypes = configCategory.getTypeIds();
		
		// setWall can store null; that case yields an empty list instead of failing in the loop.
		if (wall == null)
		{
			return stories;
		}
		
		for (Story story: wall)
		{
			if (categoryTypes.contains(story.getCategoryType()))
			{
				stories.add(story);
			}
		}
		
		return stories;
	}

	public void setWall(ArrayList<Story> wall)
	{
		this.wall = wall;
	}
}
