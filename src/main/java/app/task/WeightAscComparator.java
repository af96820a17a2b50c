/*
 * Orders tasks by boxed weight, lightest first. limitTaskCount uses it before removing the
 * lightest tasks from the front. A null weight throws.
 */
package app.task;

import java.util.Comparator;

class WeightAscComparator implements Comparator {

    final TaskPoolManager owner;

    WeightAscComparator(TaskPoolManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        TaskBean task1 = (TaskBean) o1;
        TaskBean task2 = (TaskBean) o2;
        return compareWeight(task1, task2);
    }

    public int compareWeight(TaskBean task1, TaskBean task2) {
        return task1.getWeight().compareTo(task2.getWeight());
    }
}
