// Stand-in for MSAL's com.microsoft.identity.client.ILoggerCallback (com.microsoft.identity.client:msal, no registry serves it).
package com.microsoft.identity.client;

public interface ILoggerCallback {

    void log(String tag, Logger.LogLevel logLevel, String message, boolean containsPII);
}
