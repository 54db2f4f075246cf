/*
 * Fetches fresh content from the cache's source and stores it. It reschedules itself through
 * restartTimer while the cache has a timer; with no timer it runs once.
 */
package unnamed;

/**
 * A repeatable task that posts content to an ExpiringCache
 */

final class CacheRefreshTask implements Runnable {
    private final ExpiringCache controller;

    CacheRefreshTask(ExpiringCache controller) {
        this.controller = controller;
    }

    public void run() {
        CalendarHolder content = controller.source.getOutcome();

        controller.addEntry(content);

        /*
         * Repeat if the ExpiringCache has a timer.
         */

        if (controller.timer != null) controller.restartTimer();
    }
}
