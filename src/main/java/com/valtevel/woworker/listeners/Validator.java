/*
 * Checks an email, a password and a reset-password view type, and returns whether they pass.
 */
package com.valtevel.woworker.listeners;

public interface Validator {
	public boolean validate(String email, String password, int resetPasswordViewType);
}
