/*
 * Gson model of a coin balance reply, on top of ApiResponse's status and message. It holds the
 * coin, the total balance and conversion counts, and two ProductCatalog lists for products and
 * conversions. Defaults come from field initializers and stay when a key is missing.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.data.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;

import obfuscation.strings.decoder.StringDecryptor;

public class CoinsResponse extends ApiResponse implements Serializable {

    @SerializedName("coin")
    private Coin coin = new Coin();

    @SerializedName("total_balance")
    private int totalBalance = 0;

    @SerializedName("total_conversions")
    private int totalConversions = 0;

    @SerializedName("products")
    private ArrayList<ProductCatalog> products = new ArrayList<>();

    @SerializedName("conversions")
    private ArrayList<ProductCatalog> conversions = new ArrayList<>();

    static {
        // Runs once at class load and discards the decoded value.
        StringDecryptor.decrypt(-6526644636120802902L);
    }

    public CoinsResponse() {
        // Constructor Vacio
    }

    public Coin getCoin() {
        return coin;
    }

    /**
     * Unlike AwardsResponse.getAwards, these getters return the field as is, so a JSON null for a
     * list yields null here.
     */
    public ArrayList<ProductCatalog> getConversions() {
        return conversions;
    }

    public ArrayList<ProductCatalog> getProducts() {
        return products;
    }

    public int getTotalBalance() {
        return totalBalance;
    }

    public int getTotalConversions() {
        return totalConversions;
    }
}
