// Stand-in for MSAL's com.microsoft.identity.client.AuthenticationCallback (com.microsoft.identity.client:msal, no registry serves it).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {

    void onSuccess(AuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
