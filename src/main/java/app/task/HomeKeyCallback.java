package app.task;

final class HomeKeyCallback implements HomeKeyWatcher.HomeKeyListener {
    // Remember to show a switch-in ad on the next resume unless an interstitial is on screen
    @Override
    public void onHomePressed() {
        // If an interstitial is already on screen at the home press, no switch-in ad is queued for
        // the return.
        ErrorReporter.showOnResume = !InterstitialAdManager2.showing;
    }
}
