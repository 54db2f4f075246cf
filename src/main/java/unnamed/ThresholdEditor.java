/*
 * Holds one editable row of six integer cells, filled in port order by the constructor. Ports 1 to
 * 5 are built with this row as listener, so each edit reaches editRow, which sets a warning on
 * text that is non-numeric or out of range. Port 0 gets no listener. getValues reads all six cells
 * back as ints.
 */
package unnamed;

/**
 * <code>RowContainer</code> used to edit values for a <code>Qset</code> threshold.
 */
class ThresholdEditor extends RowContainer {
    private final QsetEditor owner14;

    ThresholdEditor(QsetEditor owner14, int minLevel, int maxLevel, int highLevel, int lowLevel, int highTimeout, int lowTimeout) {
        this.owner14 = owner14;
        setMinimum(minLevel);
        setLimit(maxLevel);
        setHighThreshold(highLevel);
        setLowThreshold(lowLevel);
        setTimeout(highTimeout);
        setDuration(lowTimeout);
    }

    /**
     * Non-numeric or null text yields 0 instead of throwing, so getValues never fails on a bad
     * cell.
     */
    private int parseField(int field) {
        String s = (String) getPort(field).getValue();
        int value;
        try {
            value = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            value = 0;
        }
        return value;
    }

    private void setField(int field, int value) {
        // A fresh component replaces the cell on every set, so the listener must be re-added each
        // time or edits to that cell would stop being checked.
        LabelCellComponent c = new LabelCellComponent(new Integer(value).toString());
        c.addListener(this);
        setPort(field, c);
    }

    int[] getValues() {
        int[] values = new int[6];

        for (int i = 0; i < 6; i++) {
            values[i] = parseField(i);
        }
        return values;
    }

    void setMinimum(int minimum) {
        // No listener is attached here, so this cell is never validated by editRow.
        setPort(0, new LabelCellComponent(new Integer(minimum).toString()));
    }

    void setLimit(int limit) {
        setField(1, limit);
    }

    void setHighThreshold(int level) {
        setField(2, level);
    }

    void setLowThreshold(int level) {
        setField(3, level);
    }

    void setTimeout(int timeout) {
        setField(4, timeout);
    }

    void setDuration(int duration) {
        setField(5, duration);
    }
    public void editRow(FormComponent c) {
	String msg;
	String s;
	int indx;

	// Both ports cap at 100, but only port 4 also rejects values below 1; for example "0" warns on
	// port 4 but not on port 1.
	if(c == getPort(1) || c == getPort(4)) {
		if (c == getPort(1)) {
			msg = "Level out of range [0-100].";
		} else {
			msg = "Threshold out of range [1-100].";
		}
		s = (String)((LabelCellComponent)c).getValue();
		try {
			indx = Integer.parseInt(s);
			if (indx > 100) {
				((LabelCellComponent)c).setWarning(true, msg);
			} else {
				if (c == getPort(4)) {
					if (indx < 1) {
						((LabelCellComponent)c).setWarning(true, msg);
					}
				}
			}
		} catch (NumberFormatException f) {
			((LabelCellComponent)c).setWarning(true, msg);
		} 
		return;
    }
	// These ports accept 1 to 400; for example 401 or "x" sets the warning.
	if ( (c == getPort(2)) || (c == getPort(3)) || (c == getPort(5)) ) {
		msg = "Threshold out of range [1-400].";
		s = (String)((LabelCellComponent)c).getValue();
		try {
			indx = Integer.parseInt(s);
			if ((indx < 1) || (indx > 400)) {
				((LabelCellComponent)c).setWarning(true, msg);
			}
		} catch (NumberFormatException f) {
			((LabelCellComponent)c).setWarning(true, msg);
		}
		return;
    }
    return;

 }// end of ThresholdEditor::editRow
}
