/*
 * Action listener that writes the owner's poller wait time into a label as minutes and two-digit
 * seconds. While the owner has no poller, the label is left unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClockUpdater implements ActionListener
{
    private final LabelCellComponent timeLabel;
    private final ChartTypePanel owner;
    
    ClockUpdater(final ChartTypePanel owner, final LabelCellComponent timeLabel) {
        this.owner = owner;
        this.timeLabel = timeLabel;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        if (this.owner.poller != null) {
            String s = "";
            // Milliseconds become whole seconds by truncation. For 125000 ms, n is 125, n2 is 2,
            // n3 is 5 and the label reads 2:05; 45000 ms reads 0:45.
            final int n = (int)(this.owner.poller.getWaitTime() / 1000L);
            final int n2 = n / 60;
            int n3;
            if (n2 > 0) {
                n3 = n % 60;
            }
            else {
                n3 = n;
            }
            final String string = new StringBuffer(String.valueOf((n3 < 10) ? "0" : "")).append(n3).toString();
            s = new StringBuffer(String.valueOf(s)).append(n2).append(":").append(string).toString();
            this.timeLabel.updateText(s);
        }
    }
}
