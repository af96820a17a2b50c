/*
 * Click handler for an AdScreen's exit control. On the "exit" page it logs the click, including
 * the ad's package name when one is set, and broadcasts an exit-clicked action. It then closes the
 * screen on any page.
 */
package app.task;

import android.content.Intent;
import android.view.View;

class ExitClickListener implements android.view.View.OnClickListener
{
    final AdScreen owner;

    ExitClickListener(AdScreen owner_)
    { owner=owner_; }

    @Override
    public void onClick(View view) {
        try {
            if ("exit".equals(owner.page)) {
                if (owner.adData != null) {
                    AdLogger.log(AdType.adboostType,AdType.interstitialType,owner.page,"click exit==>" + owner.adData.pkgname);
                }
                else {
                    AdLogger.log(AdType.adboostType,AdType.interstitialType,owner.page,"click exit");
                }

                if(AppBootstrap.context != null){
                    String pkg = AppBootstrap.context.getPackageName();
                    // The action string is the package name plus ".interstitial.exit.clicked:" and
                    // uniqueId, for example "pkg.interstitial.exit.clicked:7". Only receivers
                    // registered for that exact screen id match it.
                    Intent intent = new Intent(pkg+".interstitial.exit.clicked:"+owner.uniqueId);
                    AppBootstrap.context.sendBroadcast(intent);
                }

            }

            // An exception thrown earlier skips the close and is only logged.
            owner.close();
        }
        catch (Exception ex) {
            AdLogger.logError(ex);
        }
    }
}
