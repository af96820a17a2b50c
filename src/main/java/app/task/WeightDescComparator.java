package app.task;

import java.util.Comparator;

class WeightDescComparator implements Comparator {

    final TaskPoolManager owner;

    WeightDescComparator(TaskPoolManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Task task1 = (Task) o1;
        Task task2 = (Task) o2;
        return compareWeightDesc(task1, task2);
    }

    /**
     * Highest weight first. Swapping the operands, rather than negating the result, reverses the
     * order.
     */
    public int compareWeightDesc(Task task1, Task task2) {
        return task2.getWeight().compareTo(task1.getWeight());
    }
}
