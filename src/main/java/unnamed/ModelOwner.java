package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ModelOwner extends JPanel implements TableModelListener {

	//INSTANCE VARIABLES
	private JLabel countLabel;
	/**
	 * buttonPanel holds the buttons and also the panels of the laid-out rows.
	 */
	private JButton filterButton;
	private JButton modifyButton;
	private JPanel buttonPanel;
	private Map rowPanels;
	private List pendingRows;
	private final ObjectTable owner;
	//CLASS METHODS

	static ObjectTable getOwner(ModelOwner modelOwner) {
		return modelOwner.owner;
	}

	//INSTANCE METHODS
	//constructors
	public ModelOwner(ObjectTable owner) {
		this.owner = owner;
		//create the main components
		countLabel = new JLabel();
		filterButton = new JButton("Filter");
		filterButton.setEnabled(false);

		modifyButton = new JButton("Modify");
		modifyButton.setEnabled(false);

		//layout the main comps
		setLayout(new BorderLayout());
		add(countLabel, BorderLayout.WEST);
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
		buttonPanel.add(filterButton);
		filterButton.addActionListener(new CreateNewAction(this));
		buttonPanel.add(modifyButton);
		modifyButton.addActionListener(new CreateOrSelectAction(this));
		add(buttonPanel, BorderLayout.CENTER);

		//listen for table events
		ObjectTable.getTableModel(owner).addTableModelListener(this);
	}

	//public methods
	public void setFilterVisible(boolean flag) {
		filterButton.setVisible(flag);
	}

	public void setModifyEnabled(boolean flag) {
		modifyButton.setEnabled(flag);
	}

	public void setModifyVisible(boolean flag) {
		modifyButton.setVisible(flag);
	}

	/**
	 * E.g. 5 and 20 give "Filtered: 5 of 20 Rows".
	 */
	public void setFilteredCount(int visible, int total) {
		final StringBuffer sb = new StringBuffer(50);
		sb.append("Filtered: ");
		sb.append(visible);
		sb.append(" of ");
		sb.append(total);
		sb.append(" Rows");
		countLabel.setText(sb.toString());
	}

	public void setTotalCount(int total) {
		countLabel.setText(new StringBuffer().append("Total Rows: ").append(total).toString());
	}

	public void addRow(FormComponent rowComponent) {
		if (rowComponent == null) {
			return;
		}

		//add to pending list
		if (pendingRows == null) {
			pendingRows = new ArrayList();
		}
		// Every row is kept pending. It is laid out now only if the owner already has a page;
		// otherwise layoutAllRows does it later.
		pendingRows.add(rowComponent);

		//check if layout should be done now
		if (owner.page != null) {
			layoutRow(rowComponent);
		}
	}

	private void layoutRow(FormComponent rowComponent) {
		if (rowComponent == null) {
			return;
		}

		//init the map for row panels
		if (rowPanels == null) {
			rowPanels = new HashMap();
		}

		//check if layout already done
		if (rowPanels.containsKey(rowComponent)) {
			return;
		}
		//layout the row

		//create a panel to layout in
		final FormPanel form = new FormPanel(2);
		form.swapPages(owner.page, owner.rootPage);
		rowComponent.swapPages(owner.page, owner.rootPage);
		rowComponent.layoutOn(form);

		//remember the row's panel
		rowPanels.put(rowComponent, form);

		//add the panel if it should be shown
		if (shouldShowRow(rowComponent)) {
			buttonPanel.add(form.getComponent());
		}
	}

	public void layoutAllRows() {
		//check if layout should be done now
		if (owner.page == null || pendingRows == null) {
			return;
		}

		for (final Iterator i = pendingRows.iterator(); i.hasNext();) {
			layoutRow((FormComponent) i.next());
		}
	}

	boolean shouldShowRow(FormComponent comp) {
		//check the access level
		LogLevel access = null;

		// Rows whose access cannot be read, or is null, are shown.
		try {
			access = comp.requireAccess();
		} catch (TableLoadError e) {
			return true;
		}
		if (access == null) {
			return true;
		}

		// Level 0 is hidden, 2 is shown only when the owner is partial, 3 only when it is not;
		// every other level is shown.
		switch (access.getLevel()) {
			case 0:
				return false;
			case 2:
				if (owner.isPartial()) {
					return true;
				}
				return false;
			case 3:
				if (owner.isPartial()) {
					return false;
				}
				return true;
			case 1:
			case 4:
			default:
				return true;
		}
	}

	public void tableChanged(TableModelEvent e) {
		//enable the filter button if need be
		final boolean flag = owner.getFilterableColumns().size() > 0;
		filterButton.setEnabled(flag);
	}
}
