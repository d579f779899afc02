/*
 * Reads the Ticket from the intent and, only when one is present, tells the view to prepare itself
 * and then show the ticket with a JSON payload for its QR code. Everything runs from the
 * constructor, so the view must be ready to draw when it is created. The payload is rebuilt at
 * each display from the current time, the ticket guid and a control code derived from them.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.qr_code_ticket;

import android.content.Intent;

import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.decoder.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketCodePresenter {

    private Ticket ticket;
    private final TicketCodeView view;

    public TicketCodePresenter(TicketCodeView view, Intent intent){
        this.view = view;
        readTicket(intent);
        present();
    }

    private void present(){
        if(ticket != null) {
            // Called before showTicketCode so the view sets up its background and fade-in before
            // content is drawn.
            view.onReadyToShow();
            view.showTicketCode(ticket, buildTicketPayload());
        }
    }

    private void readTicket(Intent intent){
        // Null when the intent has no Ticket under this key, and in that case present shows
        // nothing.
        ticket = (Ticket) intent.getSerializableExtra(StringDecryptor.decrypt(-6526529114385442390L));
    }

    // JSON content encoded in the QR code: timestamp in seconds, control code and ticket guid
    private String buildTicketPayload(){
        JSONObject payload = new JSONObject();
        String ticketGuid = ticket.getGuid();
        long epoch = System.currentTimeMillis() / 1000L;
        // String concatenation: an epoch of 100, guid "g" and user id 7 hash the text "100g7", so
        // the code changes with every second.
        String controlCode = WorkerUtils.hashToHex(epoch + ticketGuid + ticket.getIdUser());
        try {
            payload.put(StringDecryptor.decrypt(-6526529144450213462L), epoch);
            payload.put(StringDecryptor.decrypt(-6526529187399886422L), controlCode);
            payload.put(StringDecryptor.decrypt(-6526529230349559382L), ticketGuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }
}
