// Stand-in for MSAL's com.microsoft.identity.client.IAccount (com.microsoft.identity.client:msal, no registry serves it).
package com.microsoft.identity.client;

public interface IAccount {

    String getUsername();
}
