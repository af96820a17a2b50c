/*
 * Ends a template request started by DownTemplateManager. It first removes the template's name
 * from DownTemplateManager.templateNames so that a later downloadTemplate call can request it
 * again, and on success it passes the response to saveTemplateZip.
 */
package app.task;

import java.io.IOException;

class TemplateDownloadCallback implements DownloadCallback {

    /**
     * Needed because saveTemplateZip is an instance method.
     */
    final DownTemplateManager manager;

    TemplateDownloadCallback(DownTemplateManager manager){
        this.manager = manager;
    }

    @Override
    public void onDownloadFailed(HttpRequest request, IOException e, TaskBean taskBean, TaskBranchBean branchBean) {
        AdLogger.logWarn(DownTemplateManager.tag + " down template is error:" + e.getMessage());
        // The name is derived the same way downloadTemplate derived it, so it matches the listed
        // entry.
        String tempName = AppUtils.templateFileName(branchBean.getDetail_templet());
        if (DownTemplateManager.templateNames.contains(tempName)) {
            DownTemplateManager.templateNames.remove(tempName);
        }
    }

    @Override
    public void onDownloadSuccess(HttpResponse response, TaskBean taskBean, TaskBranchBean branchBean) {
        String tempName = AppUtils.templateFileName(branchBean.getDetail_templet());
        AdLogger.logWarn(DownTemplateManager.tag + " down template is success template name:"+tempName+" tempNameArrays size:"+DownTemplateManager.templateNames.size());
        try {
            if (DownTemplateManager.templateNames.contains(tempName)) {
                DownTemplateManager.templateNames.remove(tempName);
            }
            // A null response only clears the name, and the branch is not marked downloaded.
            if (response != null) {
                manager.saveTemplateZip(response, taskBean, branchBean, tempName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
