package app.task;

/**
 * One entry of the infos array, with every field kept as a raw string.
 */
public class AppUserInfo {
    public String packageName;
    public String ages;
    public String sex;
    public String category;
    public String tags;

}
