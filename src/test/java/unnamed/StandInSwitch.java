/*
 * Starts standin.SwitchStandIn once per JVM on a free loopback port and hands that port to every
 * caller, waiting until the port accepts connections.
 */
package unnamed;

import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the stand-in switch once per test run on a free port of 127.0.0.1.
 */
final class StandInSwitch {

    /**
     * -1 means not started yet.
     */
    private static int port = -1;

    static synchronized int port() throws Exception {
        if (port == -1) {
            // Binding port 0 lets the system pick a free port, which is read and released before
            // it is passed to the switch.
            ServerSocket probe = new ServerSocket(0);
            final int p = probe.getLocalPort();
            probe.close();
            Thread t = new Thread() {
                public void run() {
                    try {
                        standin.SwitchStandIn.main(new String[] { String.valueOf(p) });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Daemon, so the server thread does not keep the JVM alive after the tests end.
            t.setDaemon(true);
            t.start();
            // Up to 100 connect attempts at 50 ms, about 5 s; the port is stored even if none of
            // them succeeds.
            for (int i = 0; i < 100; i++) {
                try {
                    new Socket("127.0.0.1", p).close();
                    break;
                } catch (Exception notYet) {
                    Thread.sleep(50);
                }
            }
            port = p;
        }
        return port;
    }
}
