/*
 * Picks one task to notify about: it takes the displayable tasks from TaskPool, narrows them by ad
 * source through TaskPoolManager, sorts them highest weight first with TaskWeightComparator and
 * passes the top task through NotificationHelper, which builds the intent, pending intent and
 * notification and then shows it. A null or empty list at any step means no notification.
 */
package app.task;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Collections;
import java.util.List;

public class TaskNotifier {

	public static void showNotification(Context context, String adSourceName) {
		new TaskPool();
		List<TaskBean> allTaskBeans = TaskPool.getShowTasks();
		if (null != allTaskBeans && allTaskBeans.size() > 0) {
			List<TaskBean> noticeTaskBeans = TaskPoolManager.getInstance()
					.filterByTaskType(allTaskBeans, adSourceName);
			if (null != noticeTaskBeans && noticeTaskBeans.size() > 0) {
				// Sorting reorders the filtered list in place, so index 0 holds the highest
				// weight.
				Collections.sort(noticeTaskBeans, new TaskWeightComparator());
				TaskBean taskBean = noticeTaskBeans.get(0);
				if (null != taskBean) {
					Intent intent = NotificationHelper.getInstance()
							.buildReferrerIntent(context, adSourceName,
									taskBean);
					PendingIntent pendingIntent = NotificationHelper
							.getInstance().buildPendingIntent(context, intent);
					NotificationCompat.Builder builder = NotificationHelper
							.getInstance().buildNotification(context,
									pendingIntent, taskBean);
					NotificationHelper.getInstance().showNotification(context,
							builder);
				}
			}
		}
	}

}
