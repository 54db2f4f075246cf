package unnamed;

import java.util.List;

/**
 * This interface represents the output from one CliSession. It
 * contains both errors and output lines and a status byte.
 */

public interface Output {

  public void print(String s);

  public void write(Command cmd);

  /**
   * Lines, errors and warnings are returned as raw lists.
   */
  public List getLines();

  public List getErrors();

  public List getWarnings();

  public List getCommands();

  public List buildConfig();

  public byte getStatus();

  public void setStatus(byte s);

}
