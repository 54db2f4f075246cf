/*
 * Form panel whose header label joins up to four texts into one HTML label, rebuilt whenever any
 * of them is set. Expanding or collapsing shows or hides the inner panel and keeps the collapsed
 * flag in step, which isExpanded reports.
 */
package unnamed;

import javax.swing.JLabel;

/**
 * A form panel under a header that describes what the group edits: a title, a value, an info
 * line and a subtext. A collapsed group shows only its header until it is expanded.
 */
public class FieldGroup extends FormPanel {

	private final PageBase owner;
	private String title;
	private String valueText;
	private String infoText;
	private String subtext;
	private boolean collapsed;

	public FieldGroup(PageBase owner, int columns) {
		super(true, columns);
		this.owner = owner;
		// A new label is set here, so updateHeader always has a label to write into.
		titleLabel = new JLabel();
	}

	/**
	 * Hides the fields, leaving the header
	 */
	public void collapse() {
		collapsed = true;
		panel.setVisible(false);
	}

	public void setExpanded(boolean expanded) {
		collapsed = !expanded;
		panel.setVisible(expanded);
	}

	public boolean isExpanded() {
		return !collapsed;
	}

	public void setFixedWidth(boolean fixed) {
		setFixedFill(fixed);
	}

	public void setHelpTopic(String topic) {
		setHelpKey(topic);
	}

	public void setTitle(String title) {
		// The superclass gets the title too before the header is rebuilt with it.
		super.setTitle(title);
		this.title = title;
		updateHeader();
	}

	public void setValueText(String text) {
		valueText = text;
		updateHeader();
	}

	public void setInfoText(String text) {
		infoText = text;
		updateHeader();
	}

	public void setSubtext(String text) {
		subtext = text;
		updateHeader();
	}

	/**
	 * Shows the header texts that are set, one a line
	 */
	private void updateHeader() {
		// Example: title "Ports" and info "2 down", with value and subtext unset, give
		// <html>Ports<br>2 down</html>; empty strings count as unset.
		final StringBuffer text = new StringBuffer("<html>");
		final String[] lines = { title, valueText, infoText, subtext };
		boolean first = true;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null || lines[i].equals("")) {
				continue;
			}
			if (!first) {
				text.append("<br>");
			}
			text.append(lines[i]);
			first = false;
		}
		titleLabel.setText(text.append("</html>").toString());
	}
}
