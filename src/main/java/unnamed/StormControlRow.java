/*
 * Table row for one storm-control entry. Port 0 holds a label, ports 1 to 4, 7 and 8 hold text
 * fields, and ports 5 and 6 hold two editable threshold cells that have the row as their listener.
 * All members are private, so other package code builds and reads the row only through the static
 * wrappers and the package constructor, which takes an EmptyPlaceholderOne argument. editRow
 * validates the threshold cells either as utilization percentages or as integer counts, depending
 * on a device menu flag. It also requires the lower value not to exceed the upper one.
 */
package unnamed;

class StormControlRow extends RowContainer {

    DeviceBase settings;
    /**
     * Session handed to each threshold cell created by this row.
     */
    private final Session owner;

    private StormControlRow(Session session, DeviceBase ctd, String label) {
        owner = session;
        setLabel(label);
        settings = ctd;
    }

    private void setLabel(String str) {
        setPort(0, new LabelCellComponent(str));
    }

    private void setFirstField(String str) {
        setPort(1, new LabelCellComponent(str));
    }

    private void setSecondField(String str) {
        setPort(2, new LabelCellComponent(str));
    }

    private void setThirdField(String str) {
        setPort(3, new LabelCellComponent(str));
    }

    private void setFourthField(String str) {
        setPort(4, new LabelCellComponent(str));
    }

    /**
     * The fifth and sixth fields go to ports 7 and 8 because ports 5 and 6 hold the threshold
     * cells.
     */
    private void setFifthField(String str) {
        setPort(7, new LabelCellComponent(str));
    }

    private void setSixthField(String str) {
        setPort(8, new LabelCellComponent(str));
    }

    private void setUpperCell(String str) {
        // Registers this row as the cell's listener; editRow then handles edits to ports 5 and 6.
        StormRowCell drc = new StormRowCell(owner, str);
        drc.addListener(this);
        setPort(5, drc);
    }

    private void setLowerCell(String str) {
        StormRowCell drc = new StormRowCell(owner, str);
        drc.addListener(this);
        setPort(6, drc);
    }

    private String getLabel() {
        return (String) getPort(0).getValue();
    }

    private String getFirstField() {
        return (String) getPort(1).getValue();
    }

    /**
     * The Alt getters read a port's default value rather than its current value.
     */
    private String getFirstAltField() {
        return (String) getPort(1).getDefaultValue();
    }

    /**
     * Reads port 3, the same port that setThirdField writes; setFourthField writes port 4.
     */
    private String getFourthField() {
        return (String) getPort(3).getValue();
    }
    
    private String getThirdAltField(){
        return (String) getPort(3).getDefaultValue();
    }

    private String getUpperValue() {
        return (String) getPort(5).getValue();
    }

    private String getLowerValue() {
        return (String) getPort(6).getValue();
    }

    /**
     * Checked here means the port's cell reports itself dirty.
     */
    private boolean isFirstChecked() {
        return (getPort(1)).isDirty();
    }

    private boolean isThirdChecked() {
        return (getPort(3)).isDirty();
    }

    private boolean isUpperEnabled() {
        return (getPort(5)).isDirty();
    }

    private boolean isLowerEnabled() {
        return (getPort(6)).isDirty();
    }

