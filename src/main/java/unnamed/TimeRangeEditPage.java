/*
 * Lets the user create or modify one time-range entry. A frequency box switches among three
 * sub-editors: DailyTimeEditor for absolute start and end dates, SpecDaysEditor for sets of days,
 * and WeeklyTimeEditor for a start and end weekday. When existingEntry is set, loadData fills the
 * matching editor from the stored AclEntry and locks the frequency box; otherwise it parses the
 * context's name as a date and time to preset all three editors. isEditing validates the visible
 * editor's range, and applyChanges builds a new AclEntry and swaps it into the context's
 * entriesList. editingStarted reacts to the frequency box and to the start and end checkboxes of
 * the absolute editor.
 */
package unnamed;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Arrays;

public class TimeRangeEditPage extends PageBase {

    /**
     * Its selected value decides which editor is visible and which AclEntry constructor
     * applyChanges uses.
     */
    ComboBoxWidget frequencyBox;
    DailyTimeEditor dailyEditor;
    SpecDaysEditor specDaysEditor;
    WeeklyTimeEditor weeklyEditor;
    /**
     * Null when creating; when modifying, the row to be replaced. It chooses the titles, the load
     * path, and whether applyChanges removes an old row.
     */
    protected AceWrapper existingEntry;
    /**
     * Shared context: its name is parsed for default times, its month names rank months in
     * isEndAfterStartDate, and its entriesList receives the built entry.
     */
    private final TimeRangeContext rangeEditor;

    public TimeRangeEditPage(TimeRangeContext rangeEditor, HelpSession session, AceWrapper existingEntry) {
        super(session);
        this.rangeEditor = rangeEditor;
        this.existingEntry = existingEntry;
    }

    /**
     * Creates all three editors but shows none of them; loadData or a later frequency change picks
     * the one to show. The page and every editor get the same help tag, trcentry when creating and
     * trmentry when modifying.
     */
    public void buildContent() {
        this.setFlagged(true);
        FormPanel panel = new FormPanel(2);
        this.attachNode(panel);
        this.frequencyBox = new ComboBoxWidget("Frequency:",
                new String[]{TimeRangeContext.SPEC_DAYS, TimeRangeContext.WEEKLY, TimeRangeContext.ABSOLUTE});
        this.frequencyBox.setController(this);
        this.frequencyBox.onSelectionChange(this.existingEntry != null);
        panel.attachNode(this.frequencyBox);
        this.dailyEditor = new DailyTimeEditor(this, super.context);
        this.weeklyEditor = new WeeklyTimeEditor(this, super.context);
        this.frequencyBox.setPainter(this);
        this.specDaysEditor = new SpecDaysEditor(this, super.context);
        this.setLayout(this);
        if (this.existingEntry == null) {
            this.setTitle("Create Time Range Entry");
            this.setTitle2("trcentry");
            this.dailyEditor.setTitle2("trcentry");
            this.weeklyEditor.setTitle2("trcentry");
            this.specDaysEditor.setTitle2("trcentry");
        } else {
            this.setTitle("Modify Time Range Entry");
            this.setTitle2("trmentry");
            this.dailyEditor.setTitle2("trmentry");
            this.specDaysEditor.setTitle2("trmentry");
            this.weeklyEditor.setTitle2("trmentry");
        }

    }

    protected void onDispose() {
        this.frequencyBox.showHelp("tmr2");
    }

