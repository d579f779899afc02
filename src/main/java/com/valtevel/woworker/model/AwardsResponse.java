/*
 * Gson model of an awards reply, layered on the status and message inherited from ApiResponse. It
 * holds the coin, catalog flag, empty-list message, award count, owner id and name, and the list
 * of awards. Field initializers give the defaults kept when a key is absent, because Gson builds
 * the object through the no-argument constructor.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

import obfuscation.strings.decoder.StringDecryptor;

public class AwardsResponse extends ApiResponse {

    @SerializedName("coin")
    private Coin coin = new Coin();

    @SerializedName("catalog_enabled")
    private int catalogEnabled = 0;

    @SerializedName("empty_awards")
    private String emptyAwardsMessage = StringDecryptor.decrypt(-6526643364810483286L);

    @SerializedName("total_awards")
    private int totalAwards = 0;

    @SerializedName("user_id_awards")
    private String userIdAwards = StringDecryptor.decrypt(-6526643369105450582L);

    @SerializedName("user_name_awards")
    private String userNameAwards = StringDecryptor.decrypt(-6526643373400417878L);

    @SerializedName("awards")
    private ArrayList<Award> awards = new ArrayList<>();

    public AwardsResponse() {
        // Constructor vacio
    }

    /**
     * A JSON null for "awards" overwrites the initial list with null. This getter replaces it with
     * an empty list so callers can iterate without checks.
     */
    public ArrayList<Award> getAwards() {
        if (this.awards == null) {
            this.awards = new ArrayList<>();
        }
        return awards;
    }

    /**
     * Returned as the raw int; unlike isStatusOk, there is no conversion to a boolean.
     */
    public int getCatalogEnabled() {
        return catalogEnabled;
    }

    public Coin getCoin() {
        return coin;
    }

    public String getEmptyAwardsMessage() {
        return emptyAwardsMessage;
    }

    public int getTotalAwards() {
        return totalAwards;
    }

    public String getUserIdAwards() {
        return userIdAwards;
    }

    public String getUserNameAwards() {
        return userNameAwards;
    }
}
