/*
 * Builds a daily time editor from a start and an end TimeRangePanel and couples their check
 * labels. buildContent must run first, because it creates both panels and registers this page as
 * the load/apply and editor-event listener on each label. loadData copies the startSelected and
 * endSelected flags into the labels. editingStarted reacts to a label event by locking or
 * unlocking the other label and, for the start label, refilling the start panel from the owner's
 * context name.
 */
package unnamed;

import java.text.MessageFormat;
import java.text.ParseException;

class DailyTimeEditor extends PageBase {

    TimeRangePanel startTime;
    TimeRangePanel endTime;
    /**
     * Both flags start false. loadData shows each flag as its label's checked state and disables
     * the matching panel while the flag is true.
     */
    boolean startSelected;
    boolean endSelected;
    private final  TimeRangeEditPage owner;

    public DailyTimeEditor(TimeRangeEditPage ps, HelpSession c) {
        super(c);
        owner = ps;
        startSelected = false;
        endSelected = false;
    }

    public void buildContent() {
        FormPanel panel1 = new FormPanel();
        FormPanel startPanelContainer = new FormPanel();
        panel1.attachNode(startPanelContainer);
        startTime = new TimeRangePanel(owner, super.context, true);
        startPanelContainer.attachNode(startTime);
        startTime.build();

        FormPanel endPanelContainer = new FormPanel();
        panel1.attachNode(endPanelContainer);
        endTime = new TimeRangePanel(owner, super.context, false);
        endTime.build();
        endPanelContainer.attachNode(endTime);
        startTime.timeLabel.addListener((EditorEventListener) this);
        startTime.timeLabel.addListener((LoadApplyListener) this);
        endTime.timeLabel.addListener((EditorEventListener) this);
        endTime.timeLabel.addListener((LoadApplyListener) this);
        addPanel(panel1);
    }

    protected void onDispose() {
        startTime.showHelp("tmr5");
        endTime.showHelp("tmr6");
    }

    public void loadData(FormComponent w) throws ValueFormatException {
        if (w == startTime.timeLabel) {
            startTime.timeLabel.setChecked2(startSelected);
            startTime.setEnabled(!startSelected);
        } else if (w == endTime.timeLabel) {
            endTime.timeLabel.setChecked2(endSelected);
            endTime.setEnabled(!endSelected);
        }
    }

    public void editingStarted(FormComponent w) {
        if (w == owner.dailyEditor.startTime.timeLabel) {
            // While the start label is checked, the end label cannot be edited. The end-label
            // branch below does the same for the start label.
            if (startTime.timeLabel.getPendingValue()) {
                endTime.timeLabel.setEditable2(false);
            } else {
                endTime.timeLabel.setEditable2(true);
            }
            Object[] stored = null;
            Object[] message = null;
            try {
                // Parses the name as hours:minutes:number, then three space-separated words, then
                // two integers. For example, "10:30:0 a b svc 4 9" gives hours 10, minutes 31 (one
                // is added), count 4, service "svc" and code 9.
                String pattern2 = "{0,number,integer}:{1,number,integer}:{2,number} {3} {4} {5} {6,number,integer} {7,number,integer}";
                MessageFormat mf2 = new MessageFormat(pattern2);
                stored = mf2.parse(TimeRangeEditPage.getContext(owner).name);
                startTime.setHoursValue(new TwoDigitNumber(((Number) stored[0]).intValue()));
                startTime.setMinutesValue(new TwoDigitNumber(((Number) stored[1]).intValue() + 1));
                startTime.setCountValue(new Integer(((Number) stored[6]).intValue()));
                startTime.setService((String) stored[5]);
                startTime.setCodeValue(new Integer(((Number) stored[7]).intValue()));
                startTime.timeDetailPanel.setEditable2(!owner.dailyEditor.startTime.timeLabel.getPendingValue());
            } catch (ParseException pe) {
                System.out.println("Time parsing error.");
            }
        } else if (w == owner.dailyEditor.endTime.timeLabel) {
            if (endTime.timeLabel.getPendingValue()) {
                startTime.timeLabel.setEditable2(false);
            } else {
                startTime.timeLabel.setEditable2(true);
            }
            endTime.timeDetailPanel.setEditable2(!endTime.timeLabel.getPendingValue());
        }
    }
}
