/*
 * Shows aggregate policers as a tree with one node per policer. Under each node, leaves give the
 * committed rate in Kbps, the excess rate labelled as maximum burst in KB, and the exceed action
 * name.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class PolicerDetails extends TreePanel {

	protected Policer[] policers;

	public PolicerDetails(HelpSession session, Policer[] policers) {
		super(session);
		this.policers = policers;
	}

	public void buildContent() {
		setTitle("QoS Aggregate Policer Details");
		setTitle2("qosdagpl");
		super.buildContent();
	}

	protected void onDispose() {
		this.scrollHost.showHelp("qosdagpl");
	}

	protected void populateTree(DefaultMutableTreeNode root) {
		// An empty array leaves root without children; a null array throws on the length read.
		for (int i = 0; i < policers.length; i++) {

			DefaultMutableTreeNode policerNode = addNode(
				policers[i].getName(),
				root);
			addLeafNode("Rate: " + policers[i].getCommittedRate() + " Kbps", policerNode);
			addLeafNode("Maximum Burst: " + policers[i].getExcessRate() + " KB", policerNode);
			addLeafNode("Exceed Action: " + QosUtils.getPolicyActionName(policers[i]
				.getActionType()), policerNode);

		}
	}
}
