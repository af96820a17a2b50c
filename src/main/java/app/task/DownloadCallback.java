/*
 * Reports a download's result together with the task and branch it belongs to.
 */
package app.task;

import java.io.IOException;

public interface DownloadCallback {

    void onDownloadSuccess(HttpResponse response, TaskBean taskBean, TaskBranchBean branch);

    void onDownloadFailed(HttpRequest request, IOException e, TaskBean taskBean, TaskBranchBean branch);
}
