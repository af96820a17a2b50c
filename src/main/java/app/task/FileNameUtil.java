package app.task;

/**
 * The name of a cached file: the MD5 of the name it has on the server.
 */
public final class FileNameUtil {
    public static String toFileName(String name) {
        return Md5Util.md5(name);
    }
}
