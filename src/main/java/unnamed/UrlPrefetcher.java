/*
 * Requests a URL on its own thread, so HttpCliEngine callers can return without waiting. run opens
 * the stream and leaves the response unread. An IOException is logged through HttpCliEngine's
 * shared static logger.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Opens a URL on a background thread without waiting for the result.
 */
class UrlPrefetcher extends Thread {

    String protocol;
    String host;
    int port;
    String path;
    private final HttpCliEngine owner;

    public UrlPrefetcher(HttpCliEngine owner, String protocol, String host, int port, String path) {
        this.owner = owner;
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.path = path;
    }

    public void run() {
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(new URL(protocol, host, port, path).openStream()), 1024);
        } catch (IOException ex) {
            HttpCliEngine.logger.emit(ex.getMessage());
        }
    }


}
