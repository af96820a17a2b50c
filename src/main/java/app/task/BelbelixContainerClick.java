package app.task;

import android.view.View;

/**
 * Set on the container before the strategy bindings; strategy 0 replaces it with a binding
 * listener. The Belbelix and Arrkii native adapters share it.
 */
class BelbelixContainerClick implements View.OnClickListener {

    final AdProvider owner;

    BelbelixContainerClick(AdProvider self) {
        owner = self;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the container itself do nothing
    }
}
