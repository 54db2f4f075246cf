package unnamed;

/**
 * Returns a task
 */
public interface TaskFactory {
  
  /**
   * Returns a task for a given action
   * @param action The action to execute
   * @return A task suitable for executing the given action
   */
  PageBase createTask(LabeledButton action);
  
}
