package com.valtevel.woworker.utils.exceptions;

/**
 * Base of the app's service errors: carries a message and the error code that the
 * request classes set (setErrorCode) before handing the error to their callback.
 */
public class HappyException extends Exception {

    private int errorCode;

    public HappyException() {
        super();
    }

    public HappyException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Same as setErrorCode. */
    public void setCode(int errorCode) {
        setErrorCode(errorCode);
    }
}
