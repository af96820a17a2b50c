package com.dorvalia.one.base.utils.jsbridge;

import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.task.AdLogger;

/**
 * The bridge between a page's script and the registered {@link JsModule}s. After a page has
 * loaded, {@link #injectJs} gives it the object named by the protocol; its
 * {@code call(module, method, arg)} sends {@code <protocol>://<module>/<method>?<arg>} through
 * the page's prompt, which {@link #callJsPrompt} answers with what the module method returns.
 */
public final class JSBridge {
    private static final Config config = new Config();

    private JSBridge() {
    }

    public static Config getConfig() {
        return config;
    }

    public static final class Config {
        private String protocol = "JSBridge";
        private final Map<String, Class<? extends JsModule>> modules = new HashMap<String, Class<? extends JsModule>>();

        public Config clear() {
            modules.clear();
            return this;
        }

        public Config setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Config registerModule(Class<? extends JsModule> module) {
            try {
                modules.put(module.newInstance().getModuleName(), module);
            } catch (Exception e) {
                AdLogger.logError(e);
            }
            return this;
        }
    }

    public static void injectJs(WebView view) {
        String p = config.protocol;
        view.loadUrl("javascript:window." + p + "={call:function(m,f,a){return prompt('" + p
                + "://'+m+'/'+f+'?'+encodeURIComponent(a==null?'':a));}};");
    }

    /**
     * Runs the module method that a prompt message names; each host is offered as the method's
     * first argument, the first that fits is taken. Answers "" for a message that isn't the
     * bridge's or a method that answers nothing.
     */
    public static String callJsPrompt(Object activity, WebView view, Object page, String message) {
        String prefix = config.protocol + "://";
        if (message == null || !message.startsWith(prefix)) {
            return "";
        }
        try {
            String call = message.substring(prefix.length());
            int query = call.indexOf('?');
            String arg = query < 0 ? "" : URLDecoder.decode(call.substring(query + 1), "UTF-8");
            String[] path = (query < 0 ? call : call.substring(0, query)).split("/");
            Class<? extends JsModule> module = config.modules.get(path[0]);
            if (module == null || path.length < 2) {
                return "";
            }
            for (Method method : module.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(path[1]) || !Modifier.isStatic(method.getModifiers())
                        || types.length != 2 || types[1] != String.class) {
                    continue;
                }
                for (Object host : new Object[] {activity, page, view}) {
                    if (types[0].isInstance(host)) {
                        Object result = method.invoke(null, host, arg);
                        return result == null ? "" : result.toString();
                    }
                }
            }
        } catch (Exception e) {
            AdLogger.logError(e);
        }
        return "";
    }
}
