/*
 * Runnable that chooses which of an AdScreen's two close buttons to show. Each branch makes one of
 * the two visible and hides the other, and both buttons must be non-null when it runs.
 */
package app.task;

import android.view.View;

class ViewToggler implements Runnable
{
    final AdScreen owner;

    ViewToggler(AdScreen owner_)
    { owner=owner_; }

    @Override
    public void run() {
        // Without adConfig, the left button is always the one shown.
        if (owner.adConfig != null) {
            if (owner.triangleImage != null && owner.triangleImage.getVisibility() == View.VISIBLE) {
                owner.leftCloseButton.setVisibility(View.VISIBLE);
                owner.rightCloseButton.setVisibility(View.GONE);
            } else if (owner.closeSide == 1) {
                owner.leftCloseButton.setVisibility(View.VISIBLE);
                owner.rightCloseButton.setVisibility(View.GONE);
            } else {
                owner.leftCloseButton.setVisibility(View.GONE);
                owner.rightCloseButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            owner.leftCloseButton.setVisibility(View.VISIBLE);
            owner.rightCloseButton.setVisibility(View.GONE);
        }

    }
}
