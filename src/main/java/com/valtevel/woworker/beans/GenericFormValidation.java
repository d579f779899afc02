package com.valtevel.woworker.beans;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class GenericFormValidation implements Serializable {
	/**
	 * Bundles an error string with the GenericFieldAnswer objects it applies to, and stores both
	 * without checks.
	 */
	private String errors = StringDecryptor.decrypt(-6526395871615018582L);
	private ArrayList<GenericFieldAnswer> genericFieldAnswers = new ArrayList<>();

	public GenericFormValidation() {

	}

	public String getErrors() {
		return errors;
	}

	/**
	 * Returns the stored list itself, which is null only after setGenericFieldAnswers(null).
	 */
	public ArrayList<GenericFieldAnswer> getGenericFieldAnswers() {
		return genericFieldAnswers;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public void setGenericFieldAnswers(ArrayList<GenericFieldAnswer> genericFieldAnswers) {
		this.genericFieldAnswers = genericFieldAnswers;
	}
}
