package app.task;

import android.content.Context;

import com.dorvalia.one.task.TaskAgent;

public final class InitTask implements Runnable {
    final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The flag is set before TaskPool.refreshTasks runs, so it marks a started init, not a
        // finished one.
        TaskAgent.isInit = true;
        TaskPool.refreshTasks(this.context);
    }
}
