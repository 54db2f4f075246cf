/*
 * Builds one end of a time range as a titled group: a check box ("Now" for the start, "Forever"
 * for the end) beside a six-column row. The row holds a SelectionField for hours, a
 * MinuteComboBox, a blank label, a DayChooser, a Context chooser that takes month names, and a
 * YearComboBox. Getters return the chooser values as strings, or "" while the check box is ticked.
 * Setters load initial values either from strings or from typed values. build must be called
 * before any getter or setter, because the fields are created there rather than in the
 * constructor.
 */
package unnamed;

import java.util.Arrays;

/**
 * Time component. May be used as the start or end of the time range
 *
 */
class TimeRangePanel extends FormPanel {

    public TimeRangePanel(TimeRangeEditPage timeRangePanel, HelpSession session, boolean start) {
        this.timeRangePanel = timeRangePanel;
        startTime = start;
    }

    public void build() {
        // The inner panel holds both the check box and the detail row, so one Start or End border
        // frames them together.
        container2 = new FormPanel(false);
        container2.setSharedLayout(true);
        setSharedLayout(true);
        attachNode(container2);
        // The padded label "Now    " has seven characters, the same as "Forever".
        timeLabel = new CheckBoxField(startTime ? "Now    " : "Forever");
        if (startTime) {
            container2.setTitledBorder("Start");
        }
        else {
            container2.setTitledBorder("End");
        }
        timeLabel.setConstraints(new ValueTriple(17, 0, 0));
        container2.attachNode(timeLabel);
        timeDetailPanel = new FormPanel(6);
        timeDetailPanel.setConstraints(new ValueTriple(13, 2, 0));
        container2.attachNode(timeDetailPanel);
        hoursField = new SelectionField();
        timeDetailPanel.attachNode(hoursField);
        minutesField = new MinuteComboBox();
        timeDetailPanel.attachNode(minutesField);
        LabelCellComponent labelCellComponent = new LabelCellComponent(" ", " ");
        timeDetailPanel.attachNode(labelCellComponent);
        countField = new DayChooser();
        timeDetailPanel.attachNode(countField);
        serviceField = new Context();
        timeDetailPanel.attachNode(serviceField);
        codeField = new YearComboBox();
        timeDetailPanel.attachNode(codeField);
    }

    public void setEnabled(boolean bl) {
        // Only the detail row is toggled; the check box stays editable.
        timeDetailPanel.setEditable(bl);
    }

    public boolean isNow() {
        return timeLabel.getPendingValue();
    }

    public String getHours() {
        // While the check box is ticked, every getter returns "", whatever the choosers hold.
        return isNow() ? "" : hoursField.getCurrentValue().toString();
    }

    public void setHours(String hourString) {
        // The string is parsed with new Integer, so non-numeric text throws NumberFormatException;
        // "07" becomes a TwoDigitNumber of 7.
        hoursField.setInitialValue(new TwoDigitNumber(new Integer(hourString).intValue()));
    }

    public void setHoursValue(TwoDigitNumber n) {
        hoursField.setInitialValue(n);
    }

    public String getMinutes() {
        return isNow() ? "" : minutesField.getCurrentValue().toString();
    }

    public void setMinutes(String minuteString) {
        minutesField.setInitialValue(new TwoDigitNumber(new Integer(minuteString).intValue()));
    }

    public void setMinutesValue(TwoDigitNumber n) {
        minutesField.setInitialValue(n);
    }

    public String getCount() {
        return isNow() ? "" : countField.getCurrentValue().toString();
    }

    public void setCount(String countString) {
        // Parsed the same way as the hours; the Integer itself is loaded, not wrapped in
        // TwoDigitNumber.
        countField.setInitialValue(new Integer(countString));
    }

    public void setCountValue(Integer n) {
        countField.setInitialValue(n);
    }

    public String getService() {
        return isNow() ? "" : serviceField.getCurrentValue().toString();
    }

    public void setService(String svcString) {
        // An abbreviation is replaced by the full month name at the same index, both lists coming
        // from the context of the owning TimeRangeEditPage. If the abbreviation matches at index
        // 2, names[2] is loaded. Any other string, such as an already full name, is loaded
        // unchanged.
        if (Arrays.asList(TimeRangeContext.getMonthAbbreviations(TimeRangeEditPage.getContext(timeRangePanel))).contains(svcString)) {
            serviceField.setInitialValue(TimeRangeContext.getMonthNames(TimeRangeEditPage.getContext(timeRangePanel))[Arrays.asList(TimeRangeContext.getMonthAbbreviations(TimeRangeEditPage.getContext(timeRangePanel))).indexOf(svcString)]);
        }
        else {
            serviceField.setInitialValue(svcString);
        }
    }

    public String getCode() {
        return isNow() ? "" : codeField.getCurrentValue().toString();
    }

    public void setCode(String codeString) {
        // Non-numeric text throws NumberFormatException here as well.
        codeField.setInitialValue(new Integer(codeString));
    }

    public void setCodeValue(Integer n) {
        codeField.setInitialValue(n);
    }

    boolean                   startTime;
    CheckBoxField timeLabel;
    FormPanel timeDetailPanel;
    SelectionField hoursField;
    MinuteComboBox minutesField;
    DayChooser countField;
    Context serviceField;
    YearComboBox codeField;
    FormPanel container2;
    /**
     * Kept only to look up the context that setService uses for month translation.
     */
    private final TimeRangeEditPage timeRangePanel;

}
