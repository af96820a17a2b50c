package app.task;

import java.io.Serializable;

/**
 * Whom a task is offered to (its "user_strategy"): a rule condition and the persona's tags,
 * categories, ages and keywords that TaskFilter2 checks.
 */
public class TaskTacticsBean implements Serializable {
    private String condition, age, sex, tags, key_words, ban_tags, exist_tags, category;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getKey_words() {
        return key_words;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

    public String getBan_tags() {
        return ban_tags;
    }

    public void setBan_tags(String ban_tags) {
        this.ban_tags = ban_tags;
    }

    public String getExist_tags() {
        return exist_tags;
    }

    public void setExist_tags(String exist_tags) {
        this.exist_tags = exist_tags;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
