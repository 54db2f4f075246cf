/*
 * Button action that halves the chart poller's zoom each time it fires; for example, 3.0 becomes
 * 1.5.
 */
package unnamed;

import java.awt.event.ActionEvent;

class ZoomOutAction extends LabeledButton
{
    private final ChartTypePanel owner;
    
    ZoomOutAction(final ChartTypePanel owner, final String s, final String s2) {
        super(s, s2);
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.owner.poller.setZoom(this.owner.poller.getZoom() / 2.0);
    }
}