    /**
     * Acts only when the page itself is the source; loads for sub-components pass through.
     */
    public void loadData(FormComponent source) throws ValueFormatException {
        if (source == this) {
            AclEntry entry;
            String recurrence;
            if (this.existingEntry != null) {
                entry = this.existingEntry.entry;
                this.frequencyBox.setEditable2(false);
                // The absolute editor maps each stored time onto five setters: hour to setHours,
                // minute to setMinutes, day to setCount, month to setService and year to setCode.
                // applyChanges reads them back through the matching getters.
                if (entry.isAbsolute()) {
                    this.frequencyBox.setInitialValue(TimeRangeContext.ABSOLUTE);
                    this.showPage(this.dailyEditor);
                    // The stored times are loaded into the editor only when hasStart is true;
                    // otherwise the start checkbox flag is set instead. The end time below follows
                    // the same pattern.
                    if (entry.hasStart()) {
                        this.dailyEditor.startSelected = false;
                        this.dailyEditor.startTime.setHours(entry.getStartHour());
                        this.dailyEditor.startTime.setMinutes(entry.getStartMinute());
                        this.dailyEditor.startTime.setCount(entry.getStartDay());
                        this.dailyEditor.startTime.setService(entry.getStartMonth());
                        this.dailyEditor.startTime.setCode(entry.getStartYear());
                    } else {
                        this.dailyEditor.startSelected = true;
                    }

                    if (entry.hasEnd()) {
                        this.dailyEditor.endSelected = false;
                        this.dailyEditor.endTime.setHours(entry.getEndHour());
                        this.dailyEditor.endTime.setMinutes(entry.getEndMinute());
                        this.dailyEditor.endTime.setCount(entry.getEndDay());
                        this.dailyEditor.endTime.setService(entry.getEndMonth());
                        this.dailyEditor.endTime.setCode(entry.getEndYear());
                    } else {
                        this.dailyEditor.endSelected = true;
                    }
                } else {
                    // For periodic entries the days string picks the editor. weekdays, weekend and
                    // daily share the specific-days path with specDays, and weekly uses the weekly
                    // editor. Any other value shows no editor and sets no initial frequency.
                    recurrence = entry.getDays();
                    if (!recurrence.equals("weekdays") && !recurrence.equals("weekend") && !recurrence.equals("daily")) {
                        if (recurrence.equals("specDays")) {
                            this.showPage(this.specDaysEditor);
                            this.frequencyBox.setInitialValue(TimeRangeContext.SPEC_DAYS);
                            this.specDaysEditor.setStartTime(entry.getStartHour());
                            this.specDaysEditor.setStartTimeSelection(entry.getStartMinute());
                            this.specDaysEditor.setEndTime(entry.getEndHour());
                            this.specDaysEditor.setEndTimeSelection(entry.getEndMinute());
                            this.specDaysEditor.selectDays(recurrence, entry.getSpecDays());
                        } else if (recurrence.equals("weekly")) {
                            this.showPage(this.weeklyEditor);
                            this.frequencyBox.setInitialValue(TimeRangeContext.WEEKLY);
                            this.weeklyEditor.startPanel.setDay(entry.getPeriodicStartDay());
                            this.weeklyEditor.endPanel.setDay(entry.getPeriodicEndDay());
                            this.weeklyEditor.startPanel.setHour(entry.getStartHour());
                            this.weeklyEditor.startPanel.setMinute(entry.getStartMinute());
                            this.weeklyEditor.endPanel.setHour(entry.getEndHour());
                            this.weeklyEditor.endPanel.setMinute(entry.getEndMinute());
                        }
                    } else {
                        this.showPage(this.specDaysEditor);
                        this.frequencyBox.setInitialValue(TimeRangeContext.SPEC_DAYS);
                        this.specDaysEditor.setStartTime(entry.getStartHour());
                        this.specDaysEditor.setStartTimeSelection(entry.getStartMinute());
                        this.specDaysEditor.setEndTime(entry.getEndHour());
                        this.specDaysEditor.setEndTimeSelection(entry.getEndMinute());
                        this.specDaysEditor.selectDays(recurrence, entry.getSpecDays());
                    }
                }
            } else {
                // Creating: rangeEditor.name must fit the pattern below. Field 0 is the hour and
                // field 1 the minute; fields 5, 6 and 7 go to the same setters that take month,
                // day and year in the absolute path.
                entry = null;
                boolean parsed = false;

                try {
                    MessageFormat format = new MessageFormat(
                            "{0,number,integer}:{1,number,integer}:{2,number} {3} {4} {5} {6,number,integer} {7,number,integer}");
                    Object[] fields = format.parse(this.rangeEditor.name);
                    // Each editor is shown, filled and hidden in turn, which leaves only the
                    // specific-days editor visible at the end.
                    this.showPage(this.dailyEditor);
                    this.dailyEditor.startTime.setHoursValue(new TwoDigitNumber(((Number) fields[0]).intValue()));
                    this.dailyEditor.startTime.setMinutesValue(new TwoDigitNumber(((Number) fields[1]).intValue()));
                    this.dailyEditor.startTime.setCountValue(new Integer(((Number) fields[6]).intValue()));
                    this.dailyEditor.startTime.setService((String) fields[5]);
                    this.dailyEditor.startTime.setCodeValue(new Integer(((Number) fields[7]).intValue()));
                    // The absolute end equals the start, so isEditing rejects the preset until the
                    // times differ or a checkbox is ticked.
                    this.dailyEditor.endTime.setHoursValue(new TwoDigitNumber(((Number) fields[0]).intValue()));
                    this.dailyEditor.endTime.setMinutesValue(new TwoDigitNumber(((Number) fields[1]).intValue()));
                    this.dailyEditor.endTime.setCountValue(new Integer(((Number) fields[6]).intValue()));
                    this.dailyEditor.endTime.setService((String) fields[5]);
                    this.dailyEditor.endTime.setCodeValue(new Integer(((Number) fields[7]).intValue()));
                    this.hidePage(this.dailyEditor);
                    this.showPage(this.weeklyEditor);
                    this.weeklyEditor.startPanel.setHourField(new TwoDigitNumber(((Number) fields[0]).intValue()));
                    this.weeklyEditor.startPanel.setMinuteField(new TwoDigitNumber(((Number) fields[1]).intValue()));
                    this.weeklyEditor.endPanel.setHourField(new TwoDigitNumber(((Number) fields[0]).intValue()));
                    // The end minute is one past the start, so the weekly and specific-days
                    // presets pass isEditing; a parsed 9 and 30 gives start 9:30 and end 9:31.
                    this.weeklyEditor.endPanel
                            .setMinuteField(new TwoDigitNumber(((Number) fields[1]).intValue() + 1));
                    this.hidePage(this.weeklyEditor);
                    this.showPage(this.specDaysEditor);
                    this.specDaysEditor.setStartTime(new TwoDigitNumber(((Number) fields[0]).intValue()));
                    this.specDaysEditor.setStartTimeSelection(new TwoDigitNumber(((Number) fields[1]).intValue()));
                    this.specDaysEditor.setEndTime(new TwoDigitNumber(((Number) fields[0]).intValue()));
                    this.specDaysEditor
                            .setEndTimeSelection(new TwoDigitNumber(((Number) fields[1]).intValue() + 1));
                } catch (ParseException e) {
                    // A name that does not fit the pattern only prints a message; parsing fails
                    // before any editor is shown or filled.
                    System.out.println("Time parsing error.");
                }
            }

        }
    }

