package unnamed;

/**
 * Shows the two editors for one queue kind.
 */
public class QueueSetPanel extends PageBase {
	private int queueKind;
	QosTable queueSet;
	DeviceSingleSelector queueTable;
	QosQueue qosOwner;

	public QueueSetPanel(HelpSession help, DeviceSingleSelector gridTable, QosTable queueSet,
			QosQueue qosOwner, int queueKind) {
		super(help);
		this.queueTable = gridTable;
		this.queueSet = queueSet;
		this.qosOwner = qosOwner;
		this.queueKind = queueKind;
	}

	/**
	 * @return first index for queue type.
	 */
	private int firstQueueIndex() {
		// Both branches return the same value, so every queue kind shows editors for indexes 1 and
		// 2.
		if (queueKind == 0) {
			return 1;
		}
		return 1;
	}

    /**
     * @return second index for queue type.
     */
    private int secondQueueIndex() {
        if (queueKind == 0) {
            return 2;
        }
        return 2;
    }

	/**
	 * Creates the editor panel for the queue kind.
	 * 
	 * @param index index passed on to the editor
	 * @return the editor, or null for an unknown queue kind
	 */
	PageBase createQueueEditor(int index) {
		// Kinds 1 and 2 both build a DSCP map task, with mode 3 or 2; kinds 3 and 4 build a CoS
		// map task with mode 0 or 1.
		switch (queueKind) {
		case 0:
			return new QsetEditor(super.context, queueSet, qosOwner, index);
		case 1:
			return new DscpQosMapTask(super.context, queueTable, 3,
					queueSet, qosOwner, index);
		case 2:
			return new DscpQosMapTask(super.context, queueTable,
					2, queueSet, qosOwner, index);
		case 3:
			return new QosMapFromCosTableTask(super.context, queueTable,
					0, queueSet, qosOwner, index);
		case 4:
			return new QosMapFromCosTableTask(super.context, queueTable, 1,
					queueSet, qosOwner, index);
		}
		// A kind outside 0 to 4 yields null, and buildContent then attaches null children.
		return null;
	}

	/**
	 * Set the dialogs title according to queue type.
	 * 
	 * @return title string.
	 */
	private String getTitle2() {
		switch (queueKind) {
		case 0:
			return "Q-sets";
		case 1:
			return "DSCP Queue ID";
		case 2:
			return "DSCP Threshold";
		case 3:
			return "CoS Queue ID";
		case 4:
			return "CoS Threshold";
		}
		return null;
	}

	/**
	 * @return true if queue type is q-set.
	 */
	private boolean isQsetMode() {
		if (queueKind == 0) {
			return true;
		}
		return false;
	}

	public void buildContent() {
		setTitle(getTitle2());
		setTitle2("qosqueue");

		PageBase first = createQueueEditor(firstQueueIndex());
		PageBase second = createQueueEditor(secondQueueIndex());

		// The flag passed to the panel is true only in Q-set mode.
		FormPanel outerPanel = new FormPanel(isQsetMode());

		outerPanel.attachChild(first);
		outerPanel.attachChild(second);

		addContent(outerPanel);
	}
}
