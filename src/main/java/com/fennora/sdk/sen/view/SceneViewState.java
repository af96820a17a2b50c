package com.fennora.sdk.sen.view;

/**
 * The panel (scene) that shows over the player, if any, and the last one that did.
 */
public class SceneViewState {
    public static String lastScene = "";
    private static SceneViewState active;

    /**
     * The scene on screen, or null.
     */
    public static SceneViewState getInstance() {
        return active;
    }

    public static void enter(String scene) {
        active = new SceneViewState();
        lastScene = scene;
    }

    public static void leave() {
        active = null;
    }
}
