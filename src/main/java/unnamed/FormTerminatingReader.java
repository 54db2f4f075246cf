package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Reads one HTML form at a time and reports end of stream at "</FORM>". After that it moves to the
 * next "<HTML>" page and skips its header, so the next read continues with that page's form.
 */
public class FormTerminatingReader extends Reader {
  private BufferedReader reader;
  final String formEndTag = "</FORM>";
  // a buffer for reading strings that have the same length as formEndTag
  private char[] tagBuffer = new char[formEndTag.length()];
  private int tokenCount;
  
  public FormTerminatingReader(String protocol, String host, int port, String url) throws IOException {
    // Counts the '*'-separated parts of the url; this count is stored only for the caller.
    tokenCount = new StringTokenizer(url, "*").countTokens();
    reader = new BufferedReader(new InputStreamReader(
                    new URL(protocol, host, port, url).openStream()), 4096);
    skipFormHeader();
  }

  public FormTerminatingReader(Reader reader) throws IOException {
    this.reader = new BufferedReader(reader, 4096);
    skipFormHeader();
  }
  
  void skipFormHeader() throws IOException {
    // skip the header up to the first '">' sequence and the line break
    // that directly follows it.
    int c;
    // Stops right after the first '"' followed by '>'. A '"' followed by any other character loses
    // that second character.
    while ((c = reader.read()) != -1) {
      if (c == '"') {
        if ((c = reader.read()) == '>') {
          break;
        }
      }
    }
    // The 2-character mark covers the "\r\n" lookahead; reset undoes the read if no line break
    // follows.
    reader.mark(2);
    c = reader.read();
    if (c == '\n') {
      return;
    } else if (c == '\r') {
      if ((c = reader.read()) == '\n') {
        return;
      }
    }
    // not a line break: put the characters back.
    reader.reset();
  }
  
  public int read() throws IOException {
    /* See if we're at the end of the form */
    int c;
    // A '<' is checked against the full tag; every other character is passed through unchanged.
    if ((c = reader.read()) == '<' && atFormEnd()) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.indexOf("<HTML>") >= 0) {
          skipFormHeader();
          break;
        }
      }
      return -1;
    }
    return c;
  }
  
  boolean atFormEnd() throws IOException {
    // Mark the position so the peeked characters can be unread
    reader.mark(10);
    // Read formEndTag - 1 chars that follow the current '<' character
    char[] cBuff = new char[formEndTag.length() - 1];
    reader.read(cBuff, 0, cBuff.length); 
    String s = String.valueOf(cBuff);
    reader.reset();
    // Compares without case against "/FORM>", the tag minus its leading '<'.
    if (s.regionMatches(true, 0, formEndTag, 1, s.length())) {
      return true;
    } else {
      return false;
    }
  }

  public int read(char[] cBuf, int off, int len) throws IOException {
    int c = reader.read(cBuf, off, len);
    /* scan the buffer to see if there is a "</FORM>" tag */
    int i = 0;
    // The scan runs over all of cBuf rather than just off..off+c, so data left in the buffer from
    // an earlier call can match.
    for (i = 0; c > 0 && i < cBuf.length; ++i) {
      if (cBuf[i] == '<') {
        if (cBuf.length - i >= formEndTag.length()) {
          // There is enough room in this buffer to check
          // for a complete form end tag.
          System.arraycopy(cBuf, i, tagBuffer, 0, formEndTag.length());
          if (formEndTag.equalsIgnoreCase(String.valueOf(tagBuffer))) {
            String line;
            while ((line = reader.readLine()) != null) {
              if (line.indexOf("<HTML>") >= 0) {
                skipFormHeader();
                break;
              }
            }
            return i;     	// return the i characters that precede the '<'
          }
        } else {
          // When the tag would cross the end of the buffer, the missing characters are peeked from
          // the reader and put back with reset.
          int tempLength = formEndTag.length() - (cBuf.length - i);
          System.arraycopy(cBuf, i, tagBuffer, 0, cBuf.length - i);
          reader.mark(10);
          reader.read(tagBuffer, cBuf.length - i, tempLength);
          reader.reset();
          if (formEndTag.equalsIgnoreCase(String.valueOf(tagBuffer))) {
            String line;
            while ((line = reader.readLine()) != null) {
              if (line.indexOf("<HTML>") >= 0) {
                skipFormHeader();
                break;
              }
            }
            return i; 		// return the i characters that precede the '<'
            }
          }
        }
    }
    return c;
  }
  
  public int read(char[] cBuf) throws IOException {
    return read(cBuf, 0, cBuf.length);
  }
  
  public String readLineBeforeForm() throws IOException {
    String line = reader.readLine();
    if (line == null) {
      return line;
    }
    // The match here is case-sensitive, unlike read(). Text before the tag is returned, and a line
    // with nothing before the tag gives null.
    int pos = line.indexOf("</FORM>");
    if (pos >= 0) {
      String line2;
      while ((line2 = reader.readLine()) != null) {
        if (line2.indexOf("<HTML>") >= 0) {
          skipFormHeader();
          break;
        }
      }
      line = line.substring(0, pos);
      if (line.length() == 0) {
        return null;
      }
    }
    return line;
  }

  public void close() throws IOException {
    reader.close();
  }
  
  protected void finalize() throws Throwable {
    close();
  }

  public int getTokenCount() {
    return tokenCount;
  }
}
