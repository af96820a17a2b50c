package com.mobvista.msdk.playercommon;

/**
 * Stand-in for the Mobvista SDK's listener of its video player; positions and durations are in
 * seconds.
 */
public interface VideoFeedsPlayerListener {
    void onPlayError(String errorInfo);

    void OnBufferingStar(String info);

    void OnBufferingEnd();

    void onPlayStarted(int totalTime);

    void onPlayCompleted();

    void onPlayProgress(int position, int duration);

    void onPlaySetDataSourceError(String errorInfo);
}
