/*
 * Runnable that calls show on the owner's InterstitialAd for one page, so that
 * FineInterstitialAd.showAd can do it off the calling thread.
 */
package app.task;

class InterstitialShowTask implements Runnable {
	final FineInterstitialAd owner;
	final String page;

	InterstitialShowTask(FineInterstitialAd outer, String pageId) {
		owner = outer;
		page = pageId;
	}

	@Override
	public void run() {
		owner.interstitialAd.show(page);
	}
}
