package com.dorvalia.one.task.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.one.R;

import app.task.TaskBean;
import app.task.TaskBranchBean;
import app.task.TaskText;

/**
 * Offers one task: its icon, title and rule; the listener hears whether the player took it.
 */
public class TaskDialog extends Dialog implements View.OnClickListener {
    private final TaskBean task;
    private final TaskDialogListener listener;

    public TaskDialog(Context context, int theme, TaskBean task, TaskDialogListener listener) {
        super(context, theme);
        this.task = task;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameone_view_task_dialog);
        TaskBranchBean branch = task.getCurTaskBranch();
        String icon = task.getImgUrl(task.getTaskContentBean().getIcon());
        if (icon != null) {
            ((ImageView) findViewById(R.id.gameone_task_dialog_icon))
                    .setImageBitmap(BitmapFactory.decodeFile(Uri.parse(icon).getPath()));
        }
        ((TextView) findViewById(R.id.gameone_task_dialog_title)).setText(task.getTaskContentBean().getTitle());
        Button confirm = (Button) findViewById(R.id.gameone_task_dialog_confirm);
        if (branch != null) {
            ((TextView) findViewById(R.id.gameone_task_dialog_rule)).setText(branch.getRule());
        }
        confirm.setText(branch == null || TextUtils.isEmpty(branch.getAction_name())
                ? TaskText.gotItText() : branch.getAction_name());
        confirm.setOnClickListener(this);
        findViewById(R.id.gameone_task_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(this, view.getId() == R.id.gameone_task_dialog_confirm);
    }

    public interface TaskDialogListener {
        void onClick(Dialog dialog, boolean ok);
    }
}
