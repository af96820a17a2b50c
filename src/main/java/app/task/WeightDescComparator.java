/*
 * Orders tasks by boxed weight, heaviest first. limitTaskCount uses it to keep the top tasks. A
 * null weight throws.
 */
package app.task;

import java.util.Comparator;

class WeightDescComparator implements Comparator {

    final TaskPoolManager owner;

    WeightDescComparator(TaskPoolManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        TaskBean task1 = (TaskBean) o1;
        TaskBean task2 = (TaskBean) o2;
        return compareWeightDesc(task1, task2);
    }

    public int compareWeightDesc(TaskBean task1, TaskBean task2) {
        return task2.getWeight().compareTo(task1.getWeight());
    }
}
