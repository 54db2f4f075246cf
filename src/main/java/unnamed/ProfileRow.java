/*
 * Table row of three cells: a label in slot 0 and two check boxes in slots 1 and 2, filled from
 * the constructor arguments. Private getters read the cell values back as String and Boolean and
 * report whether each box changed. The package-visible constructor forwards its first three
 * arguments to the private one.
 */
package unnamed;

class ProfileRow extends RowContainer
{
    private ProfileRow(final String labelPort, final Boolean firstFlag, final Boolean secondFlag) {
        setLabelPort(labelPort);
        setFirstFlag(firstFlag);
        setSecondFlag(secondFlag);
    }
    
    private void setLabelPort(final String s) {
        setPort(0, new LabelCellComponent(s));
    }
    
    private void setFirstFlag(final Boolean b) {
        final CheckBoxField port = new CheckBoxField();
        // booleanValue throws NullPointerException on a null flag, so both flags must be non-null.
        port.setChecked2(b.booleanValue());
        setPort(1, port);
    }
    
    private void setSecondFlag(final Boolean b) {
        final CheckBoxField port = new CheckBoxField();
        port.setChecked2(b.booleanValue());
        setPort(2, port);
    }
    
    private String getLabel() {
        return (String)getPort(0).getValue();
    }
    
    private Boolean getFirstFlag() {
        return (Boolean)getPort(1).getValue();
    }
    
    private Boolean getSecondFlag() {
        return (Boolean)getPort(2).getValue();
    }
    
    private boolean isFirstDirty() {
        return getPort(1).isDirty();
    }
    
    private boolean isSecondDirty() {
        return getPort(2).isDirty();
    }
    
    ProfileRow(final String s, final Boolean b, final Boolean b2, final EmptyPlaceholderOne emptyPlaceholderOne) {
        this(s, b, b2);
    }

}
