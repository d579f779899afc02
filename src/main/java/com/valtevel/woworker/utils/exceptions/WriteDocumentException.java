package com.valtevel.woworker.utils.exceptions;

/**
 * A downloaded document could not be written to storage.
 */
public class WriteDocumentException extends HappyException {

    public WriteDocumentException() {
        super();
    }

    public WriteDocumentException(String message) {
        super(message);
    }
}
