/*
 * Posted to the main handler once the native view is built; it detaches the view from any old
 * parent and gives it to the listener.
 */
package app.task;

import android.view.ViewGroup;

class NativeShowRunnable
        implements Runnable
{
    NativeShowRunnable(NativeAd2 nativeadview1)
    {
        nativeAd = nativeadview1;
    }

    public void run()
    {
        ViewGroup viewgroup = (ViewGroup)nativeAd.view.getParent();
        if (viewgroup != null)
            viewgroup.removeView(nativeAd.view);
        // The listener is not null-checked here, because NativeAd2 posts this only when a listener
        // is set.
        nativeAd.listener.onAdRendered(nativeAd, nativeAd.view);

    }

    final NativeAd2 nativeAd;
}
