/*
 * List selection model for an ObjectTable that selects only rows whose PortView is blocked. Every
 * set or add request is split into runs of consecutive blocked rows, and each run goes to the
 * default model.
 */
package unnamed;

import javax.swing.DefaultListSelectionModel;

final class IntervalSelectionModel
extends DefaultListSelectionModel {
    private final ObjectTable table;

    private IntervalSelectionModel(ObjectTable objectTable) {
        this.table = objectTable;
    }

    @Override
    public void setLeadSelectionIndex(int n) {
        // Moving the lead is handled as adding the range from the current anchor to the new lead.
        this.addSelectionInterval(super.getAnchorSelectionIndex(), n);
    }

    @Override
    public void addSelectionInterval(int n, int n2) {
        this.applyInterval(2, n, n2);
    }

    @Override
    public void setSelectionInterval(int n, int n2) {
        this.applyInterval(1, n, n2);
    }

    /**
     * Action 1 replaces the selection and 2 adds to it; the bounds may arrive in either order and
     * are swapped so the first is smaller.
     */
    public void applyInterval(int n, int n2, int n3) {
        int n4;
        if (n2 > n3) {
            n4 = n2;
            n2 = n3;
            n3 = n4;
        }
        n4 = -1;
        // A negative start is clamped to zero, and n4 is the start of the open run of blocked rows
        // or -1. Example: with rows 2, 3 and 5 blocked, a request for 1 to 5 gives runs 2–3 and
        // 5–5. When no row in the range is blocked, nothing changes, even for action 1.
        for (int i = Math.max(0, n2); i <= n3; ++i) {
            if (((PortView)ObjectTable.getVisibleRows(this.table).get(i)).isBlocked()) {
                if (n4 != -1) continue;
                n4 = i;
                continue;
            }
            if (n4 == -1) continue;
            switch (n) {
                case 1: {
                    // With action 1, the first run replaces the selection and later runs are
                    // added to it.
                    super.setSelectionInterval(n4, i - 1);
                    n = 2;
                    break;
                }
                case 2: {
                    super.addSelectionInterval(n4, i - 1);
                    break;
                }
                default: {
                    throw new Error("Bad selection interval action.");
                }
            }
            n4 = -1;
        }
        // A run still open at the end reaches n3 and is closed here.
        if (n4 != -1) {
            switch (n) {
                case 1: {
                    super.setSelectionInterval(n4, n3);
                    break;
                }
                case 2: {
                    super.addSelectionInterval(n4, n3);
                    break;
                }
                default: {
                    throw new Error("Bad selection interval action.");
                }
            }
        }
    }

    /**
     * Its second argument is unused; it forwards to the private constructor.
     */
    IntervalSelectionModel(ObjectTable objectTable, HeaderTable headerTable) {
        this(objectTable);
    }
}
