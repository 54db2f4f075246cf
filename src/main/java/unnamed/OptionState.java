package unnamed;

/**
 * Holds an option's label plus visible and selected flags, all public.
 */
public final class OptionState
{
	public String label = null;

	// Public attributes
	public boolean visible;
	public boolean selected = false;

	public OptionState ()
	{
	}
}
