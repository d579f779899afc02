package com.valtevel.woworker.utils.exceptions;

/**
 * The server asks for a newer app version (response status -2).
 */
public class VersionRequirementException extends HappyException {

    public VersionRequirementException() {
        super();
    }

    public VersionRequirementException(String message) {
        super(message);
    }
}
