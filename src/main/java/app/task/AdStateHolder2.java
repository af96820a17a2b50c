/*
 * Holds one eagerly created, stateless instance; getInstance returns it and builds a new one only
 * if the field is null.
 */
package app.task;

public class AdStateHolder2 {
    private static AdStateHolder2 instance = new AdStateHolder2();

    private AdStateHolder2() {
    }

    public static AdStateHolder2 getInstance() {
        if (instance == null) {
            instance = new AdStateHolder2();
        }
        return instance;
    }
}
