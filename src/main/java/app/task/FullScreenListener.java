/*
 * Receives the new full-screen state when the mode is switched.
 */
package app.task;

public interface FullScreenListener {

    /**
     * 全屏切换
     */
    void toggledFullScreen(boolean fullscreen);
}
