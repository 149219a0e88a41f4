/*
 * Stand-in for the file host (HttpGlobal.baseFileHost): the images, voice files and placeholder apk
 * that the data file names, from standin/files.
 */
package standin;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileHostServer extends StandInServer {
    private final Map<String, Integer> served = new ConcurrentHashMap<>();

    /**
     * How many times a file was served since the start.
     */
    public int served(String path) {
        return served.getOrDefault(path, 0);
    }

    @Override
    protected void handle(Request request) throws Exception {
        String path = request.path.substring(1);
        InputStream in = path.contains("..") ? null : FileHostServer.class.getResourceAsStream("/standin/files/" + path);
        if (in == null) {
            request.send(404, "text/plain", new byte[0]);
            return;
        }
        served.merge(path, 1, Integer::sum);
        request.send(200, path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav"
                : "application/octet-stream", StandIn.read(in));
    }
}
