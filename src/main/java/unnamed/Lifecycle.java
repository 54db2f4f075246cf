/*
 * Declares start and stop operations for objects whose activity can be begun and ended.
 */
package unnamed;

public abstract interface Lifecycle
{
    public abstract void start();

    public abstract void stop();
}
