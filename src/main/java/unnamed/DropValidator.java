/*
 * Declares the two drop checks a DualListPanel consults.
 */
package unnamed;

import java.util.List;

public interface DropValidator
{
  public abstract boolean canDrop(DualListPanel dualListPanel, List list);
  public abstract boolean canAccept(DualListPanel dualListPanel, List list);
}
