/*
 * Wraps one SwProgressTracker so that running this Runnable passes that tracker to the owning
 * SwUpgradeTask's processTask.
 */
package unnamed;

class DeferredRunnable implements Runnable {
   private final SwProgressTracker task;
   private final SwUpgradeTask owner;

   DeferredRunnable(SwUpgradeTask owner, SwProgressTracker task) {
      this.owner = owner;
      this.task = task;
   }

   public void run() {
      this.owner.processTask(this.task);
   }
}
