/*
 * MouseAdapter with no overrides, so every mouse event it receives is ignored.
 */
package unnamed;

import java.awt.event.MouseAdapter;

class EmptyMouseListener extends MouseAdapter
{
}
