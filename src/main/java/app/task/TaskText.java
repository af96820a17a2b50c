/*
 * Produces user-facing task strings in the device language. localizeJson rewrites values of a JSON
 * object by looking up "@"-marked entries in a second locale JSON, with currentLanguage, jsonToMap
 * and jsonKeys as helpers. The fixed-label methods each build a map from a two-letter language
 * code to text, pick the entry for LocalUtils.getLanguage(), and fall back to an English default
 * when the code is absent or a call throws. There are no fields, so calls share no state and need
 * no order; every method is static and builds its maps anew.
 */
package app.task;

import com.common.utils.LocalUtils;


import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskText {

    /**
     * Reads the language of Locale.getDefault(); a null locale yields an empty string, which
     * localizeJson replaces with "us".
     */
    private static String currentLanguage() {
        String language = "";
        Locale local = Locale.getDefault();
        if (local != null) {
            language = local.getLanguage();
        }
        return language;
    }

    /**
     * Flattens only the top-level entries into a string map, reading each value with optString, so
     * non-string values arrive in their string form. A null object gives an empty map rather than
     * null, so the callers' null checks always pass.
     */
    private static HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json != null) {
            List<String> jsonKeys = jsonKeys(json);
            if (jsonKeys != null && jsonKeys.size() > 0) {
                for (String jsonKey : jsonKeys) {
                    if (!TextUtils.isEmpty(jsonKey)) {
                        map.put(jsonKey, json.optString(jsonKey));
                    }
                }
            }
        }
        return map;
    }

    /**
     * Collects the object's key names and skips empty ones; the cast holds because JSONObject keys
     * are strings.
     */
    private static List<String> jsonKeys(JSONObject json) {
        List<String> keyList = new ArrayList<>();
        if (json != null) {
            Iterator keys = json.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        keyList.add(key);
                    }
                }
            }
        }
        return keyList;
    }

    // Values containing "@" name a locale key: the first non-empty part is looked up in the
    // locale JSON under a key that also contains the current language, else under part + "_us".
    public static JSONObject localizeJson(String originJsonStr, String localeJsonStr) {
        // json stays null when originJsonStr is empty or fails to parse, since the constructor
        // throws before the assignment.
        JSONObject json = null;
        if (!TextUtils.isEmpty(originJsonStr)) {
            try {
                json = new JSONObject(originJsonStr);
                // With no locale text, the parsed origin object is returned unchanged.
                if (!TextUtils.isEmpty(localeJsonStr)) {
                    String currentLanguage = currentLanguage();
                    if (TextUtils.isEmpty(currentLanguage)) {
                        currentLanguage = "us";
                    }
                    // The loop below walks this snapshot, so json.put on the same keys doesn't
                    // change which keys are visited.
                    HashMap<String, String> originMap = jsonToMap(json);
                    if (originMap != null && originMap.size() > 0) {
                        // If the locale text fails to parse, the exception is thrown before any
                        // put, so the catch leaves json as the untouched parsed origin.
                        HashMap<String, String> localeMap = jsonToMap(new JSONObject(localeJsonStr));
                        if (localeMap != null && localeMap.size() > 0) {
                            Iterator<String> keyIterator = originMap.keySet().iterator();
                            // The three nested do-while loops act as filters. They advance to the
                            // next key whose name is non-empty, whose value contains "@", and
                            // whose value yields a non-empty part. Running out of keys returns
                            // json from inside the loop, which is the only normal exit from it.
                            while (true) {
                                String jsonKey;
                                String lastValue;
                                do {
                                    do {
                                        do {
                                            if (!keyIterator.hasNext()) {
                                                return json;
                                            }
                                            jsonKey = keyIterator.next();
                                        } while (TextUtils.isEmpty(jsonKey));
                                    } while (!originMap.get(jsonKey).contains("@"));
                                    // Example: "@title" splits into ["", "title"], so lastValue
                                    // becomes "title", and "a@b" gives "a". A bare "@" splits into
                                    // an empty array because trailing empty parts are dropped, so
                                    // lastValue stays empty and the key is skipped.
                                    String[] array = originMap.get(jsonKey).split("@");
                                    lastValue = "";

                                    for (String value : array) {
                                        if (!TextUtils.isEmpty(value) && !value.equals("@")) {
                                            lastValue = value;
                                            break;
                                        }
                                    }
                                } while (TextUtils.isEmpty(lastValue));

                                String target = "";

                                // Both tests are substring matches, and HashMap order is
                                // unspecified. If several locale keys contain lastValue and the
                                // language, the shortest of them is picked.
                                for (String tmpKey : localeMap.keySet()) {
                                    // The second test lowercases both sides, so with language "fr"
                                    // a key "title_FR" matches as well. Example: with lastValue
                                    // "title" and keys "title_fr" and "subtitle_fr", both qualify,
                                    // and "title_fr" wins at 8 characters.
                                    if (!TextUtils.isEmpty(tmpKey) && tmpKey.contains(lastValue) && (tmpKey.contains(currentLanguage) || tmpKey.toLowerCase().contains(currentLanguage.toLowerCase()))) {
                                        // Among keys of equal length, the first one the HashMap
                                        // yields is kept.
                                        if (TextUtils.isEmpty(target) || tmpKey.length() < target.length()) {
                                            target = tmpKey;
                                        }
                                    }
                                }

                                // With no language match, "title" falls back to the key
                                // "title_us".
                                if (TextUtils.isEmpty(target)) {
                                    target = lastValue + "_us";
                                }

                                // A missing or empty translation leaves the origin value, with its
                                // "@", in place.
                                String targetString = localeMap.get(target);
                                if (!TextUtils.isEmpty(targetString)) {
                                    json.put(jsonKey, targetString);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // After the trace is printed, the method still returns json: null if the origin
                // failed to parse, otherwise the object as it stood.
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * For "en" the English default is returned without building the map. Codes without an entry,
     * such as "it", also get the English text. If getLanguage() returns null, toLowerCase throws
     * and the catch restores the default.
     */
    public static String taskIncompleteText() {
        String incompleteTxt = "The task is not completed, please continue...";

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            if (!language.equals("en")) {
                Map<String, String> txtMap = new HashMap<>();
                txtMap.put("en", incompleteTxt);
                txtMap.put("de", "Die Aufgabe ist nicht abgeschlossen, bitte fortfahren ...");
                txtMap.put("es", "La tarea no se ha completado, por favor continúe ...");
                txtMap.put("fr", "La tâche n'est pas terminée, continuez s'il vous plaît ...");
                // Indonesian is keyed "in", the code Java's Locale has long reported for that
                // language.
                txtMap.put("in", "Tugasnya tidak selesai, tolong lanjutkan ...");
                txtMap.put("ja", "タスクが完了していない、続行してください...");
                txtMap.put("ko", "작업이 완료되지 않았습니다. 계속하십시오 ...");
                txtMap.put("pt", "A tarefa não está concluída, continue ...");
                txtMap.put("ru", "Задача не завершена, пожалуйста, продолжайте ...");
                txtMap.put("zh", "任务未完成，请继续...");
                if (!TextUtils.isEmpty(txtMap.get(language))) {
                    incompleteTxt = txtMap.get(language);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            incompleteTxt = "The task is not completed, please continue...";
        }

        return incompleteTxt;
    }

    /**
     * Follows the same pattern as taskIncompleteText: "en" skips the map, and unknown codes or an
     * exception keep the English label.
     */
    public static String taskDescriptionLabel() {
        String descTxt = "TaskBean Description:";

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            if (!language.equals("en")) {
                Map<String, String> txtMap = new HashMap<>();
                txtMap.put("en", descTxt);
                txtMap.put("de", "Aufgabenbeschreibung:");
                txtMap.put("es", "Descripción de la tarea:");
                txtMap.put("fr", "Description de la tâche:");
                txtMap.put("in", "Deskripsi Tugas:");
                txtMap.put("ja", "タスクの説明:");
                txtMap.put("ko", "작업 설명:");
                txtMap.put("pt", "Descrição da tarefa:");
                txtMap.put("ru", "Описание задания:");
                txtMap.put("zh", "任务说明:");
                if (!TextUtils.isEmpty(txtMap.get(language))) {
                    descTxt = txtMap.get(language);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            descTxt = "TaskBean Description:";
        }

        return descTxt;
    }

    /**
     * A match is returned straight from the map rather than assigned, so the only paths to the
     * English default are "en", an unknown code, or an exception.
     */
    public static String taskPictureDescriptionLabel() {
        String descTxt = "TaskBean Picture Description:";

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            if (!language.equals("en")) {
                Map<String, String> txtMap = new HashMap<>();
                txtMap.put("en", descTxt);
                txtMap.put("de", "Aufgabe Bild Beschreibung:");
                txtMap.put("es", "Tarea Imagen Descripción:");
                txtMap.put("fr", "Description de l'image de tâche:");
                txtMap.put("in", "Deskripsi Gambar Tugas:");
                txtMap.put("ja", "タスク画像の説明:");
                txtMap.put("ko", "작업 그림 설명:");
                txtMap.put("pt", "Descrição da imagem da tarefa:");
                txtMap.put("ru", "Описание задачи:");
                txtMap.put("zh", "任务图示:");

                if (!TextUtils.isEmpty(txtMap.get(language))) {
                    return txtMap.get(language);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return descTxt;
    }

    /**
     * The fallback includes taskName but no reward phrase, and is used for unknown codes or an
     * exception. Because Java string concatenation renders null as "null", a null taskName yields
     * "null" in the text.
     */
    public static String completeTaskText(String taskName, int completeReward) {
        String completeTaskTxt = "Complete TaskBean：" + taskName;

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            Map<String, String> txtMap = new HashMap<>();
            // A reward of zero or less selects texts that omit the task name entirely. Any
            // positive reward selects texts with the name and a reward phrase, and the amount
            // itself never appears. There is no "en" shortcut here, so English callers get the map
            // entry, which differs from the fallback.
            if (completeReward <= 0) {
                txtMap.put("en", "Complete TaskBean！");
                txtMap.put("de", "Vollständige Aufgabe！");
                txtMap.put("es", "Tarea completa！");
                txtMap.put("fr", "Tâche complète！");
                txtMap.put("in", "Tugas Lengkap！");
                txtMap.put("ja", "完全なタスク");
                txtMap.put("ko", "작업 완료 ！");
                txtMap.put("pt", "Tarefa completa！");
                txtMap.put("ru", "Полная задача!");
                txtMap.put("zh", "完成任务！");
            } else {
                txtMap.put("en", "Complete TaskBean：" + taskName + ",Earn rewards!");
                txtMap.put("de", "Vollständige Aufgabe：" + taskName + ",Belohnt werden");
                txtMap.put("es", "Tarea completa：" + taskName + ",Obtener recompensa!");
                txtMap.put("fr", "Tâche complète：" + taskName + ",Soyez récompensé!");
                txtMap.put("in", "Tugas Lengkap：" + taskName + ",Mendapatkan imbalan!");
                txtMap.put("ja", "完全なタスク：" + taskName + ",報酬を受ける！");
                txtMap.put("ko", "작업 완료 ：" + taskName + ",보상 받기！");
                txtMap.put("pt", "Tarefa completa：" + taskName + ",Seja recompensado！");
                txtMap.put("ru", "Полная задача：" + taskName + ",Получить вознаграждение!");
                txtMap.put("zh", "完成任务：" + taskName + ",获得奖励！");
            }

            if (!TextUtils.isEmpty(txtMap.get(language))) {
                completeTaskTxt = txtMap.get(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return completeTaskTxt;
    }

    /**
     * "en" returns the default directly. For other languages a matching entry is returned at once,
     * and unknown codes or an exception reach the English default.
     */
    public static String friendlyReminderLabel() {
        String localFriendlyReminder = "Friendly Reminder：";

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            if (!language.equals("en")) {
                Map<String, String> txtMap = new HashMap<>();
                txtMap.put("en", localFriendlyReminder);
                txtMap.put("de", "Tipps für Freundschaft:");
                txtMap.put("es", "Consejos para la amistad:");
                txtMap.put("fr", "Conseils pour l'amitié:");
                txtMap.put("in", "Tips untuk pertemanan:");
                txtMap.put("ja", "友情のためのヒント:");
                txtMap.put("ko", "우정을위한 팁:");
                txtMap.put("pt", "Dicas para amizade:");
                txtMap.put("ru", "Советы для дружбы:");
                txtMap.put("zh", "友情提示:");
                if (!TextUtils.isEmpty(txtMap.get(language))) {
                    return txtMap.get(language);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localFriendlyReminder;
    }

    /**
     * The map is built for every language, including "en", whose entry equals the default; only an
     * unknown code or an exception reaches the final return.
     */
    public static String gotItText() {
        String gotItText = "Got it!";

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            Map<String, String> txtMap = new HashMap<>();
            txtMap.put("en", gotItText);
            txtMap.put("de", "Kenne es!");
            txtMap.put("es", "Lo sabes!");
            txtMap.put("fr", "Le savoir!");
            txtMap.put("in", "Tahu itu!");
            txtMap.put("ja", "それを知る!");
            txtMap.put("ko", "그것을 아십시오!");
            txtMap.put("pt", "Conheça!");
            txtMap.put("ru", "Знать это!");
            txtMap.put("zh", "知道了！");

            if (!TextUtils.isEmpty(txtMap.get(language))) {
                return txtMap.get(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
            gotItText = "Got it!";
        }

        return gotItText;
    }

    /**
     * "en" skips the map, so English callers get this default text rather than the map's "en"
     * entry, which is capitalised differently.
     */
    public static String congratulationsRewardsLabel() {
        String congratulationsText = "Congratulations Earn rewards:";

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            if (!language.equals("en")) {
                Map<String, String> txtMap = new HashMap<>();
                txtMap.put("en", "Congratulations Earn Rewards:");
                txtMap.put("de", "Herzlichen Glückwunsch Belohnt Werden:");
                txtMap.put("es", "Enhorabuena Obtener Recompensa:");
                txtMap.put("fr", "Félicitations Soyez Récompensé:");
                txtMap.put("in", "Selamat Mendapatkan Imbalan:");
                txtMap.put("ja", "おめでとう 報酬を受ける:");
                txtMap.put("ko", "축하해. 보상 받기:");
                txtMap.put("pt", "Parabéns Seja Recompensado:");
                txtMap.put("ru", "поздравление Получить вознаграждение!");
                txtMap.put("zh", "恭喜获得奖励:");
                if (!TextUtils.isEmpty(txtMap.get(language))) {
                    return txtMap.get(language);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return congratulationsText;
    }

    /**
     * The map is consulted for "en" too, so English callers receive "Copy successful" without the
     * "!", which appears only on the fallback for unknown codes or an exception.
     */
    public static String copySuccessText() {
        String copySuccessText = "Copy successful!";

        try {
            String language = LocalUtils.getLanguage().toLowerCase();
            Map<String, String> txtMap = new HashMap<>();
            txtMap.put("en", "Copy successful");
            txtMap.put("de", "Kopieren erfolgreich");
            txtMap.put("es", "Copiar con éxito");
            txtMap.put("fr", "Copie réussie");
            txtMap.put("in", "Salin berhasil");
            txtMap.put("ja", "コピー成功");
            txtMap.put("ko", "복사 성공");
            txtMap.put("pt", "Copiar bem sucedido");
            txtMap.put("ru", "Копировать успешно");
            txtMap.put("zh", "复制成功");

            if (!TextUtils.isEmpty(txtMap.get(language))) {
                return txtMap.get(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
            copySuccessText = "Copy successful!";
        }

        return copySuccessText;
    }
}
