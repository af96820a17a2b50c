package com.dorvalia.one.adboost.listener;

/**
 * Told when the player taps the icon ad that IconManager shows.
 */
public interface IconClickListener {
    void onIconClick();
}
