/*
 * Edits a weekly recurrence as seven day check boxes plus a start and an end time, each a
 * SelectionField paired with a MinuteComboBox. buildContent creates every field, so it must run
 * before the other methods, which all read those fields. selectDays turns a recurrence mode and a
 * day list into checked boxes. getRecurrenceMode and getSelectedDays read the pending box states
 * back. The time getters and setters move values between strings or TwoDigitNumber and the four
 * time fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class SpecDaysEditor extends PageBase {

    FormPanel daysPanel;
    FormPanel startPanel;
    FormPanel endPanel;
    public SelectionField startTimeField;
    public MinuteComboBox startTimeSelector;
    public SelectionField endTimeField;
    public MinuteComboBox endTimeSelector;
    public CheckBoxField sundayBox;
    public CheckBoxField mondayBox;
    public CheckBoxField tuesdayBox;
    public CheckBoxField wednesdayBox;
    public CheckBoxField thursdayBox;
    public CheckBoxField fridayBox;
    public CheckBoxField saturdayBox;
    private final TimeRangeEditPage owner;

    public SpecDaysEditor(TimeRangeEditPage ps, HelpSession c) {
        super(c);
        owner = ps;
    }

    public void buildContent() {
        // The day boxes are attached in Sunday-to-Saturday order, the same order getSelectedDays
        // uses.
        daysPanel = new FormPanel(false);
        sundayBox = new CheckBoxField("Sun");
        daysPanel.attachNode(sundayBox);
        mondayBox = new CheckBoxField("Mon");
        daysPanel.attachNode(mondayBox);
        tuesdayBox = new CheckBoxField("Tue");
        daysPanel.attachNode(tuesdayBox);
        wednesdayBox = new CheckBoxField("Wed");
        daysPanel.attachNode(wednesdayBox);
        thursdayBox = new CheckBoxField("Thu");
        daysPanel.attachNode(thursdayBox);
        fridayBox = new CheckBoxField("Fri");
        daysPanel.attachNode(fridayBox);
        saturdayBox = new CheckBoxField("Sat");
        daysPanel.attachNode(saturdayBox);
        daysPanel.setSharedLayout(true);
        addPanel(daysPanel);

        startPanel = new FormPanel(false);
        startPanel.setTitledBorder("Start Time");
        startTimeField = new SelectionField();
        startPanel.attachNode(startTimeField);
        startTimeSelector = new MinuteComboBox();
        startPanel.attachNode(startTimeSelector);
        startPanel.setSharedLayout(true);
        addPanel(startPanel);
        endPanel = new FormPanel(false);
        endPanel.setTitledBorder("End Time");
        endTimeField = new SelectionField();
        endPanel.attachNode(endTimeField);
        endTimeSelector = new MinuteComboBox();
        endPanel.attachNode(endTimeSelector);
        endPanel.setSharedLayout(true);
        addPanel(endPanel);
    }

    /**
     * Passes one help identifier to each of the three panels. buildContent must have run first, or
     * the panels are null.
     */
    protected void onDispose() {
        daysPanel.showHelp("tmr3a");
        startPanel.showHelp("tmr3b");
        endPanel.showHelp("tmr3c");
    }

    /**
     * Leaves every field as it is.
     */
    public void loadData(FormComponent parent) throws ValueFormatException {

    }

    /**
     * Returns true without reading or checking any field.
     */
    public boolean applyChanges(FormComponent parent) throws ValueFormatException {
        return true;
    }

    /**
     * Only ever checks boxes and never clears one, so boxes checked earlier stay checked. An
     * unknown mode leaves every box unchanged. For "specDays", entries 0-6 of AclEntry.DAY_NAMES
     * map to Sunday through Saturday, and a box is checked when selectedDays contains its entry.
     */
    public void selectDays(String recurrenceMode, List selectedDays) {
        if (recurrenceMode.equals("daily")) {
            sundayBox.setChecked2(true);
            mondayBox.setChecked2(true);
            tuesdayBox.setChecked2(true);
            wednesdayBox.setChecked2(true);
            thursdayBox.setChecked2(true);
            fridayBox.setChecked2(true);
            saturdayBox.setChecked2(true);
        } else if (recurrenceMode.equals("weekdays")) {
            mondayBox.setChecked2(true);
            tuesdayBox.setChecked2(true);
            wednesdayBox.setChecked2(true);
            thursdayBox.setChecked2(true);
            fridayBox.setChecked2(true);
        } else if (recurrenceMode.equals("weekend")) {
            sundayBox.setChecked2(true);
            saturdayBox.setChecked2(true);
        } else if (recurrenceMode.equals("specDays")) {
            if (selectedDays.contains(AclEntry.DAY_NAMES[0])) {
                sundayBox.setChecked2(true);
            }
            if (selectedDays.contains(AclEntry.DAY_NAMES[1])) {
                mondayBox.setChecked2(true);
            }
            if (selectedDays.contains(AclEntry.DAY_NAMES[2])) {
                tuesdayBox.setChecked2(true);
            }
            if (selectedDays.contains(AclEntry.DAY_NAMES[3])) {
                wednesdayBox.setChecked2(true);
            }
            if (selectedDays.contains(AclEntry.DAY_NAMES[4])) {
                thursdayBox.setChecked2(true);
            }
            if (selectedDays.contains(AclEntry.DAY_NAMES[5])) {
                fridayBox.setChecked2(true);
            }
            if (selectedDays.contains(AclEntry.DAY_NAMES[6])) {
                saturdayBox.setChecked2(true);
            }
        }

    }

    /**
	 * Returns the recurrence mode that corresponds to the checked days of week. 
	 */
    public String getRecurrenceMode() {
        // The three patterns exclude each other, and anything else is "specDays". Saturday plus
        // Sunday alone gives "weekend". Monday to Friday plus Saturday gives "specDays", and so
        // does having no box checked.
        if (sundayBox.getPendingValue() 
        		&& mondayBox.getPendingValue() 
        		&& tuesdayBox.getPendingValue() 
        		&& wednesdayBox.getPendingValue() 
        		&& thursdayBox.getPendingValue() 
        		&& fridayBox.getPendingValue()
                && saturdayBox.getPendingValue()) {
            return "daily";
        }
        if (sundayBox.getPendingValue() 
        		&& !mondayBox.getPendingValue()
                && !tuesdayBox.getPendingValue() 
                && !wednesdayBox.getPendingValue() 
                && !thursdayBox.getPendingValue()
                && !fridayBox.getPendingValue() 
                && saturdayBox.getPendingValue()) {
            return "weekend";
        }
        if (!sundayBox.getPendingValue() 
        		&& mondayBox.getPendingValue() 
        		&& tuesdayBox.getPendingValue()
                && wednesdayBox.getPendingValue() 
                && thursdayBox.getPendingValue() 
                && fridayBox.getPendingValue()
                && !saturdayBox.getPendingValue()) {
            return "weekdays";
        }
        return "specDays";
    }

    /**
     * Returns the list of names of the selected days of week.
     * @return List of names of the selected days of week.
     */
    public List getSelectedDays() {
    	
        // Collects the full day names of the checked boxes in Sunday-to-Saturday order. For
        // example, Monday and Friday checked give [Monday, Friday], and no checked box gives an
        // empty list.
        List selectedDaysList = new ArrayList();
        
        if (sundayBox.getPendingValue()) {
            selectedDaysList.add("Sunday");
        }
        if (mondayBox.getPendingValue()) {
            selectedDaysList.add("Monday");
        }
        if (tuesdayBox.getPendingValue()) {
            selectedDaysList.add("Tuesday");
        }
        if (wednesdayBox.getPendingValue()) {
            selectedDaysList.add("Wednesday");
        }
        if (thursdayBox.getPendingValue()) {
            selectedDaysList.add("Thursday");
        }
        if (fridayBox.getPendingValue()) {
            selectedDaysList.add("Friday");
        }
        if (saturdayBox.getPendingValue()) {
            selectedDaysList.add("Saturday");
        }
        
        return selectedDaysList;
    }

    public String getStartTime() {
        // The current value is turned into text with toString, so a null value throws
        // NullPointerException.
        Object value = startTimeField.getCurrentValue();
        return value.toString();

    }

    public void setStartTime(String value) {
        // The string must be a decimal integer. "7" becomes TwoDigitNumber(7), while text such as
        // "7a" makes the Integer constructor throw NumberFormatException.
        int intVal = (new Integer(value)).intValue();
        startTimeField.setInitialValue(new TwoDigitNumber(intVal));
    }

    public void setStartTime(TwoDigitNumber value) {
        startTimeField.setInitialValue(value);
    }

    public String getStartTimeSelection() {
        Object value = startTimeSelector.getCurrentValue();
        return value.toString();
    }

    public void setStartTimeSelection(String value) {
        // Uses the same parsing as setStartTime, applied to the start MinuteComboBox.
        int intVal = (new Integer(value)).intValue();
        startTimeSelector.setInitialValue(new TwoDigitNumber(intVal));
    }

    public void setStartTimeSelection(TwoDigitNumber value) {
        startTimeSelector.setInitialValue(value);
    }

    public String getEndTimeSelection() {
        // Like getStartTime, a null current value in the end selector throws NullPointerException.
        Object value = endTimeSelector.getCurrentValue();
        return value.toString();
    }

    public void setEndTimeSelection(String value) {
        // Uses the same parsing as setStartTime, applied to the end MinuteComboBox.
        int intVal = (new Integer(value)).intValue();
        endTimeSelector.setInitialValue(new TwoDigitNumber(intVal));
    }

    public void setEndTimeSelection(TwoDigitNumber value) {
        endTimeSelector.setInitialValue(value);
    }

    public String getEndTime() {
        Object value = endTimeField.getCurrentValue();
        return value.toString();
    }

    public void setEndTime(String value) {
        // Parses like setStartTime and stores the result in the end SelectionField.
        int intVal = (new Integer(value)).intValue();
        endTimeField.setInitialValue(new TwoDigitNumber(intVal));
    }

    public void setEndTime(TwoDigitNumber value) {
        endTimeField.setInitialValue(value);
    }
}
