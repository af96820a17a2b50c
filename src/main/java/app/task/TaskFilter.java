/*
 * Task filter whose accept method returns true for every bean, null included.
 */
package app.task;

public class TaskFilter
{
    public boolean accept(TaskBean bean)
    {
        return true;
    }

}
