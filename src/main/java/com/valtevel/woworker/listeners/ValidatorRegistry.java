/*
 * Keeps a process-wide static list of validators and combines their results into one answer.
 */
package com.valtevel.woworker.listeners;

import java.util.ArrayList;

public class ValidatorRegistry {
	private static final ArrayList<Validator> validators = new ArrayList<>();
	
	public static void addValidator(Validator validator) {
		validators.add(validator);
	}
	
	public static void removeValidator(Validator validator) {
		validators.remove(validator);
	}
	
	/**
	 * Every validator runs even after one fails, but the first false result sticks, and an empty
	 * list yields true.
	 */
	public static boolean validateAll(String email, String password, int resetPasswordViewType) {
		boolean valid = true;
		
		for (Validator validator : validators) {
			boolean thisValid = validator.validate(email, password, resetPasswordViewType);
			if (valid) {
				valid = thisValid;
			}
		}
		
		return valid;
	}
}
