/*
 * Runnable that passes its ConfigStatusTask to ConfigStatusTask.runPending when run.
 */
package unnamed;

class SaveTask implements Runnable {
    private final ConfigStatusTask target;

    SaveTask(ConfigStatusTask task) {
        target = task;
    }

    public void run() {
        ConfigStatusTask.runPending(target);
    }
}
