/*
 * Exit callbacks: adds abstract onExit and onNo and turns the loaded, error and click callbacks
 * into no-ops, so a subclass must implement only those two choices.
 */
package com.dorvalia.one;

import app.task.AdEventListener;

public abstract class ExitListener extends AdEventListener {

    public abstract void onExit();

    public abstract void onNo();

    public void onAdLoaded() {}

    public void onAdError(String message) {}

    public void onAdClicked() {}

}
