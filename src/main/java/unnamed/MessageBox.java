/*
 * A text area field that holds its shown text and its saved text in two buffers, and counts as
 * modified when they differ. Every change is wrapped in a TextFragment and handed to fireChange,
 * which queues it on the Swing event thread. setValue then applies a fragment by replacing (type
 * 1) or appending (type 2) and calls finishEdit. Adjustments of the vertical scroll bar decide
 * whether new text pulls the view to the end.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class MessageBox extends AbstractField implements AdjustmentListener {

	private JPanel panel;
	private JLabel titleLabel;
	private JTextArea textArea;
	private JScrollPane scrollPane;
	private Border defaultBorder;
	private boolean modified;
	/**
	 * True while the view sits at the end of the text; new text scrolls into view only in that
	 * case.
	 */
	private boolean atBottom = true;
	private boolean autoScroll = true;
	/**
	 * currentText follows the text area; savedText is the baseline that updateModified compares it
	 * with.
	 */
	private StringBuffer currentText;
	private StringBuffer savedText;

	//constructors
	public MessageBox() {
		this(null, null);
	}

	public MessageBox(String title) {
		this(title, null);
	}

	public MessageBox(String title, String initialContent) {
		this(title, initialContent, false);
	}

	public MessageBox(String title, String initialContent, boolean editable) {
		textArea = new JTextArea();
		textArea.setEditable(editable);

		scrollPane = new JScrollPane(textArea);
		scrollPane.getVerticalScrollBar().addAdjustmentListener(this);
		attachScrollButtonListeners();

		panel = new JPanel(new GridBagLayout());
		addScrollPane();

		// A null or empty title means no label, and layoutOn then gives the panel the whole cell.
		if (title == null || title.equals("")) {
			titleLabel = null;
		} else {
			titleLabel = new JLabel(title);
		}

		//set the dimensions of the component
		setPreferredViewSize(200, 100);
		setMinimumViewSize(200, 120);

		//set the initial value
		if (initialContent != null) {
			textArea.setText(initialContent);
			currentText = new StringBuffer(initialContent);
			// Both buffers start out equal, so the initial content does not count as an edit.
			savedText = new StringBuffer(initialContent);
		} else {
			currentText = new StringBuffer();
			savedText = new StringBuffer();
		}

		//set the border based on status
		defaultBorder = scrollPane.getBorder();
		updateBorder();
	}

	public void applyFont() {
		textArea.setFont(new Font("COURIER", Font.PLAIN, 12));
	}

	public void setAutoScroll(boolean js1) {
		autoScroll = js1;
	}

	public void setScrollLocked(boolean locked) {
		setAutoScroll(!locked);
	}

	/**
	 * Replaces the text shown, which is mirrored into the saved text, so it is no edit
	 */
	public void setText(String text) {
		setCurrent(text);
	}

	public void setMessage(String text) {
		setCurrent(text);
	}

	public void append(String s) {
		// applyAppend copies the text into savedText too, so an append leaves the field modified
		// only if the buffers already differed.
		queueUpdate(s, currentText);
	}

	public void appendText(String s) {
		queueUpdate(s, currentText);
	}

	public void setSize(int x, int y) {
		setPreferredViewSize(x, y);
	}

	public void setPreferredSize(int x, int y) {
		setPreferredViewSize(x, y);
	}

	public void setMinimumSize(int x, int y) {
		setMinimumViewSize(x, y);
	}

	private boolean shouldAutoScroll() {
		return autoScroll && atBottom;
	}

	private void attachScrollButtonListeners() {
		final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		if (verticalScrollBar == null) {
			return;
		}

		//create a mouse event listener
		final ScrollBarMouseHandler listener = new ScrollBarMouseHandler(this, verticalScrollBar);

		final Component[] scrollBarComponents = verticalScrollBar.getComponents();
		for (int i = 0; i < scrollBarComponents.length; i++) {
			final Component comp = scrollBarComponents[i];
			// Only JButton children get the mouse handler; other parts of the bar are skipped.
			if (!(comp instanceof JButton)) {
				continue;
			}

			((JButton) comp).addMouseListener(listener);
		}
	}

	protected void addScrollPane() {
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		panel.add(scrollPane, gbc);
	}

	/**
	 * Puts the status border on the scroll pane rather than on the panel that getComponent
	 * returns.
	 */
	public void updateBorder() {
		final Border border = computeBorder();
		scrollPane.setBorder(border);
	}

	public void setPreferredViewSize(int x, int y) {
		scrollPane.setPreferredSize(new Dimension(x, y));
	}

	public void setMinimumViewSize(int x, int y) {
		panel.setMinimumSize(new Dimension(x, y));
	}

	public void appendDefault(String s) {
		// Targets savedText. applyAppend adds the text to the text area and to savedText but not
		// to currentText, so updateModified then finds a difference.
		appendSaved(s);
	}

	/**
	 * Type 1 replaces the text. Null becomes "". The change is applied later through fireChange,
	 * not before this returns.
	 */
	public void setSaved(String newValue) {
		if (newValue == null) {
			newValue = "";
		}
		// applyReplace shows the new value and writes it into savedText, while currentText keeps
		// its old text, so the field becomes modified unless the two match.
		fireChange(new TextFragment(savedText, 1, newValue, null));
	}

	public void clearSaved() {
		setSaved("");
	}

	protected void onUpdate() {
		// Only the text area is switched on or off, not the panel that getComponent returns.
		textArea.setEnabled(isAvailable() && !isPartial());
	}

	JComponent getComponent() {
		return panel;
	}

	void layoutOn(FormPanel parent) {
		if (titleLabel == null) {
			parent.addComponent(panel, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1);
		} else {
			// With a title, the label goes on top with weight 0 and the panel takes the remaining
			// space.
			parent.addComponent(titleLabel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0);
			parent.addComponent(panel, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 1);
		}
	}

	void attachTo(FormPanel parent) {
		if (titleLabel != null) {
			// Removes from the parent what layoutOn added, the label first when there is one.
			parent.removeComponent(titleLabel);
		}
		parent.removeComponent(panel);
	}

	public void setCurrent(String newValue) {
		if (newValue == null) {
			newValue = "";
		}
		fireChange(new TextFragment(currentText, 1, newValue, null));
	}

	public void appendSaved(String s) {
		if (s == null) {
			return;
		}
		queueUpdate(s, savedText);
	}

	private void queueUpdate(String s, StringBuffer buffer) {
		if (s == null) {
			return;
		}
		// Type 2 means append; a null string is dropped before any fragment is made.
		fireChange(new TextFragment(buffer, 2, s, null));
	}

	protected Object getValue() {
		return currentText.toString();
	}

	protected void resetValue() {
		// Copies savedText over currentText; the text area and the modified flag are left as they
		// were.
		final int length = currentText.length();
		currentText.replace(0, length, savedText.toString());
	}

	protected void updateModified() {
		if (savedText == null) {
			modified = (currentText != null);
		} else if (currentText.length() != savedText.length()) {
			modified = true;
		} else {
			modified = !currentText.toString().equals(savedText.toString());
		}
	}

	public boolean isModified() {
		return modified;
	}

	Border getDefaultBorder() {
		return defaultBorder;
	}

	public void refreshStatus() {
		// Reports only the error state: code -1 with the message, or else 0 with no message.
		// Unlike the inherited version, it never reports a changed value.
		int code = 0;
		String message = null;
		if (errorMessage != null) {
			code = -1;
			message = errorMessage;
		}
		page.setStatus(code, message);
	}

	private void applyReplace(TextFragment edit) {
		//set the new state
		textArea.setText(TextFragment.getText(edit));

		final int length = TextFragment.getBuffer(edit).length();
		TextFragment.getBuffer(edit).replace(0, length, TextFragment.getText(edit));

		// A fragment aimed at currentText also overwrites savedText, so replacing the shown text
		// is never an edit. One aimed at savedText leaves currentText alone, and the two are
		// compared.
		if (TextFragment.getBuffer(edit) != savedText) {
			final int length2 = savedText.length();
			savedText.replace(0, length2, TextFragment.getText(edit));
			modified = false;
		} else {
			updateModified();
		}
		// finishEdit clears any error, updates the page's change count when tracking is on, and
		// calls the painter.
		finishEdit();
	}

	private void applyAppend(TextFragment edit) {
		//perform the change
		textArea.append(TextFragment.getText(edit));

		//apply the change to the dirty state
		TextFragment.getBuffer(edit).append(TextFragment.getText(edit));

		//apply the change to saved state if the buffer is not the saved one
		if (TextFragment.getBuffer(edit) != savedText) {
			savedText.append(TextFragment.getText(edit));
		}

		updateModified();
		finishEdit();
	}

	public void setValue(Object newValue) {
		//delegate to the specific method for the type of value
		final TextFragment edit = (TextFragment) newValue;
		// A fragment whose type is neither 1 nor 2 is ignored.
		if (TextFragment.getStart(edit) == 1) {
			applyReplace(edit);
		} else if (TextFragment.getStart(edit) == 2) {
			applyAppend(edit);
		}
	}

	public void onActivate() {

	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		// While the thumb is being dragged, atBottom is cleared so arriving text doesn't pull the
		// view down.
		if (verticalScrollBar.getValueIsAdjusting()) {
			//set not at bottom while adjusting
			atBottom = false;
			return;
		}

		// Example: with max 500 and visible 100, a value of 400 is the bottom. Setting the value
		// to max is clamped by the bar's model to 400.
		final int max = verticalScrollBar.getMaximum();
		final int visible = verticalScrollBar.getVisibleAmount();
		final int value = verticalScrollBar.getValue();
		// At the bottom, new content jumps to the end when auto-scroll is on, otherwise the view
		// stays where it is.
		if (atBottom) {
			if (shouldAutoScroll()) {
				verticalScrollBar.setValue(max);
			} else {
				//no autoscroll, keep the current position
				atBottom = false;
			}
		} else {
			//back at the bottom or top
			if (value == max - visible || value == 0) {
				atBottom = true;
			}
		}
	}

	/**
	 * Lets other classes set atBottom; returns the value it was given.
	 */
	static boolean setAtBottom(MessageBox box, boolean atBottom) {
		box.atBottom = atBottom;
		return atBottom;
	}

}
