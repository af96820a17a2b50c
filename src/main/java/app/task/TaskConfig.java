package app.task;

/**
 * Settings of the task feature: where the task lists and templates are kept, the reward
 * overrides the game sets through TaskAgent, and the names the filters use.
 */
public class TaskConfig {
    /** The cached task list (TaskPool); TASK_LIST_KEY is the same key. */
    public static final String TASK_LIST_KEY = "task_list";
    public static String taskCacheKey = TASK_LIST_KEY;
    /** The completed tasks whose reward is not paid yet. */
    public static String completeTaskKey = "task_complete_list";
    /** At most this many tasks are kept in the pool. */
    public static int MAX_TASK_COUNT = 20;
    /** The family-policy ad type that can turn the task pages off. */
    public static String controlPage = "task";

    /** Set by TaskSetup: the folder the templates unzip into, the url they come from. */
    public static String templateDir, TEMPLATE_DIR, templateUrl;
    /** The folder of the default (list) template, as TaskTemplateLoader saves it. */
    public static String DEFAULT_TEMPLATE_FILE_NAME = "";
    public static final String DEFAULT_TEMPLATE_NAME_KEY = "defaultTemplateName";
    /** The task images' cache folder, ending with a separator. */
    public static String imageCacheDir;

    public static boolean rewardsEnabled = true;
    public static int rewardsCount;
    public static double rewardsRate;
    public static String rewardsName, rewardsIcon;
    public static String coinUnit;
    public static float coinCurrency;
    public static boolean offerShowCoins = true;
    /** Whether a task's rule and experience time are shown in a reminder before it opens. */
    public static boolean remindDialog = true;

    public enum TimeType { MINUTES }

    public enum DateType { DATE }

    /** The follow features: those opened in their own app, and the variants counted as one. */
    public static class FeatureConfig {
        public static String[] features = {"facebook", "youtube", "twitter", "instagram", "vk"};
        public static String[] facebookFeatures = {"facebook_page", "facebook_group", "facebook_post"};
        public static String[] youtubeFeatures = {"youtube_channel", "youtube_video"};
    }

    /** The persona's buckets: tags, categories and ages of the installed apps, and keywords. */
    public static class keys {
        public static final String firstKey = "tags";
        public static final String secondKey = "category";
        public static final String thirdKey = "ages";
        public static final String fourthKey = "keywords";
    }
}
