/*
 * Background loop that fetches port summaries from the current switch of an LRE upgrade page and
 * pushes them into the page's upgrade table rows, for as long as the page keeps reporting changes.
 * The page's changed flag works as a handshake. The page sets the flag, each pass clears it, and
 * the loop ends after a pass in which the flag was not set again. The loop then clears the page's
 * upgrade-queued flag. The switch is read once at the start, so a switch chosen later does not
 * reach a running task.
 */
package unnamed;

import java.util.Iterator;

class LreUpgradePollTask implements Runnable
{
    private final LreUpgradePage monitor;
    static Class cachedClass;

    private LreUpgradePollTask(LreUpgradePage monitor)
    {
        this.monitor = monitor;
    }

    /**
     * Runs as long as the page's changed flag keeps being set again. The flag is cleared at the
     * start of each pass, so one pass runs per new change. Upgrade-queued is cleared only once the
     * loop exits.
     */
    public void run()
    {
        DeviceBase currentSwitch = LreUpgradePage.getUpgradeMenu(this.monitor).getCurrentSwitch();

        // Poll the switch every 8 seconds while changes are pending
        while (LreUpgradePage.isChanged(this.monitor))
        {
            // Clearing the flag before the work means that a change made during the pass or during
            // the sleep causes one more pass.
            LreUpgradePage.setChanged(this.monitor, false);

            try
            {
                // The service class is loaded by name on first use and kept in cachedClass for
                // later passes and tasks.
                ListingService service = (ListingService)currentSwitch.getService((cachedClass == null ? (cachedClass = loadClass("unnamed.ListingService")) : cachedClass), this);
                Iterator summaries = service.listSummaries().iterator();
                Iterator rows = LreUpgradePage.getUpgradeTable(this.monitor).getAllRows().iterator();

                // Summaries and rows are matched by position. The shorter of the two
                // lists limits the update.
                while (summaries.hasNext() && rows.hasNext())
                {
                    PortDetails details = (PortDetails)summaries.next();
                    FirmwareUpgradeRow row = (FirmwareUpgradeRow)rows.next();
                    row.updateSecondaryStatus(details);
                    row.updatePrimaryStatus(details);
                }

                // The updated rows are redrawn. Errors are ignored so that polling continues.
                LreUpgradePage.getUpgradeTable(this.monitor).refreshAllRows();
            }
            catch (Exception e)
            {
            }

            try
            {
                // 8000 ms gives the 8-second poll interval. An interrupt only shortens one wait
                // and does not end the loop.
                Thread.sleep(8000L);
            }
            catch (InterruptedException e)
            {
            }
        }

        LreUpgradePage.setUpgradeQueued(this.monitor, false);
    }

    /**
     * Package-level entry point; the marker argument only selects this constructor.
     */
    LreUpgradePollTask(LreUpgradePage monitor, ConstructorMarker marker)
    {
        this(monitor);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. The result is cached in cachedClass.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
