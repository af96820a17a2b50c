package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player: the engine is not rebuilt here. UnitySendMessage prints each
 * message the game would receive and keeps it in {@link #messages}, in order.
 */
public class UnityPlayer {

    /** Every message received, as "object.method(argument)". */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String object, String method, String argument) {
        String message = object + "." + method + "(" + argument + ")";
        synchronized (messages) {
            messages.add(message);
        }
        System.out.println("UnitySendMessage " + message);
    }
}
