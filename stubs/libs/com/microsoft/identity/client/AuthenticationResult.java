// Stand-in for MSAL's com.microsoft.identity.client.AuthenticationResult (com.microsoft.identity.client:msal, no registry serves it).
package com.microsoft.identity.client;

public final class AuthenticationResult {

    private final String accessToken;
    private final IAccount account;

    AuthenticationResult(String accessToken, IAccount account) {
        this.accessToken = accessToken;
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public IAccount getAccount() {
        return account;
    }
}
