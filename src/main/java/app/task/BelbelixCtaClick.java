package app.task;

import android.view.View;

/**
 * Set on each view the click rule binds (the call to action, and the container, media, icon,
 * title or description as the rule says); the SDK handles the click of the current model.
 */
class BelbelixCtaClick implements View.OnClickListener {

    final BelbelixNativeAdapter owner;

    BelbelixCtaClick(BelbelixNativeAdapter self) {
        owner = self;
    }

    @Override
    public void onClick(View view) {
        owner.customLoader.handleClick(owner.currentModel);
    }
}
