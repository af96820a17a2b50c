/*
 * Orders tasks by weight, highest first, by comparing the second bean's weight with the first's.
 */
package app.task;

import java.util.Comparator;

final class TaskWeightComparator implements Comparator<TaskBean> {
	@Override
	public int compare(final TaskBean a, final TaskBean b) {
		return compareByWeight(a, b);
	}

	public int compareByWeight(TaskBean bean1, TaskBean bean2) {
		// The swapped operands reverse natural order: comparing a weight-5 task with a weight-2
		// task returns a negative value, so the weight-5 task sorts first.
		return bean2.getWeight().compareTo(bean1.getWeight()); 
	}
}
