/*
 * Appends text to the file at logPath, opening it in append mode and closing it on every call so
 * each entry is written out before returning. logBlock wraps its text between "BOCO {" and "}
 * EOCO" marker lines, and any IOException is silently dropped.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {
  private static String logPath;
  public static boolean enabled = false;
  
  public void log(String line) {
    try {
      BufferedWriter bw = new BufferedWriter(new FileWriter(logPath, true));
      bw.write(line);
      bw.newLine();
      bw.close();
    } catch (IOException e) {
      // logging failures are ignored
    }
  }
  
  public void logBlock(String block) {
    try {
      BufferedWriter bw = new BufferedWriter(new FileWriter(logPath, true));
      bw.write("BOCO {");
      bw.newLine();
      bw.write(block);
      bw.newLine();
      bw.write("} EOCO");
      bw.newLine();
      bw.close();
    } catch (IOException e) {
      // logging failures are ignored
    }
  }
}
