package app.task;

/**
 * Marker interface with no methods.
 */
public interface TaskCallback
{
}
