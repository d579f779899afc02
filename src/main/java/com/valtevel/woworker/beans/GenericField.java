/*
 * Models a configurable field read from JSON, with a numeric type, bounds, a confidential flag,
 * text and date strings, and three lists. Options are GenericField objects themselves, so one
 * field can hold a tree of choices. getOptions and getAttributes turn a null list into an empty
 * one and store it, while getFiles returns its field as stored. Gson uses the no-arg constructor,
 * which keeps the initializer defaults. The full constructor leaves files and confidential at
 * their defaults.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class GenericField implements Serializable {
	public final static String KEY = StringDecryptor.decrypt(-6526395356218943062L);
	@SerializedName("id")
	private int id = 0;
	@SerializedName("name")
	private String name = StringDecryptor.decrypt(-6526395313269270102L);
	@SerializedName("type")
	private int type = 0;
	/**
	 * Both bounds default to -1 when the JSON omits them. They are stored unchecked, so min may
	 * exceed max.
	 */
	@SerializedName("min")
	private int min = -1;
	@SerializedName("max")
	private int max = -1;
	@SerializedName("confidential")
	private int confidential = 0;
	@SerializedName("description")
	private String description = StringDecryptor.decrypt(-6526395317564237398L);
	@SerializedName("image")
	private String image = StringDecryptor.decrypt(-6526395321859204694L);
	@SerializedName("start_date")
	private String startDate = StringDecryptor.decrypt(-6526395326154171990L);
	@SerializedName("finish_date")
	private String finishDate = "";

	// The decoded values are not used
	static {
		StringDecryptor.decrypt(-6526395330449139286L);
	}

	/**
	 * Java serialization walks the whole options tree. It also writes the TypeTicket and
	 * DocumentTicket elements, which must be Serializable, or writing the object throws
	 * NotSerializableException.
	 */
	@SerializedName("options")
	private ArrayList<GenericField> options = new ArrayList<>();
	@SerializedName("attributes")
	private ArrayList<TypeTicket> attributes = new ArrayList<>();
	@SerializedName("files")
	private ArrayList<DocumentTicket> files = new ArrayList<>();

	public GenericField() {
	}

	/**
	 * Never returns null, and returns the stored list, so callers may add attributes to it
	 * directly.
	 */
	public ArrayList<TypeTicket> getAttributes() {
		if (attributes == null)
			attributes = new ArrayList<>();
		return attributes;
	};

	public int getConfidential() {
		return confidential;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the stored list with no null guard, so it is null after setFiles(null).
	 */
	public ArrayList<DocumentTicket> getFiles() {
		return files;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public String getName() {
		return name;
	}

	public ArrayList<GenericField> getOptions() {
		if (options == null)
			options = new ArrayList<>();
		return options;
	}

	public String getStartDate() {
		return startDate;
	}

	public int getType() {
		return type;
	}

	public void setAttributes(ArrayList<TypeTicket> attributes) {
		this.attributes = attributes;
	}

	public void setConfidential(int confidential) {
		this.confidential = confidential;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFiles(ArrayList<DocumentTicket> files) {
		this.files = files;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOptions(ArrayList<GenericField> options) {
		this.options = options;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Field initializers run before this body, so passing null for options or attributes keeps the
	 * empty lists. Strings are stored as given, null included.
	 */
	public GenericField(int id, String name, int type, int min, int max, String description, String image,
			String startDate, String finishDate, ArrayList<GenericField> options, ArrayList<TypeTicket> attributes) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.min = min;
		this.max = max;
		this.description = description;
		this.image = image;
		this.startDate = startDate;
		this.finishDate = finishDate;
		if (options != null)
			this.options = options;
		if (attributes != null)
			this.attributes = attributes;
	}
}
