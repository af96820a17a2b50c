package app.task;

/**
 * ConfigLoadTask 是一个用于异步加载 CSV 配置文件的任务类，implements Runnable 使其能够被线程池调度。
 * 通过 CsvConfigLoader 实例调用其 loadEntries 方法，实现异步加载逻辑。
 */
class ConfigLoadTask implements Runnable {
    // 对 CsvConfigLoader 实例的引用，在 run 中使用
    final CsvConfigLoader loader;

    /**
     * 构造函数，初始化 ConfigLoadTask 实例。
     * @param loader CsvConfigLoader 实例，用于调用其加载逻辑
     */
    ConfigLoadTask(CsvConfigLoader loader) {
        // 存储传入的 CsvConfigLoader 实例
        this.loader = loader;
    }

    /**
     * 重写 Runnable 接口的 run 方法，定义任务的执行逻辑。
     * 调用 CsvConfigLoader 实例的 loadEntries 方法加载 CSV 文件。
     */
    @Override
    public void run() {
        // 调用 CsvConfigLoader 实例的 loadEntries 方法加载文件
        loader.loadEntries();
    }
}
