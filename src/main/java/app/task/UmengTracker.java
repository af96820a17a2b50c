/*
 * Sets up Umeng analytics by scenarioType and forwards lifecycle events to MobclickAgent, with -1
 * meaning off. onCreate acts only for 0, the normal scenario, and for 1, the game scenario, which
 * also initialises UMGameAgent. onResume, onPause and onExit act for any value from 0 up, so they
 * also run for values that onCreate ignores.
 */
package app.task;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class UmengTracker {
    public static int scenarioType = -1;

    public static void onCreate(Context context){
        switch (scenarioType) {
            case 0:
                AdLogger.log("UmengPla onCreate");
                // Both cases turn on encryption before setting the scenario type.
                MobclickAgent.enableEncrypt(true);

                try {
                    //设置应用为普通场景应用类型
                    AdLogger.log("UmengPla set normal Scenario");
                    MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
                } catch (Exception e) {
                    AdLogger.logException(e);
                }
                // This sits outside the try, so the 60000 ms (1000 * 60) session continuation is
                // set even if scenario setup throws.
                UMGameAgent.setSessionContinueMillis(1000 * 60L);
                break;
            case 1:
                AdLogger.log("UmengPla onCreate");
                MobclickAgent.enableEncrypt(true);

                try {
                    //设置应用为游戏场景应用类型
                    AdLogger.log("UmengPla set game Scenario");
                    MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
                    UMGameAgent.init(context);
                } catch (Exception e) {
                    AdLogger.logException(e);
                }
                UMGameAgent.setSessionContinueMillis(1000 * 60L);
                break;
        }
    }

    public static void onResume(Context context) {
        if (scenarioType > -1) {
            AdLogger.log("UmengPla onResume");
            try {
                MobclickAgent.onResume(context);
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }

    public static void onPause(Context context) {
        if (scenarioType > -1) {
            AdLogger.log("UmengPla onPause");
            try {
                MobclickAgent.onPause(context);
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }

    public static void onExit(Context context) {
        // In each lifecycle call, exceptions from the agent are logged and swallowed.
        if (scenarioType > -1) {
            AdLogger.log("UmengPla onExit");
            try {
                MobclickAgent.onKillProcess(context);
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }
}
