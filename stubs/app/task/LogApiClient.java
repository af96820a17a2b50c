package app.task;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the log service's client: it is not the vendor's client. putLogs posts the group's
 * JSON (LogGroup.toJsonString) to http://&lt;endpoint&gt;/logstores/&lt;logStore&gt;?project=&lt;project&gt;
 * and waits for the answer. The access keys are kept, and no request is signed.
 */
public class LogApiClient {
    private final String endpoint;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String project;

    public LogApiClient(String endpoint, String accessKeyId, String accessKeySecret, String project) {
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.project = project;
    }

    /** Throws LogException when the service can't be reached or doesn't answer 200. */
    public void putLogs(LogGroup group, String logStore) throws LogException {
        try {
            URL url = new URL("http://" + endpoint + "/logstores/" + logStore + "?project=" + project);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(group.toJsonString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status != 200) {
                throw new LogException(String.valueOf(status), "log service answered " + status, "");
            }
        } catch (IOException e) {
            throw new LogException("NetworkError", e.toString(), e, "");
        }
    }
}
