/*
 * Runnable that deactivates the given glass pane when it runs.
 */
package unnamed;

class TargetRunnable implements Runnable
{
    private final GlassPane target;

    TargetRunnable(GlassPane target)
    {
        this.target = target;
    }

    public void run()
    {
        this.target.deactivate();
    }
}
