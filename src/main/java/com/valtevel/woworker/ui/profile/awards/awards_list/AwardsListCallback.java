/*
 * Methods the awards model calls back on: a loaded awards response, a service error, and the start
 * and end of loading.
 */
package com.valtevel.woworker.ui.profile.awards.awards_list;

import com.valtevel.woworker.model.AwardsResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface AwardsListCallback {
    void onResponse(AwardsResponse response);

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean persist);
}
