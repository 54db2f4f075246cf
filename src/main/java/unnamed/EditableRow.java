/*
 * Row of an editable port table: setValue puts a label cell with the given text into the model's
 * flow-control column, cells are read back by column index, and applyRow passes the row to a
 * result handler.
 */
package unnamed;

class EditableRow extends AbstractRowEditor {

    PortColumnModel table;
    LabelCellComponent textCell2;

    public EditableRow(PortColumnModel table2) {
        super(table2);
        this.table = table2;
    }

    public void setValue2(String str) {
        int col = this.table.getFlowControlColumn();
        // Nothing is stored when the model reports noColumn for flow control, and the text "NA"
        // yields a checked cell.
        if (col != this.table.noColumn) {
            this.textCell2 = new LabelCellComponent(str);
            if (str.equals("NA")) {
                this.textCell2.setChecked(true);
            }
            setPort(col, this.textCell2);
        }
    }

    /**
     * The names under which the port tables fill the row and read its port name and cells
     */
    public void setValue(String str) {
        setValue2(str);
    }

    public String getValue2() {
        return getName();
    }

    public String getColumnText() {
        return getName();
    }

    public FormComponent cellAt(int column) {
        return (FormComponent) getPort(column);
    }

    public FormComponent getCell(int column) {
        return cellAt(column);
    }

    public void applyRow(ResultHandler drh) {
        drh.handleEditableRow(this);
    }
}
