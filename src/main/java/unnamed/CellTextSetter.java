/*
 * Fills up to three label cells of a PortColumns row (upstream, downstream and flow-control) and
 * passes itself to a ResultHandler in applyRow. Each setter does nothing when its column index
 * equals noColumn.
 */
package unnamed;

class CellTextSetter extends AbstractRowEditor {

	public CellTextSetter(PortColumns nt) {
		super(nt);
		table = nt;
	}

	public void setFirstRow(String txt) {
		int n = table.getLreUpstreamIndex();
		if (n == table.noColumn) return;
		rowCell = new LabelCellComponent(txt);
		setPort(n,rowCell);
	}

	public void setSecondRow(String txt) {
		int n = table.getLreDownstreamIndex();
		if (n == table.noColumn) return;
		ipCell = new LabelCellComponent(txt);
		setPort(n,ipCell);
	}

	public void setStatusRow(String status) {
		int n = table.getFlowControlIndex();
		if (n == table.noColumn) return;
		statusCell = new LabelCellComponent(status);
		// Only the exact string "NA" checks the cell; a null status throws here.
		if (status.equals("NA")) statusCell.setChecked(true);
		setPort(n,statusCell);
	}

	public void applyRow(ResultHandler rh) {
		rh.handleCellTextSetter(this);
	}

	PortColumns table;
	LabelCellComponent rowCell;
	LabelCellComponent ipCell;
	LabelCellComponent statusCell;
}
