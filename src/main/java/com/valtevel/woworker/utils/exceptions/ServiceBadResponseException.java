package com.valtevel.woworker.utils.exceptions;

/**
 * The server answered with status 0 or an unknown status (its msg is the message), or with data that could not be used.
 */
public class ServiceBadResponseException extends HappyException {

    public ServiceBadResponseException() {
        super();
    }

    public ServiceBadResponseException(String message) {
        super(message);
    }
}
