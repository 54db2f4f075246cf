/*
 * Builds its five cells through the setters, each of which installs a new cell component at a
 * fixed index from 0 to 4, and the getters cast that cell's value back to String. isBlocked reads
 * the status cell. The isXSet and addXListener methods expose the dirty state and change listeners
 * of the sequence, running profile and lock cells to a RowEditor.
 */
package unnamed;

/**
 * Five-column spanning-tree row: interface, status, sequence, running profile and lock. Only the
 * sequence column uses an editable field.
 */
class StpPortParametersRow extends RowContainer {

	private final SpanningTreeWindow owner17;

	StpPortParametersRow(SpanningTreeWindow spanningtreewindow, String s,
			String s1, String s2, String s3, String s4) {
		owner17 = spanningtreewindow;
		setInterface(s);
		setStatus(s1);
		setSequence(s2);
		setRunningProfile(s3);
		setLock(s4);
	}

	/**
	 * Any non-empty status text counts as blocked.
	 */
	public boolean isBlocked() {
		// Only an empty status string leaves the row unblocked, and the status value must not be
		// null because equals is called on it.
		return !getStatus().equals("");
	}

	String getInterface() {
		return (String) getPort(0).getValue();
	}

	void setInterface(String s) {
		setPort(0, new LabelCellComponent(s));
	}

	String getStatus() {
		return (String) getPort(1).getValue();
	}

	void setStatus(String s) {
		setPort(1, new LabelCellComponent(s));
	}

	String getSequence() {
		return (String) getPort(2).getValue();
	}

	void setSequence(String s) {
		setPort(2, new EnableStateField(s));
	}

	boolean isSequenceSet() {
		return getPort(2).isDirty();
	}

	String getRunningProfile() {
		return (String) getPort(3).getValue();
	}

	/**
	 * Each setter installs a fresh component, so listeners added through addRunningProfileListener
	 * or addLockListener stay on the component that was present at that time.
	 */
	void setRunningProfile(String s) {
		setPort(3, new LabelCellComponent(s));
	}

	/**
	 * Running profile and lock are label cells, so these dirty checks depend on how label cells
	 * report edits.
	 */
	boolean isRunningProfileSet() {
		return getPort(3).isDirty();
	}

	void addRunningProfileListener(RowEditor roweditor) {
		getPort(3).addListener(roweditor);
	}

	String getLock() {
		return (String) getPort(4).getValue();
	}

	void setLock(String s) {
		setPort(4, new LabelCellComponent(s));
	}

	boolean isLockSet() {
		return getPort(4).isDirty();
	}

	void addLockListener(RowEditor roweditor) {
		getPort(4).addListener(roweditor);
	}
}
