/*
 * Holds one page of tickets, with the overall ticket count, the page number and a QR display flag,
 * all parsed by Gson. The flag is kept as an int and turned into a boolean only when it is read.
 */
package com.valtevel.woworker.model;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

public class TicketsPage extends ApiResponse {

    @SerializedName("total_tickets")
    private int totalTickets = 0;

    @SerializedName("page")
    private int page = 0;

    /**
     * Kept as the integer the server sends. isShowQr turns it into a boolean.
     */
    @SerializedName("show_qr")
    private int showQr = 0;

    @SerializedName("tickets")
    private ArrayList<Ticket> tickets = new ArrayList<>();

    public int getPage() {
        return page;
    }

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    public int getTotalTickets() {
        return totalTickets;
    }

    /**
     * The boolean comes from passing the raw int to WorkerUtils.isCountOne, not from a plain
     * nonzero test.
     */
    public boolean isShowQr() {
        return WorkerUtils.isCountOne(showQr);
    }

}
