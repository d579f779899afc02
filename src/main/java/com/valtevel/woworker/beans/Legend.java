/*
 * Holds an id, name and color, all strings, mapped from the JSON keys of the same names. With no
 * setters, only the initializer defaults or reflection such as Gson's set them. The static KEY is
 * decoded once, when the class loads.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class Legend implements Serializable {

	public final static String KEY = StringDecryptor.decrypt(-6526392865137911382L);
	
	@SerializedName("id")
	private String id = StringDecryptor.decrypt(-6526392852253009494L);
	@SerializedName("name")
	private String name = StringDecryptor.decrypt(-6526392856547976790L);
	@SerializedName("color")
	private String color = StringDecryptor.decrypt(-6526392860842944086L);

	public Legend() {

	}

	public String getColor() {
		return color;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
