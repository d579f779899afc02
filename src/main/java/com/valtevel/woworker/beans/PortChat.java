/*
 * Pairs a chat port string with an int type, and protocol() maps that type to one of two protocol
 * strings.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

public class PortChat {

    @SerializedName("port")
    private String port;
    @SerializedName("type")
    private int type;


    public PortChat(String port, int type) {
        this.port = port;
        this.type = type;
    }

    public String getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    /**
     * Type 1 selects the first decrypted string; every other value, including 0 and negatives,
     * falls to the second.
     */
    public String protocol(){

        if (1 == type){
            return StringDecryptor.decrypt(-6526396936766907990L);
        }else {

            return StringDecryptor.decrypt(-6526396966831679062L);
        }

    }
}
