/*
 * Wraps a JButton as a FormComponent. A click goes first to the painter's TaskFactory, if it has
 * one, and otherwise to painter.editingStarted. Enabling is recorded in wanted, so access-level
 * and container changes cannot turn back on a button the page turned off. applyAccess swaps in the
 * alternative text and tool tip under partial access. Placement is held in a ValueTriple of
 * anchor, fill and fill code that layoutOn reads. Many setters are aliases that forward to
 * setEnabled, setButtonStyle, setAlignment or setFill.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A push button on a form. A click is reported to the edit listener as editingStarted. In a
 * read-only session, a button with an alternative text stays usable and shows that text (e.g.
 * "Details" instead of "Modify").
 */
public class LabeledButton extends FormComponent implements ActionListener {

	//INSTANCE VARIABLES
	protected JButton button;
	/**
	 * The normal label, which applyAccess restores whenever the alternative text does not apply.
	 */
	private String text;
	private String altText;
	private String altTip;
	private boolean marked;
	/**
	 * The last value given to setEnabled; it starts true, so a new button can be turned on until
	 * the page turns it off.
	 */
	private boolean wanted = true;

	//constructors
	public LabeledButton(String text) {
		this(text, (String) null);
	}

	/**
	 * A button with a tool tip
	 */
	public LabeledButton(String text, String toolTip) {
		this.text = text;
		button = new JButton(text);
		if (toolTip != null && !toolTip.equals("")) {
			button.setToolTipText(toolTip);
		}
		// Clicks and focus changes of the JButton both go to this object.
		button.addActionListener(this);
		button.addFocusListener(this);
		// Default placement: anchored west, no fill, fill code 0.
		constraints = new ValueTriple(GridBagConstraints.WEST, GridBagConstraints.NONE, 0);
	}

	public LabeledButton(String text, EditorEventListener listener) {
		this(text, (String) null);
		setPainter(listener);
	}

	//CLICKS
	public void actionPerformed(ActionEvent e) {
		// A page that makes a task for this button (Create..., Modify...) opens it.
		PageBase task = painter instanceof TaskFactory ? ((TaskFactory) painter).createTask(this) : null;
		// When createTask returns null, the click falls through to editingStarted, as it does for
		// a painter that is no TaskFactory.
		if (task != null) {
			((PageBase) painter).openTask(task);
			return;
		}
		// painter must be set, for example through the listener constructor, or a click throws
		// NullPointerException.
		painter.editingStarted(this);
	}

	public boolean isSelected() {
		// True only while the button is held down, not a toggle state; the marked flag is
		// separate.
		return button.getModel().isPressed();
	}

	/**
	 * Marks the button as holding changes of the page it opens; a marked button is applied
	 */
	public void setSelected(boolean marked) {
		this.marked = marked;
	}

	public boolean isDirty() {
		return marked;
	}

