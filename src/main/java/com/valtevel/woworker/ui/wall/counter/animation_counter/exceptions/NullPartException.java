/*
 * Checked exception, with or without a message, whose constructors pass straight to Exception; its
 * static block runs once at class initialization.
 */
package com.valtevel.woworker.ui.wall.counter.animation_counter.exceptions;

import guard.strings.decoder.StringDecryptor;

public class NullPartException extends Exception {

    static {
        StringDecryptor.decrypt(-6526586808681129558L);
    }

    public NullPartException() {
        super();
    }

    public NullPartException(String message) {
        super(message);
    }
}