    /**
     * Passes through for other components. The old row is removed before the new one is added, so
     * modifying replaces the row instead of adding a second one. If the frequency matches none of
     * the three constants, the old row is still removed and nothing is added.
     */
    public boolean applyChanges(FormComponent source) throws ValueFormatException {
        if (source != this) {
            return true;
        } else {
            AclEntry entry = null;
            String frequency = (String) this.frequencyBox.getSelectedValue();
            if (frequency.equals(TimeRangeContext.ABSOLUTE)) {
                entry = new AclEntry(this.dailyEditor.startTime.getHours(), this.dailyEditor.startTime.getMinutes(),
                        this.dailyEditor.startTime.getCount(), this.dailyEditor.startTime.getService(),
                        this.dailyEditor.startTime.getCode(), this.dailyEditor.endTime.getHours(),
                        this.dailyEditor.endTime.getMinutes(), this.dailyEditor.endTime.getCount(),
                        this.dailyEditor.endTime.getService(), this.dailyEditor.endTime.getCode());
            } else if (frequency.equals(TimeRangeContext.SPEC_DAYS)) {
                entry = new AclEntry(this.specDaysEditor.getRecurrenceMode(), this.specDaysEditor.getSelectedDays(),
                        this.specDaysEditor.getStartTime(), this.specDaysEditor.getStartTimeSelection(),
                        this.specDaysEditor.getEndTime(), this.specDaysEditor.getEndTimeSelection());
            } else if (frequency.equals(TimeRangeContext.WEEKLY)) {
                entry = new AclEntry(this.weeklyEditor.startPanel.getHour(), this.weeklyEditor.startPanel.getMinute(),
                        this.weeklyEditor.startPanel.getDay(), this.weeklyEditor.endPanel.getHour(),
                        this.weeklyEditor.endPanel.getMinute(), this.weeklyEditor.endPanel.getDay());
                // Marks the entry as weekly, the same days value loadData checks when it chooses
                // the weekly editor.
                entry.setDays("weekly");
            }

            if (this.existingEntry != null) {
                this.rangeEditor.entriesList.removeItem(this.existingEntry);
            }

            if (entry != null) {
                this.rangeEditor.entriesList.addItem(new AceWrapper(entry));
            }

            return true;
        }
    }

