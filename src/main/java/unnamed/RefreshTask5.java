package unnamed;

/**
 * A repeatable task that posts content to an ExpiringCache
 */

final class RefreshTask5 implements Runnable {
    private final ExpiringCache controller;

    RefreshTask5(ExpiringCache controller) {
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
