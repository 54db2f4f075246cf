/*
 * Caret that never scrolls the text view to keep itself visible.
 */
package unnamed;

import java.awt.Rectangle;

import javax.swing.text.DefaultCaret;

class NonScrollingCaret extends DefaultCaret
{
	private final HelpWindow owner;


	NonScrollingCaret(HelpWindow owner)
	{
		this.owner = owner;
	}


	/**
	 * Left empty, so caret moves do not scroll.
	 */
	public void adjustVisibility(Rectangle r)
	{
	}
}
