/*
 * Model for ticket categories as a two-level tree of TypeTicket: a top-level list whose entries
 * each have children. findTicketType looks up a category by id across both levels, and
 * getTicketTypes never returns null.
 */
package com.valtevel.woworker.model;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.data.ApiResponse;

import java.util.ArrayList;

public class TicketTypesResponse extends ApiResponse {

    private ArrayList<TypeTicket> ticketTypes;

    public TicketTypesResponse() {
        ticketTypes = new ArrayList<>();
    }

    /**
     * Checks each top-level entry, then its children, before moving to the next entry, and returns
     * the first hit or null. For example, with [A id 1 having child B id 5, C id 5], searching 5
     * returns B. Deeper levels are not searched.
     */
    public TypeTicket findTicketType(int typeTicketId) {

        for (TypeTicket tt : ticketTypes) {
            if (tt.getIdTicketCategory() == typeTicketId) {
                return tt;
            }
            for (TypeTicket child : tt.getChildren()) {
                if (child.getIdTicketCategory() == typeTicketId) {
                    return child;
                }
            }
        }

        return null;
    }

    public ArrayList<TypeTicket> getTicketTypes() {
        if (this.ticketTypes == null) {
            this.ticketTypes = new ArrayList<>();
        }
        return ticketTypes;
    }

    public void setTicketTypes(ArrayList<TypeTicket> ticketTypes) {
        this.ticketTypes = ticketTypes;
    }
}
