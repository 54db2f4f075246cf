/*
 * Shows one bridge group in a fixed 250 by 200, non-expandable message box titled with its group
 * number and filled with its describe() text. The cursor methods swap the static logger between
 * the default and primary CmsLogger, so the change applies to every instance.
 */
package unnamed;

public class FallbackBridgeWindow extends PageBase {

	private static CmsLogger logger = CmsLogger.getDefault();

	public void showWaitCursor() {
		logger = CmsLogger.getDefault();
	}

	public void showDefaultCursor() {
		logger = CmsLogger.getPrimary();
	}

	public FallbackBridgeWindow(HelpSession hs, BridgeGroup group) {
		super(hs);
		bridgeGroup = group;
	}

	protected BridgeGroup bridgeGroup;
	protected MessageBox detailPanel;

	public void buildContent() {
		setButtonFlags(33);
		setTitle("Fallback Bridging Details");
		setTitle2("fbdetail");

		detailPanel = new MessageBox("Bridge Group: " + bridgeGroup.getGroupNumber());
		detailPanel.setSize(250,200);
		addComponent(detailPanel);
		detailPanel.setExpandable(false);
		detailPanel.setText(bridgeGroup.describe());
	}

}
