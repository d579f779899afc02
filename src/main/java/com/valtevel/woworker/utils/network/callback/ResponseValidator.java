/*
 * Maps an HTTP status code to an exception. The request classes extend it so that their anonymous
 * callbacks can call the protected static check without qualification.
 */
package com.valtevel.woworker.utils.network.callback;

import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.NotAssignedException;

public class ResponseValidator {
    // Only HTTP 200 passes; every other status is turned into the matching exception.
    protected static void checkResponseCode(final int code) throws AuthorizationException, ConnectionServiceException, NotAssignedException {
        switch (code) {
            case 200:
                break;
            case 401:
                throw new AuthorizationException();
            case 406:
                throw new NotAssignedException();
            // Every code other than 200, 401 and 406 lands here. That includes other successes
            // such as 201 or 204, as well as server errors such as 500.
            default:
                throw new ConnectionServiceException();
        }
    }
}
