/*
 * Checked exception with an optional message; both constructors only forward to Exception, so any
 * method that throws it must declare it and its callers must handle it.
 */
package com.valtevel.woworker.ui.wall.counter.animation_counter.exceptions;

import guard.strings.decoder.StringDecryptor;

public class BuilderDataException extends Exception {

    static {
        // Runs once, when the class is first initialized, and discards each returned value.
        StringDecryptor.decrypt(-6526584115736634966L);
        StringDecryptor.decrypt(-6526584364844738134L);
        StringDecryptor.decrypt(-6526584613952841302L);
        StringDecryptor.decrypt(-6526584880240813654L);
        StringDecryptor.decrypt(-6526585146528786006L);
        StringDecryptor.decrypt(-6526585687694665302L);
        StringDecryptor.decrypt(-6526586258925315670L);
        StringDecryptor.decrypt(-6526586362004530774L);
        StringDecryptor.decrypt(-6526586495148516950L);
        StringDecryptor.decrypt(-6526586645472372310L);
    }

    public BuilderDataException() {
        super();
    }

    public BuilderDataException(String message) {
        super(message);
    }

}
