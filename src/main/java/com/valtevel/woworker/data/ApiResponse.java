/*
 * Base Gson model for API replies, holding the numeric status and message text that subclasses
 * inherit. isStatusOk treats only status 1 as success, so a new instance (status 0) or any other
 * code counts as failure.
 */
package com.valtevel.woworker.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import obfuscation.strings.decoder.StringDecryptor;

public class ApiResponse implements Serializable {

    @SerializedName("status")
    private int status = 0;

    @SerializedName("msg")
    private String msg = StringDecryptor.decrypt(-6526644730610083414L);

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isStatusOk() {
        return this.status == 1;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
