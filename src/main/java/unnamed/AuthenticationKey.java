/*
 * Parses multi-line command text into AuthenticationKey objects, one per distinct key number,
 * using a map keyed by that number so that "authentication-key" and "trusted-key" lines for the
 * same number meet on one object. Lines whose second word is neither type are ignored, and I/O,
 * number and missing-token errors are all rethrown as CliException.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class AuthenticationKey {
  public int keyId = -1;
  public boolean trusted;
  
  private AuthenticationKey() {
  }
  
  public static List parseKeys(String s) throws CliException {
    Map keys = new HashMap();
    AuthenticationKey key;
    LineNumberReader reader = null;
    String line;
    try {
      reader = new LineNumberReader(new StringReader(s));
      while ((line = reader.readLine()) != null) {
        StringTokenizer tok = new StringTokenizer(line);
        // Every line needs at least two tokens, so a blank or one-word line throws
        // NoSuchElementException and fails the whole parse.
        tok.nextToken();              // skip the command keyword
        String type = tok.nextToken();
        if (type.equals("authentication-key")) {
          key = new AuthenticationKey();
          key.keyId = Integer.parseInt(tok.nextToken());
          keys.put(new Integer(key.keyId), key);
        } else if (type.equals("trusted-key")) {
          int keyId = Integer.parseInt(tok.nextToken());
          key = (AuthenticationKey) keys.get(new Integer(keyId));
          // A trusted-key line may name a number that no authentication-key line has created yet;
          // the key is made here, so a trusted-only number still appears in the result.
          if (key == null) {
            key = new AuthenticationKey();
            key.keyId = keyId;
            keys.put(new Integer(key.keyId), key);
          }
          key.trusted = true;
        }
      }
    } catch (IOException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    } catch (NumberFormatException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    } catch (NoSuchElementException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    }
    // The list follows HashMap iteration order, not the order of the input lines; empty input
    // gives an empty list.
    return new ArrayList(keys.values());
  }
    
}
