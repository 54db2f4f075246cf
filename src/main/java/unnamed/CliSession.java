package unnamed;

/**
 * This interface represents a CliSession through the Device.
 *
 */

public interface CliSession {

  /**
   * Executes the commands and places the output into the given Output.
   * @param cmds threads holding the commands to execute
   * @param o output that receives the results
   * @throws ConfigException
   */
  void addCommandRecords(Thread[] cmds, Output o) throws ConfigException;

  /**
   * Executes the commands.
   * @param cmds threads holding the commands to execute
   * @throws ConfigException
   */
  void removeCommandRecords(Thread[] cmds) throws ConfigException;

  /**
   * Gets the Output of the commands held by the given thread.
   * @param t The Thread that holds the commands.
   * @return Output interface for the commands of the thread.
   * @throws ConfigException
   */
  Output getCommandRecord(Thread t) throws ConfigException;

  /**
   * Sends one command (or several joined with "*") and returns the output tables.
   */
  String[] executeCommand(String command);

  String[][] executeCommands(String commands);

  /**
   * Escapes a CLI word for the request path, e.g. "a b/c" gives "a%20b%5c/c".
   */
  static String encodeUrlPath(String word) {
    return PasswordCliSession.encodeUrlPath(word);
  }

}
