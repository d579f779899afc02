package com.valtevel.woworker.utils.exceptions;

/**
 * The resource is not assigned to the user (HTTP 406).
 */
public class NotAssignedException extends HappyException {

    public NotAssignedException() {
        super();
    }

    public NotAssignedException(String message) {
        super(message);
    }
}
