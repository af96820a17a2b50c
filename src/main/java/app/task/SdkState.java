package app.task;

/**
 * Which networks can fill a slot right now.
 */
public final class SdkState {
    private SdkState() {
    }

    /**
     * True when the network has an adapter for this ad type and that adapter holds a loaded ad.
     */
    public static boolean isAdAllowed(String type, String page, String name) {
        SdkVersionChecker adapter = AdAdapterRegistry.getAdapter(type, name);
        return adapter != null && AdAdapterRegistry.isReady(adapter);
    }
}
