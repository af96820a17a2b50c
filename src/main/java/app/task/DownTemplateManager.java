/*
 * Downloads a task branch's detail template as a zip archive, unpacks it into
 * TaskConfig.templateDir and marks that branch as downloaded in its task. downloadTemplate skips
 * the network when the branch has no template or a file with the derived name already exists, and
 * marks the branch at once in those cases. Otherwise it records the name in templateNames, which
 * makes a second call for the same name return without a request, and enqueues an HttpRequest with
 * a TemplateDownloadCallback. That callback clears the name and, on success, calls
 * saveTemplateZip, which writes, unzips and deletes the archive before calling
 * updateBranchDownloaded.
 */
package app.task;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

//任务 模板加载类
public class DownTemplateManager {

    /**
     * TemplateDownloadCallback also uses this tag for its own log lines.
     */
    static String tag = "DownTaskManager";

    /**
     * Names of templates with a request in flight. The list is created on the first download and
     * emptied entry by entry by TemplateDownloadCallback, whatever the outcome.
     */
    public static CopyOnWriteArrayList<String> templateNames;

    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, so the JVM
     * creates the instance lazily and only once.
     */
    private static class SingletonHolder {
        private static final DownTemplateManager INSTANCE = new DownTemplateManager();
    }

    private DownTemplateManager(){

    }

    public static DownTemplateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /***
     * 下载任务模板到本地
     */
    public void downloadTemplate(final TaskBean taskBean, final TaskBranchBean branchBean){
        //模板为空，直接显示
        String templateUrl = branchBean.getDetail_templet();
        // A branch without a template has nothing to fetch, so it counts as downloaded right away.
        if(TextUtils.isEmpty(templateUrl)){
            updateBranchDownloaded(taskBean, branchBean);
            return;
        }

        if(isTemplateExist(branchBean)){
            updateBranchDownloaded(taskBean, branchBean);
        }else{
             final String tempName = AppUtils.templateFileName(templateUrl);
            if(templateNames == null){
                templateNames = new CopyOnWriteArrayList<String>();
            }
            // If the name is already listed, a request is pending, and its callback marks the
            // branch, so this call adds nothing.
            if(!templateNames.contains(tempName)){
                templateNames.add(tempName);
            }else {
                return;
            }

            String downUrl = AppUtils.buildTemplateUrl(TaskConfig.templateUrl, templateUrl);
            AdLogger.log(tag+" 模板链接："+downUrl);

            HttpRequest request = new HttpRequest(downUrl);
            // The wrapper is given the task and branch together with the callback, whose methods
            // take both.
            HttpClient.enqueue(request, new TaskCallbackWrapper(taskBean, branchBean, new TemplateDownloadCallback(this)));
        }
    }



    /**
     * 本地模板是否存在
     */
    public static boolean isTemplateExist(TaskBranchBean branchBean){
        // Starts as true, so if any step below throws, the template is reported as present and the
        // caller marks the branch downloaded.
        boolean isExist = true;
        try {
            String taskTemplate = branchBean.getDetail_templet();
            String tempName = AppUtils.templateFileName(taskTemplate);
            // Checks the bare name, not the name plus ".zip" that saveTemplateZip writes and then
            // deletes after unpacking.
            String zipPath = TaskConfig.templateDir + File.separator+tempName;
            File file = new File(zipPath);
            if(!file.exists()){
                isExist = false;
                AdLogger.log(tag + " template not exist:"+taskTemplate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logWarn(tag + " isExistTemplate is error:"+e.getMessage());
        }
        return isExist;
    }

    /**
     * 保存模板到本地
     */
    void saveTemplateZip(HttpResponse response, TaskBean taskBean, TaskBranchBean branchBean, String tempName) throws IOException {
        // A null body does nothing, and the branch stays unmarked. Errors while writing or
        // unzipping are caught and printed, and the branch is not marked then either. Only an
        // IOException thrown by close reaches the caller.
        FileOutputStream fos = null;
        if (response.body != null) {
            try {
                String zipDir = TaskConfig.templateDir;
                File dir = new File(zipDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File zipFile = new File(dir, tempName+".zip");
                fos = new FileOutputStream(zipFile);
                fos.write(response.body);
                fos.flush();

                // The archive is unpacked into templateDir itself, which is where isTemplateExist
                // looks for the bare name.
                AppUtils.unzipFile(zipFile, TaskConfig.templateDir + File.separator);

                // This is the same path as zipFile. The archive is removed once it has been
                // unpacked.
                File tfile = new File(zipDir + File.separator + tempName+".zip");
                if(tfile.exists()){
                    tfile.delete();
                }
                //更新任务队列
                updateBranchDownloaded(taskBean, branchBean);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(fos != null){
                    fos.close();
                }
            }
        }
    }

    /**
     * Default tasks are left alone. The loop marks the task's own branch whose index equals
     * branchBean's index, which may be a different object from branchBean, and saves the task
     * through TaskPool.updateTaskState. It stops at the first match. Each branch before the match
     * writes a log line. A null index on branchBean throws, and the exception is caught and
     * logged.
     */
    public static void updateBranchDownloaded(TaskBean taskBean, TaskBranchBean branchBean){
        try {
            if(!taskBean.isDefaultTask()){
                for(TaskBranchBean branch : taskBean.getTaskContentBean().getTaskBranchBeans()){
                    if(branchBean.getIndex().equals(branch.getIndex())){
                        branch.setDownTemplate(true);
                        TaskPool.updateTaskState(taskBean);
                        break;
                    }else{
                        AdLogger.log(tag + " not current branch "+branchBean.getDetail_templet()+" taskId:"+taskBean.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.logWarn(tag + " update task pool is error:"+e.getMessage());
        }
    }

}
