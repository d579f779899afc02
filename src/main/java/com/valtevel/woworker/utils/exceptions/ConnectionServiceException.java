package com.valtevel.woworker.utils.exceptions;

/**
 * The server could not be reached, or answered with an HTTP status other than 200, 401 and 406.
 */
public class ConnectionServiceException extends HappyException {

    public ConnectionServiceException() {
        super();
    }

    public ConnectionServiceException(String message) {
        super(message);
    }
}
