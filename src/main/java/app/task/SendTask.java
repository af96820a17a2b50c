/*
 * Runs on LogSender's pool: it uploads the prebuilt group under the token that send passed in as
 * topic, then calls onSuccess or onFailure on that pool thread with the same batch list. Only a
 * LogException leads to onFailure.
 */
package app.task;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uploads its batch's group and reports the outcome with the same list of logs.
 */
final class SendTask implements Runnable {

    final String topic;
    final LogSender.SendCallback callback;
    final CopyOnWriteArrayList logs ;
    final LogGroup group;

    SendTask(String topic, LogSender.SendCallback callback, CopyOnWriteArrayList logs, LogGroup group) {
        this.topic = topic;
        this.callback = callback;
        this.logs = logs;
        this.group = group;
    }

    @Override
    public void run() {
        try {
            LogSender.client.putLogs(group,topic);
            AdLogger.log("Statistics LogApiClient sendToAli ok => " + topic);
            callback.onSuccess(logs);
        } catch (LogException e) {
            e.printStackTrace();
            AdLogger.log("Statistics LogApiClient sendToAli LogException: " + e.GetErrorCode());
            callback.onFailure(logs);
        }
    }
}
