/*
 * Click listener for the native ad's root view; it forwards each click to NativeAd2.onClick, as
 * the button listener does.
 */
package app.task;

import android.view.View;

class NativeRootClickListener
        implements View.OnClickListener
{
    NativeRootClickListener(NativeAd2 nativeadview1)
    {
        nativeAd = nativeadview1;
    }

    public void onClick(View view)
    {
        nativeAd.onClick();
    }

    final NativeAd2 nativeAd;
}