	//STATE
	public void setEnabled(boolean enabled) {
		// Recorded before the FormComponent update, so onEnableChange sees the new value if it
		// runs during that update.
		wanted = enabled;
		super.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	/**
	 * Goes through setEnabled so that wanted stays in step.
	 */
	protected void setEnabledFlag(boolean enabled) {
		setEnabled(enabled);
	}

	/**
	 * The access level and the containers turn on only a button its page has not turned off
	 */
	protected void onEnableChange(boolean enableFlag) {
		// A button turned off with setEnabled(false) stays off when its container turns on, since
		// true && false is false.
		super.onEnableChange(enableFlag && wanted);
	}

	public void setActive(boolean active) {
		setEnabled(active);
	}

	public void setButtonEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public void setApplyEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public void setOptionsEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public boolean isFieldEnabled() {
		return button.isEnabled();
	}

	public void setButtonVisible(boolean visible) {
		setVisible(visible);
	}

	public void setCompleted(boolean completed) {
		// A completed button is turned off and an uncompleted one is turned on.
		setEnabled(!completed);
	}

	public void setLevel(int level) {
		setAccessLevel(level);
	}

	/**
	 * Marks the button as in error with the message, or clears the error
	 */
	public void setValid(boolean valid, String message) {
		setWarning(!valid, message);
		// A null tool tip removes it, so clearing the error also drops any tool tip given at
		// construction.
		button.setToolTipText(valid ? null : message);
	}

	/**
	 * Texts shown when the session lacks the button's access level
	 */
	public void setAltTexts(String text, String toolTip) {
		altText = text;
		altTip = toolTip;
	}

	/**
	 * A button with an alternative text stays usable in a read-only session and shows that text
	 */
	void applyAccess(int mode, LogLevel inherited) {
		super.applyAccess(mode, inherited);
		// isPartial is read after the inherited access handling has run for the new mode.
		if (altText != null && isPartial()) {
			button.setText(altText);
			button.setToolTipText(altTip);
			// Visibility and enabling are forced on over what the inherited handling set, though
			// onEnableChange still masks enabling with wanted.
			onVisibilityChange(true);
			onEnableChange(true);
		} else {
			// In every other case the normal text returns; the tool tip is left as it is.
			button.setText(text);
		}
	}

	//DISPLAY
	public void setText(String text) {
		this.text = text;
		// Swing components must be changed on the event thread, so other threads pass the change
		// to invokeLater; the text field is updated at once either way.
		if (SwingUtilities.isEventDispatchThread()) {
			button.setText(text);
		} else {
			SwingUtilities.invokeLater(new DeferredButtonTextCall(this, text));
		}
	}

	public void setIcon(Icon icon) {
		button.setIcon(icon);
	}

	/**
	 * Sets the icon at the given side of the text: GridBagConstraints.EAST or WEST
	 */
	public void setIconWithPosition(Icon icon, int side) {
		button.setIcon(icon);
		setTextPosition(side);
	}

	public void setTextPosition(int side) {
		// EAST puts the text before the icon, so the icon is on the right; any other value puts
		// the icon on the left.
		if (side == GridBagConstraints.EAST) {
			button.setHorizontalTextPosition(SwingConstants.LEADING);
		} else {
			button.setHorizontalTextPosition(SwingConstants.TRAILING);
		}
	}

	public void setBordered(boolean bordered) {
		button.setBorderPainted(bordered);
	}

	/**
	 * Style 1 is a compact button; other styles have the normal margins
	 */
	public void setButtonStyle(int style) {
		// Other styles leave the margin as it is rather than resetting it, so a button once set to
		// style 1 stays compact.
		if (style == 1) {
			button.setMargin(new Insets(0, 2, 0, 2));
		}
	}

	public void setButtonMode(int mode) {
		setButtonStyle(mode);
	}

	public void setStateMode(int mode) {
		setButtonStyle(mode);
	}

	//PLACEMENT
	/**
	 * Places the button at the left (1), centre (2) or right (3) of its cell
	 */
	public void setAlignment(int alignment) {
		// Any value other than 1 or 3, such as 2 or 0, centres the button.
		switch (alignment) {
		case 1:
			constraints.first = GridBagConstraints.WEST;
			break;
		case 3:
			constraints.first = GridBagConstraints.EAST;
			break;
		default:
			constraints.first = GridBagConstraints.CENTER;
			break;
		}
	}

	public void setPosition(int position) {
		setAlignment(position);
	}

	public void setAnchor(int anchor) {
		setAlignment(anchor);
	}

	public void setOrder(int order) {
		setAlignment(order);
	}

	/**
	 * Fill and growth code of the cell: 0 none, 1 both, 2 across, 3 down
	 */
	public void setFill(int fill) {
		// For example, fill 2 gives HORIZONTAL; unknown codes give NONE, while kind still stores
		// the raw code.
		constraints.second = fill == 1 ? GridBagConstraints.BOTH : fill == 2 ? GridBagConstraints.HORIZONTAL
				: fill == 3 ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
		constraints.kind = fill;
	}

	public void setGridWidth(int fill) {
		setFill(fill);
	}

	public void setSpan(int fill) {
		setFill(fill);
	}

	public void setColumnSpan(int fill) {
		setFill(fill);
	}

	//LAYOUT
	JComponent getComponent() {
		return button;
	}

	void layoutOn(FormPanel form) {
		form.addComponent(button, constraints.first, constraints.second, constraints.kind);
	}

	void attachTo(FormPanel form) {
		// Removes the button from the given form.
		form.removeComponent(button);
	}
}
