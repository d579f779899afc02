package com.valtevel.woworker.utils.exceptions;

/**
 * The session is not valid: HTTP 401, or a response with status -1 (its msg is the message).
 */
public class AuthorizationException extends HappyException {

    public AuthorizationException() {
        super();
    }

    public AuthorizationException(String message) {
        super(message);
    }
}
