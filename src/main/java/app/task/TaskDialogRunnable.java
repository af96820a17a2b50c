/*
 * Creates and shows a TaskDialog for one task when run; TaskManager posts instances through
 * UpdateManager.mainHandler, so the dialog is built on that handler's thread.
 */
package app.task;

import android.content.Context;

import com.dorvalia.one.R;
import com.dorvalia.one.task.ui.TaskDialog;

class TaskDialogRunnable implements Runnable {
    @Override
    public void run() {
        TaskDialog dialog = new TaskDialog(context, R.style.gameone_task_dialog, task, new TaskDialogClickListener(this));
        dialog.show();
    }

    final Context context;
    final TaskBean task;
    final String source;
    final TaskManager outer;

    /**
     * Parameter names differ from the fields: source is the manager, path the context, type the
     * task and cookie the source string.
     */
    TaskDialogRunnable(TaskManager source, Context path, TaskBean type, String cookie) {
        this.outer = source;
        this.context = path;
        this.task = type;
        this.source = cookie;
    }
}
