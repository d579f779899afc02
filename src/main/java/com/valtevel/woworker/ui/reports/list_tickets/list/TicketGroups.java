/*
 * Splits a ticket list into open and closed groups and serves them to RequestTicketsAdapter by
 * group name. classify runs once, in the constructor, before any group name is added. A name is
 * added only for a non-empty group, open before closed, so with no open tickets position 0 holds
 * the closed group. getTicket and getChildCount compare the requested name with strings from
 * LanguageManager.getString; a name matching neither gives null and 0 respectively.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.utils.LanguageManager;

import obfuscation.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class TicketGroups {

    private ArrayList<Ticket> openTickets = new ArrayList<>();
    private ArrayList<Ticket> closedTickets = new ArrayList<>();
    private final ArrayList<String> groupNames = new ArrayList<String>();

    public TicketGroups(ArrayList<Ticket> originalTickets) {
        classify(originalTickets);
        if (openTickets.size() > 0) {
            groupNames.add(LanguageManager.getString(StringDecryptor.decrypt(-6526534586173777494L)));
        }
        if (closedTickets.size() > 0) {
            groupNames.add(LanguageManager.getString(StringDecryptor.decrypt(-6526534620533515862L)));
        }
    }

    private void classify(ArrayList<Ticket> tickets) {
        for (Ticket t : tickets) {
            // Status ids 3 and 4 count as closed and every other id as open; for example ids 1, 3
            // and 4 give one open and two closed tickets.
            if (t.getIdStatus() != 3 && t.getIdStatus() != 4) {
                openTickets.add(t);
            } else {
                closedTickets.add(t);
            }
        }
    }

    public Object getTicket(Object groupName, int childPosition) {
        Object result = null;

        if ((LanguageManager.getString(StringDecryptor.decrypt(-6526534740792600150L))).equals((String) groupName)) {
            // childPosition must lie within the matched list, since ArrayList.get throws
            // otherwise.
            result = openTickets.get(childPosition);
        }

        if ((LanguageManager.getString(StringDecryptor.decrypt(-6526534775152338518L))).equals((String) groupName)) {
            result = closedTickets.get(childPosition);
        }

        return result;
    }

    public int getChildCount(Object groupName) {
        if ((LanguageManager.getString(StringDecryptor.decrypt(-6526534663483188822L))).equals((String) groupName)) {
            return openTickets.size();
        }

        if ((LanguageManager.getString(StringDecryptor.decrypt(-6526534697842927190L))).equals((String) groupName)) {
            return closedTickets.size();
        }

        return 0;
    }

    public String getGroupName(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    public int getGroupCount() {
        return groupNames.size();
    }

    public boolean hasOpenTickets() {
        return openTickets.size() > 0;
    }


    public boolean hasClosedTickets() {
        return closedTickets.size() > 0;
    }
}
