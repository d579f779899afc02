/*
 * Response model for the GenericField entries under the fields key. The list starts empty, so
 * getFields returns an empty list when the key is absent, though an explicit JSON null still
 * yields null.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.GenericField;

import java.io.Serializable;
import java.util.ArrayList;

import util.strings.decoder.StringDecryptor;

public class GenericFieldsResponse extends ApiResponse implements Serializable 
{

	@SerializedName("fields")
	private ArrayList<GenericField> fields;
	
	static
	{
		StringDecryptor.decrypt(-6526643596738717270L);
	}
	
	public GenericFieldsResponse()
	{
		fields = new ArrayList<GenericField>();
	}
	

	public ArrayList<GenericField> getFields()
	{
		return fields;
	}

}
