/*
 * Records one answer to a field: the field and option ids, a count, a text value, a file name and
 * an optional link back to the GenericField it answers. It has no Gson annotations. Values come
 * from the setters or the five-argument constructor and are read back unchanged.
 */
package com.valtevel.woworker.beans;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class GenericFieldAnswer implements Serializable {
	public final static String KEY = StringDecryptor.decrypt(-6526392349741835862L);
	/**
	 * fieldId and optionId are 0 when the no-arg constructor is used.
	 */
	private int fieldId;
	private int optionId;
	private int count = 0;
	private String value = StringDecryptor.decrypt(-6526392332561966678L);
	private String filename = "";

	// The decoded values are not used
	static {
		StringDecryptor.decrypt(-6526392336856933974L);
	}

	/**
	 * Neither constructor sets this, so it stays null until setOriginalField. Once it is set, Java
	 * serialization of the answer also writes that field's whole tree.
	 */
	private GenericField originalField;

	public GenericFieldAnswer() {

	}

	public int getCount() {
		return count;
	}

	public int getFieldId() {
		return fieldId;
	}

	public String getFilename() {
		return filename;
	}

	public int getOptionId() {
		return optionId;
	}

	public GenericField getOriginalField() {
		return originalField;
	}

	public String getValue() {
		return value;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFieldId(int fieldId) {
		this.fieldId = fieldId;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public void setOriginalField(GenericField originalField) {
		this.originalField = originalField;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public GenericFieldAnswer(int fieldId, int optionId, int count, String value, String filename) {
		this.fieldId = fieldId;
		this.optionId = optionId;
		this.count = count;
		this.value = value;
		this.filename = filename;
	}
}
