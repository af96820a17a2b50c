/*
 * Handles the two buttons of a task dialog. On confirm it opens WebActivity for the owner's task,
 * passing the push flag, an enter-type code derived from the owner's source, and the task id. The
 * dialog is dismissed on either button.
 */
package app.task;

import android.app.Dialog;
import android.content.Intent;

import com.dorvalia.one.task.ui.TaskDialog;
import com.dorvalia.one.task.ui.WebActivity;

/**
 * 点击时，判断用户点击的是确定，还是取消
 */

class TaskDialogClickListener implements TaskDialog.TaskDialogListener{

    final TaskDialogRunnable owner;

    TaskDialogClickListener(TaskDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Dialog dialog, boolean ok) {
        if(ok){
            // 用户点击确定时
            Intent taskIntent = new Intent(owner.context, WebActivity.class);
            // owner.context may not be an Activity, and Android refuses to start an activity from
            // a non-Activity context unless this flag is set.
            taskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            taskIntent.putExtra("taskPushKey", true);
            // 进入页面的方式
            taskIntent.putExtra("enterType", TaskStatistics.enterTypeToCode(owner.source));
            taskIntent.putExtra("id", owner.task.getId());
            owner.context.startActivity(taskIntent);
            dialog.dismiss();
            return;
        }
        dialog.dismiss();
    }
}
