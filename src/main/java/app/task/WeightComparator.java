/*
 * Sorts tasks by descending weight, comparing b with a, so weight 5 comes before 3.
 */
package app.task;

import java.util.Comparator;

/**
 * 任务根据权重排序
 */
final class WeightComparator implements Comparator<TaskBean> {

    public int compare(TaskBean a, TaskBean b) {
        return compareWeight(a, b);
    }

	public int compareWeight(TaskBean a,TaskBean b) {
		return b.getWeight().compareTo(a.getWeight());
	}
}
