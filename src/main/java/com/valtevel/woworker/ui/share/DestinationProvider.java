/*
 * Supplies share destinations for a login type, the sub-destinations under an area destination,
 * and the current user session.
 */
package com.valtevel.woworker.ui.share;

import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

interface DestinationProvider {
    ArrayList<Destination> getSubDestinations(int typeLogin, Destination areaDestination);

    ArrayList<Destination> getDestinations(int typeLogin);

    UserSession getUserData();
}
