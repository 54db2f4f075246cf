/*
 * Page for viewing and setting daylight saving (summer) time on every device of a cluster.
 * buildContent creates a zone-name field, an offset combo, a "Use Date"/"Use Day" mode choice, and
 * start and end groups; each group holds month, day, year, week, weekday, hour and minute editors,
 * and the page registers itself as listener on all of them. loadData reads the current summer-time
 * setting from the cluster device's CLI and fills one of two layouts. editingStarted enables the
 * editors that belong to the chosen mode, and editRow checks that the end comes after the start.
 * applyChanges sends a recurring or a date-based command to each reachable device. Selecting the
 * first offset value disables the rest of the page.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.StringTokenizer;

class DaylightSavingDialog extends PageBase {

    private StringField timeZoneField;
    private ComboBoxWidget offsetField;
    private RadioOptionGroup dateModeField;
    private Context startMonthField;
    private DayChooser startDayField;
    private YearComboBox startDateField;
    private WeekSelector startWeekField;
    private WeekdayComboBox startWeekdayField;
    private SelectionField startHourField;
    private MinuteComboBox startMinuteField;
    private Context endMonthField;
    private DayChooser endDayField;
    private YearComboBox endDateField;
    private WeekSelector endWeekField;
    private WeekdayComboBox endWeekdayField;
    private SelectionField endHourField;
    private MinuteComboBox endMinuteField;
    private FormPanel summerPanel;
    /**
     * Parent dialog that supplies the cluster devices, the month and day name tables, the offset
     * values, the read-only test and the busy cursor.
     */
    private final SystemTimeDialog settings;

    private DaylightSavingDialog(SystemTimeDialog settings, HelpSession context) {
        super(context);
        this.settings = settings;
    }

    /**
     * Called to lay out the page; the outer two-column form holds zone and offset, and summerPanel
     * holds the mode, start and end panels that editingStarted enables as one group.
     */
    public void buildContent() {
        setTitle("Set Daylight Saving Time");

        // Week choices; "first" is the initial value, and loadData turns the device's "-1" into
        // "last".
        String[] week = { "first", "1", "2", "3", "4", "last" };

        // top-level form
        FormPanel outerPanel = new FormPanel(2);

        // form enabled only when a summer time offset is selected
        summerPanel = new FormPanel();

        // Adding outerPanel first places the zone and offset above the summer-time panels.
        addPanel(outerPanel);
        addPanel(summerPanel);

        // define the time zone field
        timeZoneField = new StringField("Name of Summer Time Zone:", 4);
        timeZoneField.setRequired(false);
        // Letters and digits only; the 32-character limit is checked separately in editRow.
        timeZoneField.setAllowedChars("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789");

        // define the offset field (in minutes)
        offsetField = new ComboBoxWidget("Minutes to Add During Summer Time:", 
                                        SystemTimeDialog.getMinuteOfDayValues(settings));
        outerPanel.attachNode(timeZoneField);
        outerPanel.attachNode(offsetField);

        // define the editors

        FormPanel datePanel = new FormPanel(4);
        FormPanel startPanel = new FormPanel(6);
        FormPanel endPanel = new FormPanel(6);
        datePanel.setTitledBorder((String)null);
        startPanel.setTitledBorder("Start");
        endPanel.setTitledBorder("End");
        summerPanel.attachNode(datePanel);
        summerPanel.attachNode(startPanel);
        summerPanel.attachNode(endPanel);

        // define the date mode
        dateModeField = new RadioOptionGroup(new String[] { "Use Date", "Use Day" }, false);
        // The mode radio sits alone in its own borderless panel above the start and end groups.
        datePanel.attachNode(dateModeField);

        // define the start and end selection groups
        startMonthField = new Context();
        startDayField = new DayChooser();
        startDateField = new YearComboBox();
        ComponentFactory.create(startMonthField, startDayField, startDateField);
        startWeekField = new WeekSelector();
        startWeekField.setItems(Arrays.asList(week));
        startWeekField.setInitialValue(week[0]);
        startWeekdayField = new WeekdayComboBox();
        startHourField = new SelectionField();
        startMinuteField = new MinuteComboBox();
        startPanel.attachNode(startMonthField);
        startPanel.attachNode(startDayField);
        startPanel.attachNode(startDateField);
        // Two empty cells pad the six-column grid between the date editors and the week editors.
        startPanel.attachNode(new LabelCellComponent(""));
        startPanel.attachNode(new LabelCellComponent(""));
        startPanel.attachNode(startWeekField);
        startPanel.attachNode(startWeekdayField);
        startPanel.attachNode(startHourField);
        startPanel.attachNode(startMinuteField);

        endMonthField = new Context();
        endDayField = new DayChooser();
        endDateField = new YearComboBox();
        ComponentFactory.create(endMonthField, endDayField, endDateField);
        endWeekField = new WeekSelector();
        endWeekField.setItems(Arrays.asList(week));
        endWeekField.setInitialValue(week[0]);
        endWeekdayField = new WeekdayComboBox();
        endHourField = new SelectionField();
        endMinuteField = new MinuteComboBox();
        endPanel.attachNode(endMonthField);
        endPanel.attachNode(endDayField);
        endPanel.attachNode(endDateField);
        endPanel.attachNode(new LabelCellComponent(""));
        endPanel.attachNode(new LabelCellComponent(""));
        endPanel.attachNode(endWeekField);
        endPanel.attachNode(endWeekdayField);
        endPanel.attachNode(endHourField);
        endPanel.attachNode(endMinuteField);

        // attach listeners
        startDateField.addListener(this);
        startMonthField.addListener(this);
        endMonthField.addListener(this);
        endDateField.addListener(this);
        startDayField.addListener(this);
        endDayField.addListener(this);
        startWeekField.addListener(this);
        endWeekField.addListener(this);
        startWeekdayField.addListener(this);
        endWeekdayField.addListener(this);
        startHourField.addListener(this);
        endHourField.addListener(this);
        startMinuteField.addListener(this);
        endMinuteField.addListener(this);
        dateModeField.addEditorListener(this);
        // the panel of the zone and offset, validated before the date panels commit their fields,
        // loads and applies the page whichever field changed
        outerPanel.addChangeListener(this);
        timeZoneField.addListener(this);
        offsetField.addEditorListener(this);
        offsetField.addListener(this);

    }

    /**
     * Reacts to any field that starts editing. An offset equal to the first offset value locks the
     * zone, the mode and the whole summer panel, then returns. Otherwise the mode decides which
     * group is editable: "Use Day" unlocks week and weekday and locks year and day, and "Use Date"
     * does the reverse. Month, hour and minute are left unchanged in both modes.
     */
    public void editingStarted(FormComponent sender) {

        if (sender == offsetField) {
            // The first value of the offset list stands for no summer time.
            boolean enabled =
                !offsetField.getSelectedValue().equals(SystemTimeDialog.getMinuteOfDayValues(settings)[0]);
            timeZoneField.setEditable2(enabled);
            dateModeField.setEditable2(enabled);
            summerPanel.setEditable2(enabled);
            // When disabled, the per-mode toggles are skipped, because the whole summer panel is
            // already locked.
            if (!enabled)
                return;
        }

        if (dateModeField.getSelectedCommand().equals("Use Day")) {
            startWeekField.setEditable2(true);
            endWeekField.setEditable2(true);
            startWeekdayField.setEditable2(true);
            endWeekdayField.setEditable2(true);

            // Before the year and day editors are locked, their edited values are copied into
            // their initial values.
            startDateField.setInitialValue(startDateField.getEditedValue());
            endDateField.setInitialValue(endDateField.getEditedValue());
            startDayField.setInitialValue(startDayField.getEditedValue());
            endDayField.setInitialValue(endDayField.getEditedValue());

            startDateField.setEditable2(false);
            endDateField.setEditable2(false);
            startDayField.setEditable2(false);
            endDayField.setEditable2(false);

        } else {
            // The mirror of the "Use Day" branch: week and weekday keep their edited values as
            // initial values and then lock.
            startWeekField.setInitialValue(startWeekField.getEditedValue());
            endWeekField.setInitialValue(endWeekField.getEditedValue());
            startWeekdayField.setInitialValue(startWeekdayField.getEditedValue());
            endWeekdayField.setInitialValue(endWeekdayField.getEditedValue());

            startWeekField.setEditable2(false);
            endWeekField.setEditable2(false);
            startWeekdayField.setEditable2(false);
            endWeekdayField.setEditable2(false);

            startDateField.setEditable2(true);
            endDateField.setEditable2(true);
            startDayField.setEditable2(true);
            endDayField.setEditable2(true);

        }

    }

    /**
     * Validates the row that changed. The "none" offset clears all warnings, and a zone name
     * longer than 32 characters gets a warning. Offset and mode edits stop there. In "Use Date"
     * mode the start and end are compared field by field: year, month, day, hour, minute. The
     * first field that differs decides. If start is earlier, warnings clear; if later, the warning
     * goes on the start editor of that unit. "Use Day" mode only clears warnings.
     */
    public void editRow(FormComponent rowEdited) {
        if (rowEdited == offsetField &&
            offsetField.getSelectedValue().equals(SystemTimeDialog.getMinuteOfDayValues(settings)[0])) {

            clearErrors();
            return;
        }
        if (rowEdited.equals(timeZoneField)) {
            timeZoneField.setWarning(
                timeZoneField.getText2().length() > 32,
                "Time zone cannot exceed 32 characters");
            return;
        }

        if (rowEdited.equals(offsetField) || rowEdited.equals(dateModeField))
            return;

        // For example, same year and month, start day 10 and end day 3: years and months tie, 10 >
        // 3, so startDayField gets this warning.
        String error = "End Date should be greater than Start Date.";
        if (dateModeField.getSelectedCommand().equals("Use Date")) {

            int startYear = ((Integer) startDateField.getSelectedValue());
            int endYear = ((Integer) endDateField.getSelectedValue());
            if (startYear < endYear) {
                clearErrors();
                return;
            }
            else if (startYear > endYear) {
                startDateField.setWarning(true, error);
                return;
            }

            // Months are ordered by their position in the dialog's month list, not by name.
            int startMonth =
                SystemTimeDialog.getMonthList(settings).indexOf(startMonthField.getSelectedValue());
            int endMonth = SystemTimeDialog.getMonthList(settings).indexOf(endMonthField.getSelectedValue());
            if (startMonth < endMonth) {
                clearErrors();
                return;
            }
            else if (startMonth > endMonth) {
                startMonthField.setWarning(true, error);
                return;
            }

            int startDay = ((Integer) startDayField.getSelectedValue());
            int endDay = ((Integer) endDayField.getSelectedValue());
            if (startDay < endDay) {
                clearErrors();
                return;
            }
            else if (startDay > endDay) {
                startDayField.setWarning(true, error);
                return;
            }

            // Hour and minute selections are converted through toString and parsed, so any value
            // type whose text is a number works.
            int startHour = Integer.parseInt(startHourField.getSelectedValue().toString());
            int endHour = Integer.parseInt(endHourField.getSelectedValue().toString());
            if (startHour < endHour) {
                clearErrors();
                return;
            }
            else if (startHour > endHour) {
                startHourField.setWarning(true, error);
                return;

            }

            int startMinute = Integer.parseInt(startMinuteField.getSelectedValue().toString());
            int endMinute = Integer.parseInt(endMinuteField.getSelectedValue().toString());
            if (startMinute < endMinute) {
                clearErrors();
                return;
            }
            else if (startMinute > endMinute) {
                startMinuteField.setWarning(true, error);
                return;

            }
            // Identical start and end times reach here and clear the warnings, without reporting
            // an error.
            clearErrors();
            return;

        }
        else {
            clearErrors();
        }

    }

    /**
     * Resets the warning on the fourteen start and end editors; the zone, offset and mode fields
     * keep theirs.
     */
    void clearErrors() {
        startDateField.setWarning(false, null);
        endDateField.setWarning(false, null);
        startMonthField.setWarning(false, null);
        endMonthField.setWarning(false, null);
        startDayField.setWarning(false, null);
        endDayField.setWarning(false, null);
        startWeekField.setWarning(false, null);
        endWeekField.setWarning(false, null);
        startWeekdayField.setWarning(false, null);
        endWeekdayField.setWarning(false, null);
        startHourField.setWarning(false, null);
        endHourField.setWarning(false, null);
        startMinuteField.setWarning(false, null);
        endMinuteField.setWarning(false, null);

    }

    /**
     * Returns true when the offset is "none", or when the chosen end time is not earlier than the
     * device clock. The clock text is read from the first cluster device's CLI. Year, month, day,
     * hour and minute are compared in that order, and the first strict difference decides. For
     * example, on the same day with clock 14:30, an end of 14:29 gives false and 14:30 gives true.
     * A parse or cast failure prints the stack trace and returns false.
     */
    boolean isFutureTimeFrame() {

        if (offsetField.getSelectedValue().equals(SystemTimeDialog.getMinuteOfDayValues(settings)[0])) {
            return true;
        }
        String device = SystemTimeDialog.getClusterDevice(settings).getCli()
						.getClock(SystemTimeDialog.getClusterDevice(settings).getDeviceName()).trim();
        // Drops leading non-digit characters so the text starts at the hour. If the text has no
        // digit at all, charAt throws here, outside the try block, and the exception reaches the
        // caller.
        while (!Character.isDigit(device.charAt(0)))
            device = device.substring(1);
        MessageFormat currentMessage = null;
        Object[] objs = null;
        try {
            // Fields 0 and 1 are the hour and minute, field 2 the seconds (fractions allowed),
            // field 5 the month name, field 6 the day and field 7 the year. Fields 3 and 4 are
            // parsed but never read.
            final String format =
                    "{0,number,integer}:{1,number,integer}:{2,number}" +
                    " {3} {4} {5} {6,number,integer} {7,number,integer}";
            currentMessage = new MessageFormat(format);
            objs = currentMessage.parse(device);

            int newEndYear = (Integer)endDateField.getSelectedValue();
            int oldEndYear = ((Number)objs[7]).intValue();
            if (newEndYear < oldEndYear){
                return false;
            } else if (newEndYear == oldEndYear) {
                int newEndMonth =
                        SystemTimeDialog.getMonthList(settings).indexOf(
                                                                endMonthField.getSelectedValue());
                // Stays 0 if the parsed name matches none of the 12 month names.
                int oldEndMonth = 0;
                for (int i = 0; i < 12; i++) {
                    if (SystemTimeDialog.getMonthNames(settings)[i].equals(objs[5])) {
                        oldEndMonth = i;
                        break;
                    }
                }
                if (newEndMonth < oldEndMonth) {
                    return false;
                } else if (newEndMonth == oldEndMonth) {
                    int newEndDay = (Integer)endDayField.getSelectedValue();
                    int oldEndDay = ((Number)objs[6]).intValue();
                    if (newEndDay < oldEndDay) {
                        return false;
                    } else if (newEndDay == oldEndDay) {
                        int newEndHour =  Integer.parseInt(endHourField.getSelectedValue().toString());
                        int oldEndHour = ((Number)objs[0]).intValue();
                        if (newEndHour < oldEndHour) {
                            return false;
                        } else if (newEndHour == oldEndHour) {
                            int newEndMinute =Integer.parseInt(endMinuteField.getSelectedValue().toString());
                            int oldEndMinute = ((Number)objs[1]).intValue();
                            if (newEndMinute < oldEndMinute)
                                return false;
                            else
                                return true;
                        } else
                            return true;
                    } else
                        return true;
                } else
                    return true;
            } else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fills the editors from the device. When the dialog reports isChanged, the listed fields
     * instead receive the read-only message through setError(false, ...) and nothing is read. The
     * second token of the CLI text selects the layout: 2 means the recurring weekday form, and
     * anything else means the fixed-date form.
     */
    public void loadData(FormComponent checker) throws ValueFormatException {
        if (SystemTimeDialog.isChanged(settings)) {
            final String readError = "Not Supported in Read-Only mode.";
            timeZoneField.setError(false, readError);
            offsetField.setError(false, readError);
            dateModeField.setError(false, readError);
            startMonthField.setError(false, readError);
            startDayField.setError(false, readError);
            startDateField.setError(false, readError);
            startWeekField.setError(false, readError);
            startWeekdayField.setError(false, readError);
            startHourField.setError(false, readError);
            startMinuteField.setError(false, readError);
            endMonthField.setError(false, readError);
            endDayField.setError(false, readError);
            endWeekField.setError(false, readError);
            endWeekdayField.setError(false, readError);
            endHourField.setError(false, readError);
            endMinuteField.setError(false, readError);
            return;
        }
        DeviceBase device = SystemTimeDialog.getClusterDevice(settings);
        String summerTime = device.getCli().getClockSummerTime(device.getDeviceName());
        if (summerTime == null) {
            // Default used when the device reports nothing; its second token "0" selects the date
            // layout with every value at its lowest.
            summerTime = "UTC 0 1900-1-1 00:00 1900-1-1 00:00 0";
        } else {
            summerTime = summerTime.trim();
        }

        int numTokens = 0;
        StringTokenizer st = new StringTokenizer(summerTime, " ");
        st.nextToken(); // zone name

        String tokens2 = st.nextToken();
        try {
            // A non-numeric second token leaves numTokens at 0, which also selects the date
            // layout.
            numTokens = Integer.parseInt(tokens2);
        } catch (Exception e) {
        }

        if (numTokens == 2) {
            dateModeField.setSelectedValue("Use Day");
        } else {
            dateModeField.setSelectedValue("Use Date");
        }

        if (numTokens != 2) {
            // Splitting on space, dash and colon turns "UTC 0 1900-1-1 00:00 1900-1-1 00:00 0"
            // into zone, rule, then 1900, 1, 1, 00, 00 for the start, the same five for the end,
            // and finally the offset 0.
            st = new StringTokenizer(summerTime, " -:");
            timeZoneField.setValue(st.nextToken());
            st.nextToken(); // rule type

            int startYear = Integer.parseInt(st.nextToken());
            // Clamps the year into the combo's range, so the default 1900 becomes the lowest
            // selectable year.
            if (startYear < startDateField.getMinValue()) {
                startYear = startDateField.getMinValue();
            }
            else if (startYear > startDateField.getMaxValue()) {
                startYear = startDateField.getMaxValue();
            }
            startDateField.setInitialValue(new Integer(startYear));
            // The month in the text starts at 1, so subtracting 1 gives the index into the full
            // month names array.
            startMonthField.setInitialValue(SystemTimeDialog.getFullMonthNames(settings)[Integer.parseInt(st.nextToken()) - 1]);
            startDayField.setInitialValue(Integer.decode(st.nextToken()));
            startHourField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            startMinuteField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            int endYear = Integer.parseInt(st.nextToken());

            if (endYear < startDateField.getMinValue()){
                endYear = startDateField.getMinValue();
            }
            else if (endYear > endDateField.getMaxValue()) {
                endYear = endDateField.getMaxValue();
            }
            endDateField.setInitialValue(new Integer(endYear));
            endMonthField.setInitialValue(SystemTimeDialog.getFullMonthNames(settings)[Integer.parseInt(st.nextToken()) - 1]);
            endDayField.setInitialValue(Integer.decode(st.nextToken()));
            endHourField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            endMinuteField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            offsetField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));

            // The date layout locks the week and weekday editors right after loading.
            startWeekField.setEditable2(false);
            endWeekField.setEditable2(false);
            startWeekdayField.setEditable2(false);
            endWeekdayField.setEditable2(false);

        } else {
            // Without the dash delimiter, "-1" stays one token. The order is zone, rule, start
            // weekday index, week, month, hour, minute, then the same five for the end, then the
            // offset.
            st = new StringTokenizer(summerTime, " :");
            timeZoneField.setValue(st.nextToken());
            st.nextToken(); // rule type
            // The weekday number is used directly as an index into the day names array, with no
            // shift.
            startWeekdayField.setInitialValue(SystemTimeDialog.getDayNames(settings)[Integer.parseInt(st.nextToken())]);
            String week = st.nextToken();
            // The device writes the last week of the month as "-1"; "last" matches the final entry
            // of the week list.
            if (week.equals("-1")) {
                week = "last";
            }
            startWeekField.setInitialValue(week);
            startMonthField.setInitialValue(SystemTimeDialog.getFullMonthNames(settings)[Integer.parseInt(st.nextToken()) - 1]);
            startHourField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            startMinuteField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            endWeekdayField.setInitialValue(SystemTimeDialog.getDayNames(settings)[Integer.parseInt(st.nextToken())]);
            week = st.nextToken();
            if (week.equals("-1")) {
                week = "last";
            }
            endWeekField.setInitialValue(week);
            endMonthField.setInitialValue(SystemTimeDialog.getFullMonthNames(settings)[Integer.parseInt(st.nextToken()) - 1]);
            endHourField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            endMinuteField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
            offsetField.setInitialValue(TwoDigitNumber.parse(st.nextToken()));
        }
    }

    /**
     * Commits the page. If the mode is unchanged and no field of the current mode is dirty, it
     * returns true without contacting any device. Otherwise it sends the command to each cluster
     * device that isUp and has the System Time menu enabled. Every failing result is shown through
     * the busy cursor's warning, and the loop still continues to the remaining devices. The return
     * value is false if any device failed.
     */
    public boolean applyChanges(FormComponent checker) throws ValueFormatException {
        if (!dateModeField.isModified()) {
            if (dateModeField.getSelectedCommand().equals("Use Day")) {
                // In "Use Day" mode the day editors are left out of this check; the year editors
                // are still included.
                if (!timeZoneField.isDirty() &&
                    !offsetField.isDirty() &&
                    !startDateField.isDirty() && !startMonthField.isDirty() &&
                    !startWeekField.isDirty() && !startWeekdayField.isDirty() &&
                    !startHourField.isDirty() && !startMinuteField.isDirty() &&
                    !endDateField.isDirty() && !endMonthField.isDirty() &&
                    !endWeekField.isDirty() && !endWeekdayField.isDirty() &&
                    !endHourField.isDirty() && !endMinuteField.isDirty()) {
                    // no change
                    return true;
                }
            } else {
                // In "Use Date" mode the week and weekday editors are left out of this check.
                if (!timeZoneField.isDirty() &&
                    !offsetField.isDirty() &&
                    !startDateField.isDirty() && !startMonthField.isDirty() &&
                    !startDayField.isDirty() && !startHourField.isDirty() &&
                    !startMinuteField.isDirty() && !endDateField.isDirty() &&
                    !endMonthField.isDirty() && !endDayField.isDirty() &&
                    !endHourField.isDirty() && !endMinuteField.isDirty()) {
                    // no change
                    return true;
                }
            }
        }

        boolean success = true;
        // The recurring form sends month, week, weekday, hour and minute for start and end, plus
        // the zone and offset; the year and day editors are not sent.
        if (dateModeField.getSelectedCommand().equals("Use Day")) {
            for (int i = 0; i < SystemTimeDialog.getClusterDevices(settings).length; i++) {
                if (SystemTimeDialog.getClusterDevices(settings)[i].isUp() &&
                    SystemTimeDialog.getClusterDevices(settings)[i].isMenuEnabled(">Administration>System Time...")) {
                    String device = SystemTimeDialog.getClusterDevices(settings)[i].getDeviceName();
                    String result =
                        SystemTimeDialog.getClusterDevices(settings)[i].getCli()
                            .setRecurringSummerTime(device, timeZoneField.getFieldValue().toString(),
                                         startMonthField.getCurrentValue().toString(),
                                         startWeekField.getCurrentValue().toString(),
                                         startWeekdayField.getCurrentValue().toString(),
                                         startHourField.getCurrentValue().toString(),
                                         startMinuteField.getCurrentValue().toString(),
                                         endMonthField.getCurrentValue().toString(),
                                         endWeekField.getCurrentValue().toString(),
                                         endWeekdayField.getCurrentValue().toString(),
                                         endHourField.getCurrentValue().toString(),
                                         endMinuteField.getCurrentValue().toString(),
                                         offsetField.getCurrentValue().toString());
                    if (isValidResult(result) == false) {
                        SystemTimeDialog.getBusyCursor(settings).warning(result);
                        success = false;
                    }
                }
            }
            // Every field receives the same overall outcome, including those of the inactive mode.
            timeZoneField.setError(success, null);
            startMonthField.setError(success, null);
            startWeekField.setError(success, null);
            startWeekdayField.setError(success, null);
            startHourField.setError(success, null);
            startMinuteField.setError(success, null);
            endMonthField.setError(success, null);
            endWeekField.setError(success, null);
            endWeekdayField.setError(success, null);
            endHourField.setError(success, null);
            endMinuteField.setError(success, null);
            offsetField.setError(success, null);
            startDateField.setError(success, null);
            startDayField.setError(success, null);
            endDateField.setError(success, null);
            endDayField.setError(success, null);
            
        } else {
            // A past end time stops the commit before any device is contacted and returns false.
            if (isFutureTimeFrame() == false) {
                showError("Daylight saving time specified is a past time frame.");
                return false;
            }

            for (int i = 0; i < SystemTimeDialog.getClusterDevices(settings).length; i++) {
                if (SystemTimeDialog.getClusterDevices(settings)[i].isUp() &&
                    SystemTimeDialog.getClusterDevices(settings)[i].isMenuEnabled(">Administration>System Time...")) {
                    String device = SystemTimeDialog.getClusterDevices(settings)[i].getDeviceName();
                    String result =
                        SystemTimeDialog.getClusterDevices(settings)[i].getCli()
                            .setSummerTime(device, timeZoneField.getFieldValue().toString(),
                                      startDateField.getCurrentValue().toString(),
                                      startMonthField.getCurrentValue().toString(),
                                      startDayField.getCurrentValue().toString(),
                                      startHourField.getCurrentValue().toString(),
                                      startMinuteField.getCurrentValue().toString(),
                                      endDateField.getCurrentValue().toString(),
                                      endMonthField.getCurrentValue().toString(),
                                      endDayField.getCurrentValue().toString(),
                                      endHourField.getCurrentValue().toString(),
                                      endMinuteField.getCurrentValue().toString(),
                                      offsetField.getCurrentValue().toString());

                    if (isValidResult(result) == false) {
                        SystemTimeDialog.getBusyCursor(settings).warning(result);
                        success = false;
                    }
                }
            }
            timeZoneField.setError(success, null);
            startDateField.setError(success, null);
            startMonthField.setError(success, null);
            startDayField.setError(success, null);
            startHourField.setError(success, null);
            startMinuteField.setError(success, null);
            endDateField.setError(success, null);
            endMonthField.setError(success, null);
            endDayField.setError(success, null);
            endHourField.setError(success, null);
            endMinuteField.setError(success, null);
            offsetField.setError(success, null);
            startWeekField.setError(success, null);
            startWeekdayField.setError(success, null);
            endWeekField.setError(success, null);
            endWeekdayField.setError(success, null);
            
            
        }
        // The mode field's error state is updated only when the mode itself changed.
        if( dateModeField.isModified() )
        	dateModeField.setError( success, null );

        return success;

    }

    /**
     * Package-level entry point; it delegates to the private constructor and ignores the marker.
     */
    DaylightSavingDialog(SystemTimeDialog settings, HelpSession context, ConstructorMarker marker) {
        this(settings, context);
    }
}
