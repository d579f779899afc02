/*
 * Pairs a value id with a title, both strings with decoded defaults and plain accessors. The
 * underscore in value_id carries into the names getValue_id and setValue_id.
 */
package com.valtevel.woworker.beans;

import util.strings.decoder.StringDecryptor;

import java.io.Serializable;

public class FormValue implements Serializable {

    private String value_id = StringDecryptor.decrypt(-6526396700543706710L);
    private String title = StringDecryptor.decrypt(-6526396704838674006L);

    public FormValue() {
    }

    public String getTitle() {
        return title;
    }

    public String getValue_id() {
        return value_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue_id(String value_id) {
        this.value_id = value_id;
    }
}
