/*
 * Holds one log entry as a field map stamped with __time__, the current Unix time in whole seconds
 * as an int. put adds string fields to it, and getFields hands out the live map that LogGroup
 * stores.
 */
package app.task;

import java.util.concurrent.ConcurrentHashMap;

/*
 * 表示LogService的一条日志，包括时间和一组内容
 */
public class LogItem {

    ConcurrentHashMap<String,Object> fields = new ConcurrentHashMap<>();

    public LogItem(){
        //设置本条log的时间,保存为整数
        fields.put("__time__",new Long(System.currentTimeMillis() / 1000).intValue());
    }

    /**
     * 添加一个字段到日志中
     * @param key 字段名称
     * @param value 字段值
     */
    public void put( String key ,  String value) {
        // 过滤空key，空value存为空字符串
        if (key == null || key.isEmpty())
            return;
        if (value == null)
            value = "";
        fields.put(key,value);
    }

    public ConcurrentHashMap<String,Object> getFields() {
        return fields;
    }
};
