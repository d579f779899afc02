package com.valtevel.woworker.utils.session;

/**
 * App-wide state of the server for the running app: the maintenance message that the
 * maintenance screen shows (set by whoever learns that the server is in maintenance).
 */
public class SessionManager {

    private static AppStatus appStatus = new AppStatus("");

    public static AppStatus getAppStatus() {
        return appStatus;
    }

    public static void setAppStatus(AppStatus status) {
        appStatus = status != null ? status : new AppStatus("");
    }

    public static class AppStatus {

        private final String modeMsg;

        public AppStatus(String modeMsg) {
            this.modeMsg = modeMsg;
        }

        public String getModeMsg() {
            return modeMsg;
        }
    }
}
