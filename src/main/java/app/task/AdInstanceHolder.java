/*
 * Holds one eagerly created, stateless instance; getInstance returns it and builds a new one only
 * if the field is null.
 */
package app.task;

public class AdInstanceHolder {
    private static AdInstanceHolder instance = new AdInstanceHolder();

    private AdInstanceHolder() {
    }

    public static AdInstanceHolder getInstance() {
        if (instance == null) {
            instance = new AdInstanceHolder();
        }
        return instance;
    }
}
