package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's preferences. Objects are kept as serialized Base64 strings.
 */
public final class SharedPrefs {
    private static final String NAME = "gameone_prefs";
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A view of the preferences of the given context's application. */
    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context.getApplicationContext());
    }

    /** -1 when nothing is stored. */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Stores a String, Integer, Long, Boolean or Float under its own type, another Serializable
     * as save does (TaskRunner's store), other values as text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Serializable && !(value instanceof String)) {
            save(key, (Serializable) value);
            return;
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Writes the value only when it is not empty, so a config without it keeps the stored one. */
    public void updatePrefs(String key, String value) {
        if (value != null && value.length() > 0) {
            putString(key, value);
        }
    }

    /** True on the app's first start, while the start delay for ads applies. */
    public boolean isEnabled() {
        return getInt("first_run_app") <= 0;
    }

    public void save(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            AdLogger.error("save " + key + " error", e);
        }
    }

    /** The object that save stored under the key, or null. */
    public Object load(String key) {
        String text = getString(key, null);
        if (text == null || text.length() == 0) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            AdLogger.error("load " + key + " error", e);
            return null;
        }
    }

    public Object get(String key) {
        return load(key);
    }

    public Object getObject(String key) {
        return load(key);
    }
}
