// Stand-in for MSAL's com.microsoft.identity.client.Logger (com.microsoft.identity.client:msal, no registry serves it).
package com.microsoft.identity.client;

/** MSAL's log hub: the app hands it an external logger; the stand-in has no MSAL code that logs to it. */
public final class Logger {

    public enum LogLevel {
        ERROR, WARNING, INFO, VERBOSE
    }

    private static final Logger INSTANCE = new Logger();

    private ILoggerCallback externalLogger;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public synchronized void setExternalLogger(ILoggerCallback externalLogger) {
        this.externalLogger = externalLogger;
    }
}
