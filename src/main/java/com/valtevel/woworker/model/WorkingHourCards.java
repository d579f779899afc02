/*
 * Response model wrapping the WorkingHourCard list from the cards key. The list starts empty, but
 * getCards returns the field as stored, so an explicit JSON null comes back as null.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.WorkingHourCard;

import java.util.ArrayList;

import util.strings.decoder.StringDecryptor;

public class WorkingHourCards extends ApiResponse
{
	
	@SerializedName("cards")
	private ArrayList<WorkingHourCard> cards;
	
	static
	{
		StringDecryptor.decrypt(-6526643923156231766L);
	}
	
	public WorkingHourCards()
	{
		super();
		this.cards = new ArrayList<WorkingHourCard>();
	}


	public ArrayList<WorkingHourCard> getCards() {
		return cards;
	}

}
