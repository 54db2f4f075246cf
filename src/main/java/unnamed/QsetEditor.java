/*
 * Edits one Q-set of qsetHolder, chosen by qsetIndex, as a table of four queue rows. Each row has
 * a buffer share, two thresholds, a reserved value and a maximum. loadData copies rows 1 to 4 of
 * the stored QsetTable into ThresholdEditor rows. applyChanges checks that the buffer column adds
 * up to exactly 100, writes every row back into that same QsetTable, stores it in qsetHolder at
 * qsetIndex and tells qosOwner to select section 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Panel for editing qset table.
 * 
 */
public class QsetEditor extends PageBase {

	private static CmsLogger logger = CmsLogger.getDefault();

	private static boolean enabled = true;

	ObjectTable queueTable;
	QosTable qsetHolder;
	QosQueue qosOwner;
	QsetTable qset;
	int qsetIndex;
	StringField bufferField;

	public void showWaitCursor() {
		logger = CmsLogger.getDefault();
	}

	public void showDefaultCursor() {
		logger = CmsLogger.getPrimary();
	}

	public QsetEditor(HelpSession help, QosTable qsetHolder, QosQueue qosOwner, int qsetIndex) {
		super(help);
		this.qsetHolder = qsetHolder;
		this.qosOwner = qosOwner;
		this.qsetIndex = qsetIndex;
	}

	public void buildContent() {
		setTitle("Q-sets");
		setTitle2("qosqueue");

		String[] columnNames = { "Queue", "Buffer %", "Threshold 1", "Threshold 2", "Reserved",
				"Maximum" };

		queueTable = new ObjectTable(super.context, columnNames);
		// The queue number column stays read-only. Columns 1 to 5 each get their own digits-only
		// field in the loop below.
		queueTable.setColumnEditable(new boolean[] { false, true, true, true, true, true });
		queueTable.addListener((LoadApplyListener) this);
		queueTable.setPanelVisible(false);
		this.setSize(100, 200);
		FormPanel outerPanel = new FormPanel();
		outerPanel.setTitledBorder("Qset-" + qsetIndex);

		outerPanel.addContent(queueTable);
		addContent(outerPanel);
		bufferField = new StringField();
		bufferField.setAllowedChars("0123456789");
		for (int i = 1; i < 6; i++) {
			bufferField = new StringField();
			bufferField.setAllowedChars("0123456789");
			queueTable.setCellEditor2(i, bufferField);
		}
	}

	public boolean applyChanges(FormComponent comp) {
		// Apply checks only when the table has active rows; otherwise nothing is checked and true
		// is returned.
		if (comp == queueTable && queueTable.hasAnyActiveRows()) {
			List queues = queueTable.getAllRows();
			if (queues == null) {
				return true;
			}
			Iterator iter = queues.iterator();
			int sum = 0;
			while (iter.hasNext()) {
				ThresholdEditor editor = (ThresholdEditor) iter.next();
				// Column 1 is the buffer share. An empty or non-numeric value fails parseInt and
				// rejects the whole apply.
				String value = editor.getPort(1).getValue().toString();
				try {
					sum = sum+(Integer.parseInt(value));
				} catch (NumberFormatException e) {
					showMessage("Qset: " + qset.getId() +
						" : A buffer value must be entered for every queue.");
					return false;
				}
			}
			// Example: 25+25+25+25 passes. 30+30+30+30 makes 120, which is rejected with a
			// message, and nothing is written.
			if (sum != 100) {
				showMessage("Qset: " + qset.getId() +
					" : The sum of buffers should be equal to 100.");
				// qset is loaded by loadData, so apply depends on that having happened first.
				return false;
			} else {
				Iterator iterQueues = queueTable.getAllRows().iterator();
				while (iterQueues.hasNext()) {
					ThresholdEditor editor = (ThresholdEditor) iterQueues.next();
					// Rows are written into the object that loadQset fetched, and that same object
					// is then stored back at qsetIndex.
					qset.setRowValues(editor.getValues());
					sum = sum+(Integer.parseInt(editor.getPort(1).getValue().toString()));

				}
				qsetHolder.setEntry(qsetIndex, qset);
				qosOwner.onSectionSelected(0);
				return true;
			}
		}
		return true;
	}

	void addRow(int rowId, int buffer, int threshold1, int threshold2, int reserved, int maximum) {
		ThresholdEditor queue = new ThresholdEditor(this, rowId, buffer, threshold1, threshold2,
				reserved, maximum);
		queueTable.insertRow(queue);
	}

	private void loadQset(int id) {
		qset = qsetHolder.getEntry(id);
		queueTable.clearRows();
		// Rows are numbered 1 to 4. Each int[] holds the queue id followed by the five column
		// values in table order.
		for (int i = 1; i <= 4; i++) {
			int[] ints = qset.getRow(i);
			addRow(ints[0], ints[1], ints[2], ints[3], ints[4], ints[5]);
		}
	}

	public void loadData(FormComponent comp) {
		if (comp == queueTable) {
			loadQset(qsetIndex);
		}
	}
}