    /**
     * Returns false and shows an error when the visible editor holds an empty or reversed range.
     * In absolute mode a ticked start or end checkbox skips the date check. Specific-days mode
     * also requires at least one selected day. Weekly mode compares times only when start and end
     * fall on the same day, so different days always pass.
     */
    public boolean isEditing() {
        boolean invalid = false;
        String frequency = (String) this.frequencyBox.getSelectedValue();
        if (frequency.equals(TimeRangeContext.ABSOLUTE)) {
            if (this.dailyEditor.startTime.timeLabel.isChecked()
                    || this.dailyEditor.endTime.timeLabel.isChecked()
                    || this.isEndAfterStartDate(this.dailyEditor.startTime.getCode(),
                    this.dailyEditor.startTime.getService(), this.dailyEditor.startTime.getCount(),
                    this.dailyEditor.startTime.getHours(), this.dailyEditor.startTime.getMinutes(),
                    this.dailyEditor.endTime.getCode(), this.dailyEditor.endTime.getService(),
                    this.dailyEditor.endTime.getCount(), this.dailyEditor.endTime.getHours(),
                    this.dailyEditor.endTime.getMinutes())) {
                invalid = false;
            } else {
                invalid = true;
                this.showError("End time should be after start time.");
            }
        } else if (frequency.equals(TimeRangeContext.SPEC_DAYS)) {
            if (this.specDaysEditor.getSelectedDays().size() == 0) {
                invalid = true;
                this.showError("At least one day should be selected.");
            } else if (this.isEndAfterStart(this.specDaysEditor.getStartTime(),
                    this.specDaysEditor.getStartTimeSelection(), this.specDaysEditor.getEndTime(),
                    this.specDaysEditor.getEndTimeSelection())) {
                invalid = false;
            } else {
                invalid = true;
                this.showError("End time should be after start time.");
            }
        } else if (frequency.equals(TimeRangeContext.WEEKLY)) {
            if (!this.weeklyEditor.startPanel.getDay().equals(this.weeklyEditor.endPanel.getDay())
                    || this.isEndAfterStart(this.weeklyEditor.startPanel.getHour(),
                    this.weeklyEditor.startPanel.getMinute(), this.weeklyEditor.endPanel.getHour(),
                    this.weeklyEditor.endPanel.getMinute())) {
                invalid = false;
            } else {
                invalid = true;
                this.showError("End time should be after start time.");
            }
        }

        return !invalid;
    }

    /**
     * Compares hour first, then minute. Equal times do not count as after, so 10:30 to 10:30 fails
     * and 10:30 to 10:31 passes. A NumberFormatException falls through and returns true.
     */
    private boolean isEndAfterStart(String startHour, String startMinute, String endHour, String endMinute) {
        try {
            if (Integer.parseInt(startHour.trim()) > Integer.parseInt(endHour.trim())) {
                return false;
            }
            if (Integer.parseInt(endHour) == Integer.parseInt(startHour)
                    && Integer.parseInt(startMinute) >= Integer.parseInt(endMinute)) {
                return false;
            }
        } catch (NumberFormatException e) {
            ;
        }

        return true;
    }

