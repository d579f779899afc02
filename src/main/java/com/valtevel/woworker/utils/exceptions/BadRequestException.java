package com.valtevel.woworker.utils.exceptions;

/**
 * The request was not sent: its parameters did not pass ServerConfig.isValidRequest / isRequestAllowed.
 */
public class BadRequestException extends HappyException {

    public BadRequestException() {
        super();
    }

    public BadRequestException(String message) {
        super(message);
    }
}
