/*
 * Runnable that, when run, calls initialize on the MenuBarInstaller given at construction.
 */
package unnamed;

class PollTask
    implements Runnable
{
    PollTask(MenuBarInstaller task)
    {
        this.task = task;
    }

    public void run()
    {
        task.initialize();
    }

    private final MenuBarInstaller task;
}
