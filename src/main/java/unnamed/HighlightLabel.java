/*
 * A small top-aligned label that sends background changes to its parent. Highlighting therefore
 * tints the parent translucent blue and turns the text white, and clearing it restores the saved
 * colours.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class HighlightLabel
extends JLabel {
	private final Color highlightColor = new Color(0, 0, 190, 170);

	public Color savedForeground;
	public Color savedBackground;

	public HighlightLabel() {
		super();
		setBackground(new Color(0, 0, 0, 0));
		setForeground(Workspace.getBackgroundColor());
		setFont(getFont().deriveFont(getFont().getSize() - 2.0f));
		setVerticalAlignment(SwingConstants.TOP);
		setOpaque(false);
		// Initial value only; the parent's colour is captured again when highlighting starts.
		savedBackground = getBackground();
		savedForeground = getForeground();
	}

	public HighlightLabel(String title) {
		this();
		setText(title);
	}

	public void setHighlighted(boolean highlighted) {
		if (highlighted) {
			// The parent colour is saved only when it is not already the highlight colour, so
			// repeated highlight calls keep the original.
			if ((getParent() != null) && !highlightColor.equals(getParent().getBackground())) {
				savedBackground = getParent().getBackground();
			}
			setBackground(highlightColor);
			setForeground(Color.white);
		} else {
			if ((savedBackground != null) && (savedForeground != null)) {
				setBackground(savedBackground);
				setForeground(savedForeground);
			}
		}
	}

	/**
	 * Colours the parent instead; with no parent the exception is caught and nothing changes,
	 * which includes the call made in the constructor.
	 */
	public void setBackground(Color c) {
		try {
			getParent().setBackground(c);
		} catch (NullPointerException npe) {}
	}
}
