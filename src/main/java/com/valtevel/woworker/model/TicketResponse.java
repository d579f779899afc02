/*
 * Carries the ticket that Gson reads from the response key; getTicket returns null when that key
 * is missing.
 */
package com.valtevel.woworker.model;

import com.valtevel.woworker.data.ApiResponse;

public class TicketResponse
        extends ApiResponse {

    @com.google.gson.annotations.SerializedName("response")
    private com.valtevel.woworker.beans.Ticket mTicket;

    public com.valtevel.woworker.beans.Ticket getTicket() {
        return mTicket;
    }
}
