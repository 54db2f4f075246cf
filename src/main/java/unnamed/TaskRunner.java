package unnamed;

/**
 * Runs a task and reports its result
 */
class TaskRunner implements Runnable {
  
  private ResultCallback callback;
  private Object argument;
  private final PageBase task;
  
  TaskRunner(PageBase task, ResultCallback callback, Object argument) {
    this.task = task;
    this.callback = callback;
    this.argument = argument;
  }
  
  /**
   * Runs the task and passes the result to the callback
   */
  public void run() {
    boolean result = false;
    try {
      // If the task is not ready, the callback still runs in finally, with false.
      if (!task.isEditing()) return;
      result = task.validate();
    }
    catch (Exception error) {
      // Exceptions with no message are reported by their class name.
      String errStr = error.getMessage() == null ? error.getClass().getName() : error.getMessage();
      task.showError(errStr);
      error.printStackTrace();
    }
    finally {
      callback.onResult(result, argument);
    }
  }

  
}
