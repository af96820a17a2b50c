/*
 * Adapts an HttpCallback to a DownloadCallback by forwarding both outcomes to the handler with the
 * task and branch fixed at construction, so one handler can serve many requests and still tell
 * which task each result belongs to.
 */
package app.task;

import java.io.IOException;

public class TaskCallbackWrapper implements HttpCallback {
    private TaskBean task;
    private TaskBranchBean branch;
    private DownloadCallback resultHandler;
    public TaskCallbackWrapper(TaskBean task, TaskBranchBean branch, DownloadCallback resultHandler) {
        this.task = task;
        this.branch = branch;
        this.resultHandler = resultHandler;
    }
    @Override
    public void onFailure(HttpRequest request, IOException e){
        resultHandler.onDownloadFailed(request,e,task,branch);
    }
    @Override
    public void onResponse(HttpResponse response)  {
        resultHandler.onDownloadSuccess(response,task,branch);
    }
}