    /**
     * Compares year, month, day, hour and minute in that order and returns false at the first
     * field where the start is later, or when the two times match exactly. Months are ranked by
     * their position in getMonthNames, so month strings must equal that list's entries. A
     * NumberFormatException leaves the result true.
     */
    private boolean isEndAfterStartDate(String startYear, String startMonth, String startDay, String startHour,
                                        String startMinute, String endYear, String endMonth, String endDay,
                                        String endHour, String endMinute) {
        try {
            if (Integer.parseInt(startYear) > Integer.parseInt(endYear)) {
                return false;
            }
            if (Integer.parseInt(startYear) == Integer.parseInt(endYear)) {
                if (Arrays.asList(TimeRangeContext.getMonthNames(this.rangeEditor)).indexOf(startMonth) > Arrays
                        .asList(TimeRangeContext.getMonthNames(this.rangeEditor)).indexOf(endMonth)) {
                    return false;
                }

                if (Arrays.asList(TimeRangeContext.getMonthNames(this.rangeEditor)).indexOf(startMonth) == Arrays
                        .asList(TimeRangeContext.getMonthNames(this.rangeEditor)).indexOf(endMonth)) {
                    if (Integer.parseInt(startDay) > Integer.parseInt(endDay)) {
                        return false;
                    }

                    if (Integer.parseInt(startDay) == Integer.parseInt(endDay)) {
                        if (Integer.parseInt(startHour) > Integer.parseInt(endHour)) {
                            return false;
                        }

                        if (Integer.parseInt(startHour) == Integer.parseInt(endHour)
                                && Integer.parseInt(startMinute) >= Integer.parseInt(endMinute)) {
                            return false;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            ;
        }

        return true;
    }

    /**
     * A frequency change hides the other two editors and shows the chosen one; any value other
     * than ABSOLUTE or WEEKLY shows the specific-days editor. The == tests work only when
     * getSelectedValue returns the same String instances as the TimeRangeContext constants.
     */
    public void editingStarted(FormComponent source) {
        if (source == this.frequencyBox) {
            String frequency = (String) this.frequencyBox.getSelectedValue();
            if (frequency == TimeRangeContext.ABSOLUTE) {
                this.hidePage(this.weeklyEditor);
                this.hidePage(this.specDaysEditor);
                this.showPage(this.dailyEditor);
            } else if (frequency == TimeRangeContext.WEEKLY) {
                this.hidePage(this.dailyEditor);
                this.hidePage(this.specDaysEditor);
                this.showPage(this.weeklyEditor);
            } else {
                this.hidePage(this.dailyEditor);
                this.hidePage(this.weeklyEditor);
                this.showPage(this.specDaysEditor);
            }
        } else if (source == this.dailyEditor.startTime.timeLabel) {
            if (this.dailyEditor.startTime.timeLabel.isChecked()) {
                this.dailyEditor.endTime.timeLabel.setEditable2(false);
            } else {
                this.dailyEditor.endTime.timeLabel.setEditable2(true);
            }

            // Each toggle of the start checkbox refills the start fields from rangeEditor.name
            // with the minute one past the parsed value, for example 9:30 becomes 9:31. After
            // that, the detail fields can be edited only while the box is unticked.
            Object[] previousFields = null;
            boolean parsed = false;

            try {
                MessageFormat format = new MessageFormat(
                        "{0,number,integer}:{1,number,integer}:{2,number} {3} {4} {5} {6,number,integer} {7,number,integer}");
                Object[] fields = format.parse(this.rangeEditor.name);
                this.dailyEditor.startTime.setHoursValue(new TwoDigitNumber(((Number) fields[0]).intValue()));
                this.dailyEditor.startTime.setMinutesValue(new TwoDigitNumber(((Number) fields[1]).intValue() + 1));
                this.dailyEditor.startTime.setCountValue(new Integer(((Number) fields[6]).intValue()));
                this.dailyEditor.startTime.setService((String) fields[5]);
                this.dailyEditor.startTime.setCodeValue(new Integer(((Number) fields[7]).intValue()));
                this.dailyEditor.startTime.timeDetailPanel
                        .setEditable2(!this.dailyEditor.startTime.timeLabel.isChecked());
            } catch (ParseException e) {
                System.out.println("Time parsing error.");
            }
        } else if (source == this.dailyEditor.endTime.timeLabel) {
            if (this.dailyEditor.endTime.timeLabel.isChecked()) {
                this.dailyEditor.startTime.timeLabel.setEditable2(false);
            } else {
                this.dailyEditor.startTime.timeLabel.setEditable2(true);
            }

            // Only switches editability; unlike the start checkbox, this one does not refill the
            // end fields.
            this.dailyEditor.endTime.timeDetailPanel
                    .setEditable2(!this.dailyEditor.endTime.timeLabel.isChecked());
        }

    }

    /**
     * Warns with "Select a value." on each weekly day choice that is still empty, checking both
     * panels whenever either one is the source.
     */
    public void editRow(FormComponent source) {
        boolean valid = true;
        // Only warns on empty day choices; the valid flag is never read.
        // The frequency is asked first: the weekly panels are built only once the weekly editor shows.
        if ((String) this.frequencyBox.getSelectedValue() == TimeRangeContext.WEEKLY
                && (source == this.weeklyEditor.startPanel.dayChoice || source == this.weeklyEditor.endPanel.dayChoice)) {
            if (this.weeklyEditor.startPanel.dayChoice.getSelectedValue().equals("")) {
                this.weeklyEditor.startPanel.dayChoice.setWarning(true, "Select a value.");
            }

            if (this.weeklyEditor.endPanel.dayChoice.getSelectedValue().equals("")) {
                this.weeklyEditor.endPanel.dayChoice.setWarning(true, "Select a value.");
            }
        }

    }

    /** The frequency's editor shows inside this page, under the frequency box; hidePage takes it out. */
    public void showPage(PageBase page) {
        this.attachChild(page);
    }

    /**
     * Static accessor that gives other classes the page's shared context.
     */
    static TimeRangeContext getContext(TimeRangeEditPage page) {
        return page.rangeEditor;
    }

}
