/*
 * Single-method callback whose boolean answer decides whether the caller goes ahead.
 */
package unnamed;

/**
 * Asked by the actual-speed adapter whether it may fetch link speeds; the first listener is told
 * that it is first.
 */
public interface ReadyListener
{
    public boolean checkReady(boolean first);
}
