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
  void execute(Thread[] cmds, Output o) throws ConfigException;

  /**
   * Executes the commands.
   * @param cmds threads holding the commands to execute
   * @throws ConfigException
   */
  void execute(Thread[] cmds) throws ConfigException;

  /**
   * Gets the Output of the commands held by the given thread.
   * @param t The Thread that holds the commands.
   * @return Output interface for the commands of the thread.
   * @throws ConfigException
   */
  Output getOutput(Thread t) throws ConfigException;

}
