/*
 * Callback that receives the CompanyArea a user has chosen.
 */
package com.valtevel.woworker.ui.personal_groups;

import com.valtevel.woworker.beans.CompanyArea;

public interface AreaSelectionListener {
    void onAreaSelected(CompanyArea area);
}
