/*
 * Matches a task's comma-separated targeting strings against a user's attribute maps, and builds
 * those maps by counting lowercased values. matchAny, matchAll and excludesAny all split the
 * target string with splitTags and look each entry up only as a map key, so the stored counts
 * never affect a result. Each check returns true when the target string is empty, the map is null
 * or empty, or the split yields nothing, so missing data never hides a task. createPersonaMap and
 * parsePersona build the maps whose keys these checks test.
 */
package app.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonaManager {

    private static PersonaManager instance;

    private static String tag = "PersonaManager";

    private PersonaManager() {

    }

    public static PersonaManager getInstance() {
        if (instance == null) {
            instance = new PersonaManager();
        }
        return instance;
    }


    /**
     * True as soon as one target is a key of attributes. For "Sports,News" the entries are
     * "sports" and "news", so {news=2} matches and {music=1} does not.
     */
    public boolean matchAny(Map<String, Integer> attributes, String targets) {
        boolean allow = false;

        if (attributes == null || attributes.size() <= 0) {
            return true;
        }

        if (TextUtils.isEmpty(targets)) {
            return true;
        }

        List<String> values = splitTags(targets);

        if (values == null || values.size() <= 0) {
            return true;
        }

        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);

            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (attributes.containsKey(value)) {
                return true;
            }

        }
        return allow;
    }

    /**
     * Returns false at the first target that is not a key, so every target must be present. For
     * "a,b", {a=1} gives false and {a=1, b=3} gives true.
     */
    public boolean matchAll(Map<String, Integer> attributes, String targets) {
        boolean allow = false;

        if (TextUtils.isEmpty(targets)) {
            return true;
        }

        if (attributes == null || attributes.size() <= 0) {
            return true;
        }

        List<String> values = splitTags(targets);
        if (values == null || values.size() <= 0) {
            return true;
        }

        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);

            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (!attributes.containsKey(value)) {
                return allow;
            }

        }

        return true;
    }

    /**
     * Returns false as soon as one excluded tag is a key, so true means none of them is present.
     * For "c", {a=1, c=1} gives false.
     */
    public boolean excludesAny(Map<String, Integer> attributes, String excludes) {
        boolean allow = false;

        if (TextUtils.isEmpty(excludes)) {
            return true;
        }

        if (attributes == null || attributes.size() <= 0) {
            return true;
        }

        List<String> values = splitTags(excludes);
        if (values == null || values.size() <= 0) {
            return true;
        }

        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);

            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (attributes.containsKey(value)) {
                return allow;
            }
        }

        return true;
    }

    /**
     * Returns null for empty input. Pieces are lowercased but not trimmed, so " b" keeps its space
     * and does not match the key "b". Empty pieces such as the middle one in "a,,b" are dropped.
     */
    private List<String> splitTags(String targets) {
        List<String> values = null;
        if (!TextUtils.isEmpty(targets)) {
            String[] tts = targets.split(",");
            // An input made only of commas, such as ",", splits into an empty array and gives
            // null.
            if (tts == null || tts.length <= 0) {
                return values;
            }
            values = new ArrayList<String>();
            for (String tt : tts) {
                if (!TextUtils.isEmpty(tt)) {
                    tt = tt.toLowerCase();
                    values.add(tt);
                }
            }
        }

        return values;
    }

    /**
     * Each of the four config keys gets its own empty map. parsePersona needs the key to exist
     * here, because it adds counts to the map it finds under that key.
     */
    public Map<String, Map<String,Integer>> createPersonaMap(){
        Map<String, Map<String,Integer>> maps = new HashMap<String, Map<String,Integer>>();
        Map<String,Integer> cList = new HashMap<String,Integer>();
        Map<String,Integer> aList = new HashMap<String,Integer>();
        Map<String,Integer> dList = new HashMap<String,Integer>();
        Map<String,Integer> eList = new HashMap<String,Integer>();
        maps.put(TaskConfig.keys.firstKey,cList);
        maps.put(TaskConfig.keys.secondKey,dList);
        maps.put(TaskConfig.keys.thirdKey,aList);
        maps.put(TaskConfig.keys.fourthKey,eList);
        return maps;
    }



    /**
     * Adds one per occurrence of each lowercased value to the map under key. Values "A", "b" and
     * "a" give {a=2, b=1}. The map is changed in place. If the key has no map, the exception is
     * caught and logged, and maps is returned as it was.
     */
    public Map<String, Map<String,Integer>> parsePersona(Map<String, Map<String,Integer>> maps, String value,String key){
        try {
            List<String> values = AppUtils.splitList(value);
            if(values != null && values.size() > 0){
                Map<String,Integer> counts = maps.get(key);
                for(String v : values){
                    if(!TextUtils.isEmpty(v)){
                        v = v.toLowerCase();
                        if(counts.containsKey(v)){
                            Integer out = counts.get(v);
                            out += 1;
                            counts.put(v, out);
                        }else{
                            counts.put(v, 1);
                        }
                    }
                }
                maps.put(key, counts);
            }
        } catch (Exception e) {
            AdLogger.logWarn(tag + "parsePersona is error:" + e.getMessage());
        }

        return maps;
    }

}
