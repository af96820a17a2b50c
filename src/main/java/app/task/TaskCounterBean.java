/*
 * Plain holder for a name and four maps from string keys to integer counts, with no logic of its
 * own. The getters return the stored map references, so a caller that mutates a returned map
 * changes this bean; the name can be set but this class offers no getter for it.
 */
package app.task;

import java.util.Map;

public class TaskCounterBean {
    private String name;
    private Map<String, Integer> firstCounts;
    private Map<String, Integer> secondCounts;
    private Map<String, Integer> thirdCounts;
    private Map<String, Integer> fourthCounts;

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Integer> getFirstCounts() {
        return firstCounts;
    }

    public void setFirstCounts(Map<String, Integer> firstCounts) {
        this.firstCounts = firstCounts;
    }

    public Map<String, Integer> getSecondCounts() {
        return secondCounts;
    }

    public void setSecondCounts(Map<String, Integer> secondCounts) {
        this.secondCounts = secondCounts;
    }

    public Map<String, Integer> getThirdCounts() {
        return thirdCounts;
    }

    public void setThirdCounts(Map<String, Integer> thirdCounts) {
        this.thirdCounts = thirdCounts;
    }

    public Map<String, Integer> getFourthCounts() {
        return fourthCounts;
    }

    public void setFourthCounts(Map<String, Integer> fourthCounts) {
        this.fourthCounts = fourthCounts;
    }
}
