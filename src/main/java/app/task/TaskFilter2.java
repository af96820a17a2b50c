/*
 * Decides whether a task may be shown by running its tactics through a fixed order of checks
 * against a persona bean. buildPersona fills the first three count maps from config strings
 * through PersonaManager and loads the fourth with AppUtils.loadCountMap. isTaskAllowed applies
 * the condition check first and then the PersonaManager tests, logging and returning false at the
 * first one that fails. For tags "a,b", exist_tags "a", ban_tags "c" and first counts {a=1, c=1},
 * the tag and required-tag checks pass and the ban check rejects the task.
 */
package app.task;

import android.text.TextUtils;

import java.util.Map;

public class TaskFilter2 {

    private static String tag = "TaskPersona";

    /**
     * Created on the first getInstance call.
     */
    private static TaskFilter2 instance;


    private TaskFilter2(){

    }

    public static TaskFilter2 getInstance(){
        if(instance == null){
            instance = new TaskFilter2();
        }
        return instance;
    }

    /**
     * If any step throws, the bean is returned partly filled. Its null maps then pass every
     * PersonaManager check.
     */
    public TaskCounterBean buildPersona(){
        TaskCounterBean bean = new TaskCounterBean();
        try {
            PersonaManager manger = PersonaManager.getInstance();
            Map<String,Map<String,Integer>> maps = manger.createPersonaMap();
            // Pairing used here: apiHostC goes to the first key, apiHostD to the second and
            // apiHostA to the third.
            maps = manger.parsePersona(maps, Config.apiHostC, TaskConfig.keys.firstKey);
            maps = manger.parsePersona(maps, Config.apiHostD, TaskConfig.keys.secondKey);
            maps = manger.parsePersona(maps, Config.apiHostA, TaskConfig.keys.thirdKey);

            bean.setName(Config.topCategory);
            bean.setFirstCounts(maps.get(TaskConfig.keys.firstKey));
            bean.setSecondCounts(maps.get(TaskConfig.keys.secondKey));
            bean.setThirdCounts(maps.get(TaskConfig.keys.thirdKey));
            bean.setFourthCounts(AppUtils.loadCountMap(AppBootstrap.context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    public boolean isTaskAllowed(TaskBean task,TaskCounterBean bean){

        boolean isAllow = false;
        // A null task or missing tactics means the task is not shown.
        if(task == null)return isAllow;

        TaskTacticsBean taskTactics = task.getTaskTacticsBean();
        if(taskTactics == null)return isAllow;

        String condition = taskTactics.getCondition();
        // The condition is checked only when it is non-empty. An empty condition passes this
        // stage.
        if (!TextUtils.isEmpty(condition)) {
            isAllow = FamilyPolicy.matchesFilters(condition, null, null, null);
            if (!isAllow) {
                AdLogger.log(tag + "任务不显示, 原因: 任务被过滤, 任务ID:" + task.getId());
                return isAllow;
            }
        }else{
            isAllow = true;
        }

        // Without a persona only the condition decides.
        if(bean == null){
            AdLogger.log(tag + "任务画像为null, 默认投放 任务ID:" + task.getId());
            return isAllow;
        }

        // The category is matched against the second counts and the age against the third.
        Map<String,Integer> dValues = bean.getSecondCounts();
        isAllow = PersonaManager.getInstance().matchAny(dValues, taskTactics.getCategory());
        if (!isAllow) {
            AdLogger.log(tag + "任务不显示, 原因: 分类过滤, 任务ID:" + task.getId());
            return isAllow;
        }

        Map<String,Integer> aValues = bean.getThirdCounts();
        isAllow = PersonaManager.getInstance().matchAny(aValues, taskTactics.getAge());
        if (!isAllow) {
            AdLogger.log(tag + "任务不显示, 原因: 年龄过滤, 任务ID:" + task.getId());
            return isAllow;
        }

        // The first counts serve three checks: at least one of tags, all of exist_tags, and none
        // of ban_tags.
        Map<String,Integer> cValues = bean.getFirstCounts();
        isAllow = PersonaManager.getInstance().matchAny(cValues, taskTactics.getTags());
        if (!isAllow) {
            AdLogger.log(tag + "任务不显示, 原因: 标签过滤, 任务ID:" + task.getId());
            return isAllow;
        }


        isAllow = PersonaManager.getInstance().matchAll(cValues, taskTactics.getExist_tags());
        if (!isAllow) {
            AdLogger.log(tag + "任务不显示, 原因: 必含标签过滤, 任务ID:" + task.getId());
            return isAllow;
        }

        isAllow = PersonaManager.getInstance().excludesAny(cValues, taskTactics.getBan_tags());
        if (!isAllow) {
            AdLogger.log(tag + "任务不显示, 原因: 排除标签过滤, 任务ID:" + task.getId());
            return isAllow;
        }

        // Keywords are matched against the fourth counts, the ones from loadCountMap.
        Map<String,Integer> eValues = bean.getFourthCounts();
        isAllow = PersonaManager.getInstance().matchAny(eValues, taskTactics.getKey_words());
        if (!isAllow) {
            AdLogger.log(tag + "任务不显示, 原因: 关键字过滤, 任务ID:" + task.getId());
            return isAllow;
        }
        return isAllow;
    }


}