    public void editRow(FormComponent drp1) {
        // Both thresholds are reread from ports 5 and 6. A value that fails to parse is printed
        // and stays 0 in the comparison, so an upper of "50" with a lower of "60" sets the
        // relation flag.
        if (drp1 == getPort(5) || drp1 == getPort(6)) {
            ConfigurableItem ci = (ConfigurableItem) drp1;
            String upperValue = (String) ci.getValue();
            String err = null;
        	float upperVal = 0, lowerVal = 0;
            try{
                upperVal = Float.parseFloat(getUpperValue());
            	lowerVal = Float.parseFloat(getLowerValue());
            }catch(NumberFormatException exc){
                System.out.println("FloodingControlTask:StormRow:validateWidget():  "+exc.getMessage());
            }
            boolean checkRelationFlag = false;
            if(lowerVal>upperVal) checkRelationFlag = true;
            // Utilization mode: the value must parse as a float no greater than 100 and have a
            // point followed by one or two digits. For example, "45.5" and "45.50" pass, while
            // "45", "45." and "45.505" fail.
            if (settings.isMenuEnabled("flooding_control_utilization")){
            	float val = 0;
                try{
                    val = Float.parseFloat(upperValue);
                } catch(Exception exc){
                    ci.setWarning(true, "Specify a value in the range [0.00- 100.00]. Should be xx.xx format.");
                    return;
                }
                if (val > 100)
                    err = "Specify a value in the range [0.00- 100.00]. Should be xx.xx format.";
                else {
                    int decPoint = upperValue.indexOf('.');
                    int len = upperValue.length();
                   	if(decPoint == -1 || len-1 == decPoint || len - decPoint > 3)
                        err = "Specify a value in the range [0.00- 100.00]. Should be xx.xx format.";
                }

                // The ordering error overrides any format error, and its wording depends on which
                // cell was edited.
                if(checkRelationFlag){
                    if(drp1 == getPort(6)) err = "Lower Util % can not be greater than Upper Util %";
                    else err = "Upper Util % can not be lesser than Lower Util %";
                }

            } else {
            	// Count mode: the value must parse as a long within the unsigned 32-bit range, 0
            	// to 4294967295.
            	long upperInt = 0;
                try{
                    upperInt = Long.parseLong(upperValue);
                } catch(Exception exc){
                    ci.setWarning(true, "Specify a value in the range [0-4294967295].");
                    return;
                }
            	
                if (upperInt < 0 || upperInt > 4294967295l)
                    err = "Specify a value in the range [0-4294967295].";

                if(checkRelationFlag){
                    if(drp1 == getPort(6)) err = "Falling Threshold can not be greater than Rising Threshold";
                    else err = "Rising Threshold can not be lesser than Falling Threshold";
                }
            }

            // An error puts a warning on the edited cell only.
            if (err != null)
                ci.setWarning(true, err);
            else {
                //Reset the warning on both ports irrespective of the port reporting the error
                getPort(5).setWarning(false, null);
                getPort(6).setWarning(false, null);
            }
        }
    }

    /**
     * Package-visible constructor; the EmptyPlaceholderOne argument is not used and only selects
     * this overload over the private one.
     */
    StormControlRow(Session session, DeviceBase ctd, String s, EmptyPlaceholderOne accessMarker) {
        this(session, ctd, s);
    }

    /**
     * The static wrappers forward to the private members of the given row, so package code can set
     * and read its cells.
     */
    static void setFirstField(StormControlRow scr, String s) {
        scr.setFirstField(s);
    }

    static void setThirdField(StormControlRow scr, String s) {
        scr.setThirdField(s);
    }

    static void setSecondField(StormControlRow scr, String s) {
        scr.setSecondField(s);
    }

    static void setFourthField(StormControlRow scr, String s) {
        scr.setFourthField(s);
    }

    static void setUpperCell(StormControlRow scr, String s) {
        scr.setUpperCell(s);
    }

    static void setLowerCell(StormControlRow scr, String s) {
        scr.setLowerCell(s);
    }

    static void setFifthField(StormControlRow scr, String s) {
        scr.setFifthField(s);
    }

    static void setSixthField(StormControlRow scr, String s) {
        scr.setSixthField(s);
    }

    static String getLabel(StormControlRow scr) {
        return scr.getLabel();
    }

    static String getFirstAltField(StormControlRow scr) {
        return scr.getFirstAltField();
    }

    static String getFirstField(StormControlRow scr) {
        return scr.getFirstField();
    }

    static boolean isFirstChecked(StormControlRow scr) {
        return scr.isFirstChecked();
    }

    static String getUpperValue(StormControlRow scr) {
        return scr.getUpperValue();
    }

    static String getLowerValue(StormControlRow scr) {
        return scr.getLowerValue();
    }

    static boolean isThirdChecked(StormControlRow scr) {
        return scr.isThirdChecked();
    }
    
    static String getThirdAltField(StormControlRow scr){
        return scr.getThirdAltField();
    }

    static String getFourthField(StormControlRow scr) {
        return scr.getFourthField();
    }

    static boolean isUpperEnabled(StormControlRow scr) {
        return scr.isUpperEnabled();
    }

    static boolean isLowerEnabled(StormControlRow scr) {
        return scr.isLowerEnabled();
    }
    
   
}
