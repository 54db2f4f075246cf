/*
 * Turns command text into a list of NtpServer objects, one per line and in line order. Each line
 * holds two leading keywords, the server address, then options: "version" and "key" take a value,
 * and "prefer" stands alone. For example "a b host key 5 prefer" yields address host, key 5,
 * prefer true and the default version 3.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class NtpServer {
  public String address;
  public int version = 3;
  public long key = 0;
  public boolean prefer;
  
  private NtpServer() {
  }
  
  public static List parseServers(String s) throws CliException {
    List servers = new ArrayList();
    LineNumberReader reader = null;
    String line;
    NtpServer server;
    try {
      reader = new LineNumberReader(new StringReader(s));
      while ((line = reader.readLine()) != null) {
        server = new NtpServer();
        StringTokenizer tok = new StringTokenizer(line);
        tok.nextToken();              // skip the first keyword
        tok.nextToken();              // skip the second keyword
        server.address = tok.nextToken();
        // Any option other than the three known ones is taken to have one value, which is skipped;
        // an unknown option ending the line throws NoSuchElementException, which becomes a
        // CliException.
        while (tok.hasMoreTokens()) {
          String cmd = tok.nextToken();
          if (cmd.equals("version")) {
            server.version = Integer.parseInt(tok.nextToken());
          } else if (cmd.equals("key")) {
            server.key = Long.parseLong(tok.nextToken());
          } else if (cmd.equals("prefer")) {
            server.prefer = true;
          } else {
            tok.nextToken();      // skip cmd's value
          }
        }
        servers.add(server);
      }
      // Empty input gives an empty list, but a blank line fails at the first nextToken call.
      return servers;
    } catch (IOException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    } catch (NumberFormatException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    } catch (NoSuchElementException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    }
  }
    
}
