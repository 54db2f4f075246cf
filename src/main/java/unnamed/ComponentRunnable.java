/*
 * Defers adding a component to a glass pane: the target, component and flag are captured here, and
 * run passes them to addComponent.
 */
package unnamed;

import java.awt.Component;

class ComponentRunnable implements Runnable
{
    private final Component component;
    private final boolean flag;
    private final GlassPane target;

    ComponentRunnable(GlassPane target, Component component, boolean flag)
    {
        this.target = target;
        this.component = component;
        this.flag = flag;
    }

    public void run()
    {
        this.target.addComponent(this.component, this.flag);
    }
}
