/*
 * Click listener for the native ad's action button; it forwards to NativeAd2.onClick, as a click
 * on the root view does.
 */
package app.task;

import android.view.View;

class NativeButtonClickListener
        implements View.OnClickListener
{
    NativeButtonClickListener(NativeAd2 nativeadview1)
    {
        nativeAd = nativeadview1;
    }

    public void onClick(View view)
    {
        nativeAd.onClick();
    }

    final NativeAd2 nativeAd;
}
