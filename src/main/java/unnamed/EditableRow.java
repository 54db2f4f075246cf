package unnamed;

class EditableRow extends AbstractRowEditor {

    PortColumnModel table;
    LabelCellComponent textCell2;

    public EditableRow(PortColumnModel table2) {
        super(table2);
        this.table = table2;
    }

    /**
     * Does nothing when the model has no flow control column; the string "NA" also leaves the new
     * cell checked.
     */
    public void setValue2(String str) {
        int col = this.table.getFlowControlColumn();
        if (col != this.table.noColumn) {
            this.textCell2 = new LabelCellComponent(str);
            if (str.equals("NA")) {
                this.textCell2.setChecked(true);
            }
            setPort(col, this.textCell2);
        }
    }

    public void applyRow(ResultHandler drh) {
        drh.handleEditableRow(this);
    }
}
