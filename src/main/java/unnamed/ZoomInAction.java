/*
 * Button action that doubles the chart poller's zoom each time it fires; for example, 1.5 becomes
 * 3.0.
 */
package unnamed;

import java.awt.event.ActionEvent;

class ZoomInAction extends LabeledButton
{
    private final ChartTypePanel owner;
    
    ZoomInAction(final ChartTypePanel owner, final String s) {
        super(s);
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.owner.poller.setZoom(2.0 * this.owner.poller.getZoom());
    }
}
