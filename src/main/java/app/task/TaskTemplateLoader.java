/*
 * Fetches task page templates through DownTemplateManager. downloadTaskTemplates requests every
 * branch not yet marked as downloaded. updateDefaultTemplate reads the default template's name and
 * version from a server response, compares them with the "name,version" string kept in
 * AppBootstrap.prefs and then downloads, replaces or keeps the local file. checkTemplateFile
 * inspects that file in TaskConfig.TEMPLATE_DIR and deletes it when asked to update, and
 * downloadDefaultTemplate wraps the template name in a synthetic task so it uses the same download
 * path.
 */
package app.task;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskTemplateLoader
{
	private static String logTag = "TaskDownResource_";
	
	public static void downloadTaskTemplates(List<TaskBean> taskBeans)
	{
		try
		{
			// One try wraps the whole loop, so a single exception, including a null list, also
			// stops the remaining tasks.
			for (TaskBean taskBean : taskBeans)
			{
				if (null == taskBean || null == taskBean.getTaskContentBean())
				{
					continue;
				}
				List<TaskBranchBean> taskBranchBeans = taskBean.getTaskContentBean().getTaskBranchBeans();
				if (null!=taskBranchBeans&&taskBranchBeans.size()>0)
				{
					for(TaskBranchBean taskBranchBean:taskBranchBeans)
					{
						// Null branches and branches already flagged as downloaded are skipped.
						if ((null != taskBranchBean && !taskBranchBean.isDownTemplate()))
						{
							DownTemplateManager.getInstance().downloadTemplate(taskBean, taskBranchBean);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AdLogger.e(logTag+"startDownTaskTemplate is error:" + e.getMessage());
		}
	}

	public static  void updateDefaultTemplate(JSONObject handResultJson){
		try{
			/** 取出默认模板名录 和 版本号 */
			String defaultTemplateName = "";
			int defaultTemplateVersion = 0;
			// The stored value has the form "name,version"; "tpl_a,3" splits at the last comma
			// into name "tpl_a" and version 3.
			String defaultVesion = AppBootstrap.prefs.getString("defaultTemplateVersion");
			if (!TextUtils.isEmpty(defaultVesion)){
				int index = defaultVesion.lastIndexOf(",");
				defaultTemplateName = defaultVesion.substring(0, index);
				defaultTemplateVersion = Integer.parseInt(defaultVesion.substring(index + 1));
			}

			// 取出需要更新的模板信息，并下载
			JSONObject adConfig = handResultJson.optJSONObject("cfg");
			JSONObject adtypeCtrl = adConfig.optJSONObject("adtype_ctrl");

			// optString returns an empty string for a missing key, which makes parseInt throw; a
			// missing "cfg" or "adtype_ctrl" object also throws, and the outer catch then leaves
			// the preferences unchanged.
			int currVersion = Integer.parseInt(adtypeCtrl.optString("task_page_template_version"));
			String currName = "";
			String currUrl = adtypeCtrl.optString("task_page_template_url");
			if (!TextUtils.isEmpty(currUrl)){
				// The name is cut out between the last slash and the last dot, so a URL ending in
				// /tpl_b.zip gives "tpl_b"; with an empty URL the stored name is kept and currName
				// stays empty.
				currName = currUrl.substring(currUrl.lastIndexOf("/"));
				currName = currName.substring(1, currName.lastIndexOf("."));
				defaultTemplateName = currName;
			}

			// 保存当前选择的默认模板名字
			AppBootstrap.prefs.put(TaskConfig.DEFAULT_TEMPLATE_NAME_KEY, defaultTemplateName);
			AdLogger.d(logTag+" default template name:"+TaskConfig.DEFAULT_TEMPLATE_FILE_NAME);

			// 更新默认模板版本信息
			String templateVersion = currName + "," + currVersion;
			// On the first run, the version is recorded and the template is downloaded without any
			// file check.
			if (TextUtils.isEmpty(defaultVesion)){
				AppBootstrap.prefs.put("defaultTemplateVersion", templateVersion);

				downloadDefaultTemplate(defaultTemplateName);
			} else {
				// checkTemplateFile(true) deletes any existing file and returns false, so a newer
				// version is always downloaded and its version string then saved.
				if (currVersion > defaultTemplateVersion){
					// 新版本: 删除已下载的同名文件后重新下载保存
					if (!checkTemplateFile(true)){
	                    downloadDefaultTemplate(defaultTemplateName);
	                    AppBootstrap.prefs.put("defaultTemplateVersion", templateVersion);
	                }
				} else {
					// 若同名文件没下载, 则下载保存默认模板
					// 若同名文件已下载，跳过
					if (!checkTemplateFile(false)){
	                    downloadDefaultTemplate(defaultTemplateName);
	                }
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载默认模版
	 */
	private static void downloadDefaultTemplate(String templateFileName) {
		try {
			TaskBean taskBean = new TaskBean();
			// A fixed id and the default flag mark this synthetic task; its single branch names
			// the archive as the template name plus ".zip".
			taskBean.setId("100000000");
			taskBean.setDefaultTask(true);
			TaskBranchBean taskBranchBean = new TaskBranchBean();
			taskBranchBean.setDetail_templet(templateFileName+ ".zip");
			List<TaskBranchBean> taskBranchBeans = new ArrayList<TaskBranchBean>();
			taskBranchBeans.add(taskBranchBean);
			TaskContentBean taskContentBean = new TaskContentBean();
			taskContentBean.setTaskBranchBeans(taskBranchBeans);
			taskBean.setTaskContentBean(taskContentBean);
			List<TaskBean> taskBeans = new ArrayList<TaskBean>();
			taskBeans.add(taskBean);
            DownTemplateManager.getInstance().downloadTemplate(taskBean, taskBranchBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when the file exists and isUpdate is false; with isUpdate true an existing
	 * file is deleted and false is returned. The template directory is created first if it is
	 * missing, and any exception yields false.
	 */
	public static boolean checkTemplateFile(boolean isUpdate){
		boolean isExist=false;
		try {
			String mFileName = TaskConfig.DEFAULT_TEMPLATE_FILE_NAME;
			String fileDir =TaskConfig.TEMPLATE_DIR;
			File resultFileDir=new File(fileDir);
			if (!resultFileDir.exists())
			{
				resultFileDir.mkdirs();
			}
			File templateFile=new File(resultFileDir,mFileName);
			if (templateFile.exists())
			{
				if (isUpdate) {
					isExist = false;
					templateFile.delete();
					AdLogger.d(logTag+" update default template");
				} else {
					isExist = true;
					AdLogger.d(logTag+" update default template is exist:"+templateFile.getPath());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}
}
