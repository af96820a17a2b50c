package app.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A self-ad screen hosted by AdActivity, which hands it the activity's lifecycle. onClose runs
 * once, when the screen goes away; onBackPressed answers whether the back key closes it.
 */
public interface AdLifecycleCallbacks {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onClose();

    boolean onBackPressed();

    void onSaveState(Bundle state);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
