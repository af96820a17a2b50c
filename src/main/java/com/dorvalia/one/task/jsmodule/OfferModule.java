/*
 * Offer module for the JsModule bridge under the name "offer". Its static handlers take the
 * hosting WebActivity and a string, log a trace tag and pass the work to OfferModuleManager,
 * TaskPoolManager or the activity itself. The data getters return JSON text, and exceptions are
 * caught and printed rather than passed on; gotoMarket and gotoFollow only log.
 */
package com.dorvalia.one.task.jsmodule;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorvalia.one.base.utils.jsbridge.JsModule;
import com.dorvalia.one.task.ui.TaskShowMsg;
import com.dorvalia.one.task.ui.WebActivity;

import app.task.AdLogger;
import app.task.AppUtils;
import app.task.TaskBean;
import app.task.TaskPoolManager;
import app.task.TaskStatistics;
import app.task.TaskText;
import app.task.OfferModuleManager;

import org.json.JSONObject;

public class OfferModule implements JsModule {
	private static final String TAG = "Task_OfferModule";
	@Override
	public String getModuleName() {
		return "offer";
	}

	public static String getOfferDatas(WebActivity activity, String key) {
		AdLogger.info(TAG +" "+ "Fantasy 1");
		// Starts as an empty string, so a null JSON object or an exception gives "" to the caller.
		String offerJsons = "";
		try {
			JSONObject jsonObject = OfferModuleManager.getInstance().getShowTaskJson(activity);
			if(jsonObject != null)
				offerJsons = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return offerJsons;
	}
	public static void gotoMarket(WebActivity activity, String key) {
		AdLogger.info(TAG +" "+ "Fantasy 2");
	}
	public static void exit(WebActivity activity, String key) {
		try {
			AdLogger.info(TAG +" "+ "Fantasy 3");
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void gotoTaskDetial(WebActivity activity, String taskid) {
		AdLogger.info(TAG +" "+ "Fantasy 4");
		// A null activity or an empty task id returns without doing anything.
		if(activity == null || TextUtils.isEmpty(taskid)){
			return;
		}
		OfferModuleManager.getInstance().openTaskDetail(activity, taskid);
	}
	public static String  getTaskDetailData(WebActivity activity, String key) {
		AdLogger.info(TAG +" "+ "Fantasy 5");
		// Starts as null; a null JSON object throws on toString and the catch absorbs it, so
		// failures return null here, not the empty string that getOfferDatas returns.
		String taskDetailJsons = null;
		try {
			JSONObject jsonObject = OfferModuleManager.getInstance().getTaskDetailJson(activity);
			taskDetailJsons = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taskDetailJsons;
	}
	public static void gotoFollow(WebActivity activity, String key) {
		AdLogger.info(TAG +" "+ "Fantasy 6");

	}
	public static void startAction(WebActivity activity,String taskid) {
		try {
			AdLogger.info(TAG +" "+ "Fantasy 7");
			if(activity == null || TextUtils.isEmpty(taskid)){
				return;
			}
			OfferModuleManager.getInstance().openTaskAction(activity, taskid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void gotoOffer(WebActivity activity, String key) {
		try {
				AdLogger.info(TAG +" "+ "Fantasy 8:"+key);
				OfferModuleManager.getInstance().loadDefaultPage(activity);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public static void identifyingCode(final WebActivity activity, final String code) {
		try{
			AdLogger.info(TAG + "验证码:"+code);
			// The toast is posted through runOnUiThread so that it shows on the UI thread whatever
			// thread calls this; a null activity throws and is printed.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "验证码验证成功："+code, Toast.LENGTH_LONG).show();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void copyToClipboard(WebActivity activity,String taskid){
			AdLogger.info(TAG +" "+ "Fantasy copy");
		try{
			if(!TextUtils.isEmpty(taskid )){
				// Copies the current branch's detail_copy, shows the success text, then records a
				// single-task show; an unknown id leaves task null, the next line throws, and all
				// three steps are skipped.
				TaskBean task = TaskPoolManager.getInstance().getTaskById(taskid);
				AppUtils.copyToClipboard(activity,task.getCurTaskBranch().getDetail_copy());
				String msg = TaskText.copySuccessText();
				TaskShowMsg showMsg = new TaskShowMsg();
				showMsg.showMsg(activity,msg);
				TaskStatistics.trackSingleTaskShow(activity, task);
			}
		}catch(Exception e){
			AdLogger.info(TAG + "复制内容出错!");
			e.printStackTrace();
		}
	}
}
