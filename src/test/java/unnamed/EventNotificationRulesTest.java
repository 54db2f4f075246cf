/*
 * Checks the notifier settings rules and the SMTP conversation of SmtpMailer. A NotifierSettings
 * must survive being written to its semicolon-separated config string and read back. It must give
 * a mail sink only when it is enabled and has both a server and a recipient address. The mail
 * tests bind port 25 on loopback and start a one-connection responder thread through serve. They
 * then call sendMail on the test thread and check the lines the responder recorded. If the port
 * cannot be bound, the test is skipped instead of failed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

/**
 * The rules Event Notification rests on: the settings kept in flash:syslog.conf and the mail
 * conversation of SmtpMailer with a mail host on this machine.
 */
public class EventNotificationRulesTest {

    @Test
    public void settingsSurviveTheConfigString() {
        // The settings are parsed from a string, written back with toConfigString and parsed
        // again, so only values that round-trip pass the assertions.
        NotifierSettings written = new NotifierSettings("server=127.0.0.1;enabled=true;raddress=cms@example.org;interval=5;");
        NotifierSettings read = new NotifierSettings(written.toConfigString());
        assertEquals("127.0.0.1", read.getServer());
        assertEquals("cms@example.org", read.getRaddress());
        assertTrue(read.isEnabled());
        assertNotNull(read.getSink());
    }

    @Test
    public void settingsFirstMadeInTheWindowGiveTheMailSink() {
        NotifierSettings made = new NotifierSettings();
        made.setServer("127.0.0.1");
        made.setRaddress("cms@example.org");
        // Both addresses are set but the sink stays null, because enabled is still false on a
        // freshly made instance.
        assertNull(made.getSink());
        made.setEnabled(true);
        assertNotNull(made.getSink());
    }

    @Test
    public void noSinkWhileDisabledOrWithoutAddresses() {
        // Each of these three strings leaves out exactly one requirement (enabled, server or
        // raddress), and each must give no sink.
        assertNull(new NotifierSettings("server=127.0.0.1;enabled=false;raddress=cms@example.org;").getSink());
        assertNull(new NotifierSettings("enabled=true;raddress=cms@example.org;").getSink());
        assertNull(new NotifierSettings("server=127.0.0.1;enabled=true;").getSink());
        // Only the literal true enables: "yes" is read as false even though server and raddress
        // are present.
        assertFalse(new NotifierSettings("enabled=yes;server=h;raddress=a;").isEnabled());
    }

    @Test
    public void mailIsSentWithCrLfLines() throws Exception {
        final ServerSocket server = openPort25();
        final List lines = new ArrayList();
        Thread sink = serve(server, "220 sink ready", lines);
        // As the assertions below show, the second argument ends up in RCPT TO and the third in
        // MAIL FROM.
        new SmtpMailer().sendMail("127.0.0.1", "admin@example.org", "cms@example.org", "Severity 2", "Device: Switch");
        // The wait is bounded at five seconds, so a conversation that stalls ends the wait instead
        // of hanging the test; closing the server socket then releases the port for the next test.
        sink.join(5000);
        server.close();
        // Each line is recorded with its CR stripped, and a bare LF outside DATA stops the
        // responder. A recorded QUIT therefore also shows that every command before it ended in CR
        // LF.
        assertTrue(lines.contains("HELO 127.0.0.1"));
        assertTrue(lines.contains("MAIL FROM: cms@example.org"));
        assertTrue(lines.contains("RCPT TO: admin@example.org"));
        assertTrue(lines.contains("Device: Switch"));
        assertTrue(lines.contains("QUIT"));
    }

    @Test
    public void aRefusingMailHostIsAProtocolError() throws Exception {
        ServerSocket server = openPort25();
        Thread sink = serve(server, "554 no service", new ArrayList());
        try {
            new SmtpMailer().sendMail("127.0.0.1", "admin@example.org", "cms@example.org", "s", "b");
            fail("a 554 greeting must not be taken for a mail host");
        } catch (ProtocolException e) {
            // The responder's greeting is "554 no service", so the exception message is expected
            // to start with the refusing reply code.
            assertTrue(e.getMessage().startsWith("554"));
        } finally {
            // SmtpMailer leaves the connection open after a refusal, so the sink is not waited for.
            server.close();
        }
    }

    private static ServerSocket openPort25() {
        try {
            // The backlog is 5 and the socket is bound to loopback only, so nothing off this
            // machine can connect to it.
            return new ServerSocket(25, 5, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            // assumeNoException throws, which marks the test as skipped, so the null return is
            // never reached by a caller.
            Assume.assumeNoException("port 25 of this machine is taken", e);
            return null;
        }
    }

    /** Answers one SMTP conversation and records the lines the client sent (commands must end in CR LF). */
    private static Thread serve(final ServerSocket server, final String greeting, final List lines) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Socket s = server.accept();
                    OutputStream out = s.getOutputStream();
                    // Input is read one character at a time instead of with readLine, because
                    // readLine would accept a bare LF and hide whether the client sent CR LF.
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                    out.write((greeting + "\r\n").getBytes("US-ASCII"));
                    out.flush();
                    boolean data = false;
                    StringBuilder line = new StringBuilder();
                    int c;
                    // The loop ends when the client closes the stream, when a line ends in a bare
                    // LF outside DATA, or when QUIT arrives.
                    while ((c = in.read()) != -1) {
                        if (c != '\n') {
                            line.append((char) c);
                            continue;
                        }
                        // For example, "QUIT\r" followed by LF has crlf true and is stored as
                        // "QUIT"; "QUIT" followed by LF alone has crlf false.
                        boolean crlf = line.length() > 0 && line.charAt(line.length() - 1) == '\r';
                        // Inside DATA a bare LF is tolerated and the line is still recorded;
                        // outside DATA it ends the conversation, so later commands go unrecorded
                        // and the test's contains checks fail.
                        if (!crlf && !data)
                            break;
                        // One character is cut only when the line ended in CR, which gives the
                        // text without its terminator.
                        String l = line.substring(0, line.length() - (crlf ? 1 : 0));
                        line.setLength(0);
                        lines.add(l);
                        String reply = null;
                        if (data) {
                            // A line holding only a dot ends the message body and gets the 250
                            // reply; body lines get no reply.
                            if (l.equals(".")) {
                                data = false;
                                reply = "250 queued";
                            }
                        } else if (l.equals("DATA")) {
                            data = true;
                            reply = "354 go on";
                        } else if (l.equals("QUIT")) {
                            // QUIT is recorded but never answered, and the socket is closed
                            // straight away.
                            break;
                        } else {
                            reply = "250 ok";
                        }
                        if (reply != null) {
                            out.write((reply + "\r\n").getBytes("US-ASCII"));
                            out.flush();
                        }
                    }
                    s.close();
                } catch (IOException e) {
                    // the client closed or the test ended
                }
            }
        };
        // The thread is a daemon, so it cannot keep the JVM alive when the client never connects
        // or never finishes.
        t.setDaemon(true);
        t.start();
        return t;
    }
}
