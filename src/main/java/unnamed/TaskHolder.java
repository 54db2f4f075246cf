/*
 * Holds a Runnable and a TaskQueue handler together with the ThreadPool that owns them.
 */
package unnamed;

class TaskHolder
{
  Runnable runnable;
  TaskQueue handler;
  private final ThreadPool owner;

  TaskHolder(ThreadPool owner) {
    this.owner = owner;
  }
}
