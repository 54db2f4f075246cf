package unnamed;

/**
 * An {@link ItemSource} that carries a label.
 */
public interface NamedItem
extends ItemSource
{
	/** Returns the label of this item. */
	public String getLabel();
}
