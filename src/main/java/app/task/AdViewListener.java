/*
 * Passes ad events on to the listener attached to an adboost AdView. A render attaches the
 * rendered view and marks the AdView loaded before reporting the load. Clicks are forwarded, and
 * failures are forwarded only when an error object is present. Plain load events are not reported.
 */
package app.task;

import android.view.View;

import com.dorvalia.one.adboost.AdError;
import com.dorvalia.one.adboost.AdView;

public class AdViewListener extends AdEventTarget {

	final AdView adView;
	public AdViewListener(AdView adView){
		this.adView=adView;
	}
	
	@Override
	public void onAdLoaded(AdObject ad){
		// The view is loaded once its ad has rendered (onAdRendered).
	}

	@Override
	public void onAdClicked(AdObject ad){
		if(AdView.getAdListener(adView)!=null){
			AdView.getAdListener(adView).onAdClicked();
		}
	}
	@Override
	public void onAdRendered(AdObject ad, View view) {
		adView.addView(view);
		// Marked loaded before notifying, so a listener that checks the view's state inside
		// onAdLoaded already sees it loaded.
		AdView.setLoaded(adView,true);
		if(AdView.getAdListener(adView)!=null){
			AdView.getAdListener(adView).onAdLoaded();
		 }
	}
	@Override
	public void onAdFailed(AdObject ad, AdError adError){
	// A failure with a null error is not reported, because there would be no message to pass.
	if(AdView.getAdListener(adView)!=null&& adError!=null){
		AdView.getAdListener(adView).onAdError(adError.getErrorMessage());
		}
	}
	
}
