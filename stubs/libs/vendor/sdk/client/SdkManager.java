// Stand-in for the third-party SDK vendor.sdk.client.SdkManager (analytics, configured at start-up; no registry serves it): keeps the key, sends nothing.
package vendor.sdk.client;

public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private volatile String configuration;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void configure(String configuration) {
        this.configuration = configuration;
    }
}
