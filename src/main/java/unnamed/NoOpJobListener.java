/*
 * Implements ManagedWindowListener with empty handlers and never vetoes a close.
 */
package unnamed;

/**
 * No-op implementation of ManagedWindowListener.
 */
public class NoOpJobListener implements ManagedWindowListener
{
	public void onFrameClosed(ManagedWindow w)
	{
	}

	public boolean canClose(ManagedWindow dialog)
	{
		// Always true, so closing is never blocked.
		return true;
	}

	public void onFrameResized(ManagedWindow w)
	{
	}

	public void onFrameActivated(ManagedWindow frame)
	{

	}

	public void onFrameDeactivated(ManagedWindow frame)
	{

	}

	public void onFrameOpened(ManagedWindow w)
	{

	}

	public void onFrameMoved(ManagedWindow w)
	{

	}
}
