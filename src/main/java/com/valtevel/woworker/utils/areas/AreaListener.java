package com.valtevel.woworker.utils.areas;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;

/**
 * Receives the areas that {@link AreaFilter} could not resolve at once.
 */
public interface AreaListener {

    /**
     * The area looked up (null when it doesn't exist or isn't accessible), with the three flags
     * the caller passed to the lookup.
     */
    void onAreaSelected(CompanyArea area, boolean first, boolean second, boolean third);

    /**
     * The conversation area chosen together with a coworker.
     */
    void onCoworkerSelected(CompanyArea area, boolean flag, Coworker coworker);
}
