/*
 * Draws each device tree row as one reused panel: an icon with a small state caption beneath it, a
 * spacer, a checkbox and the node's name. The icon, fault tooltip and CMD/STBY caption come from
 * the DeviceBase found in the tree's DeviceModel by the node's deviceKey; the checkbox mirrors the
 * node's modified flag. Because the same components serve every row, each call resets every
 * property it may have changed for an earlier row. The icon and checkbox bounds are exposed so the
 * tree can hit-test clicks against the last layout.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class DeviceCellRenderer implements TreeCellRenderer {

	/**
	 * These components are created once and returned for every row, so
	 * getTreeCellRendererComponent must reset each property it sets.
	 */
	protected JPanel panel = new JPanel();
	protected Component strut = Box.createHorizontalStrut(5);
	protected JCheckBox checkBox = new JCheckBox();
	protected JLabel iconLabel = new JLabel(), nameLabel = new JLabel(), stateLabel = new JLabel();
	protected JPanel labelPanel = new JPanel();
	
	public DeviceCellRenderer() {
		super();

		Font font = new Font("Arial", Font.BOLD, 9);
		stateLabel.setOpaque(false);
		stateLabel.setForeground(Color.black);
		stateLabel.setFont(font);

		labelPanel.setOpaque(false);
		labelPanel.setBackground(UIManager.getColor("Tree.textBackground"));
		labelPanel.setLayout(new BorderLayout(1,0));
		labelPanel.add(iconLabel, BorderLayout.CENTER);
		labelPanel.add(stateLabel, BorderLayout.SOUTH);

		panel.setOpaque(false);
		checkBox.setOpaque(false);
		nameLabel.setOpaque(false);
		panel.setBackground(UIManager.getColor("Tree.textBackground"));
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		panel.add(labelPanel);
		panel.add(strut);
		panel.add(checkBox);
		panel.add(nameLabel);
	}

	public Component getTreeCellRendererComponent(JTree tree,
			Object value,
			boolean selected,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus) {
				
		// The value must be a DeviceTreeNode and the tree's model a DeviceModel; anything else
		// throws ClassCastException.
		DefaultMutableTreeNode node = (DeviceTreeNode)value;
		TreeItemTransferable data = (TreeItemTransferable)node.getUserObject();
		DeviceModel model = (DeviceModel)tree.getModel();
		DeviceBase swinfo = DeviceUtil.findDeviceByName(model.getDevices(), data.deviceKey);
		
		// Tooltips are cleared first so a warning set for an earlier row does not carry over to
		// this one.
		iconLabel.setToolTipText(null);
		panel.setToolTipText(null);
		
		if (null != swinfo) {
			ImageIcon deviceIcon = swinfo.getL3MemberIcon();
			iconLabel.setIcon(deviceIcon);
			
			if (swinfo.hasWarning()) {
				panel.setToolTipText(swinfo.getFaultReason());
			}
		} else {
			iconLabel.setIcon(null);
		}

		// Label nodes hide the checkbox and replace any device icon with their own icon.
		if (node instanceof TreeLabelNode) {
			checkBox.setVisible(false);
			iconLabel.setIcon(((TreeLabelNode)node).getIcon());
		} else {
			checkBox.setVisible(true);
		}

		checkBox.setSelected(data.modified);
		// nameLabel only paints a background when opaque, so the highlight is switched on for
		// selected rows and off otherwise.
		nameLabel.setText( value.toString() );

		if (selected) {
			nameLabel.setOpaque(true);
			nameLabel.setBackground( UIManager.getColor("Tree.selectionBackground") );
			nameLabel.setForeground( UIManager.getColor("Tree.selectionForeground") );
		} else {
			nameLabel.setOpaque(false);
			nameLabel.setBackground( UIManager.getColor("Tree.textBackground") );
			nameLabel.setForeground( UIManager.getColor("Tree.textForeground") );
		}
		
		// Reset to empty with zero height, so the caption takes no vertical space unless
		// updateStateLabel sets text and a 12-pixel height; the 24-pixel width stays fixed.
		stateLabel.setText("");
		stateLabel.setPreferredSize(new Dimension(24,0));

		// Level-1 nodes never get a state caption.
		if (node.getLevel() == 1) return panel;
		
		if (node instanceof TreeLabelNode) {
			// A level-2 label node with children shows the state of the device behind its first
			// child.
			if (node.getLevel() == 2 && node.getChildCount() > 0) {
				// check first child of the label node
				TreeItemTransferable childData =
					(TreeItemTransferable)((DeviceTreeNode)node.getChildAt(0)).getUserObject();

				DeviceBase childSwitch = DeviceUtil.findDeviceByName(
					model.getDevices(), childData.deviceKey);

				if (childSwitch == null) return panel;
				updateStateLabel(childSwitch);
			}
			return panel;
		} else {
			if (swinfo == null) return panel;
				
			// A StackDevice shows its state only at level 2; other devices show it at any level
			// below 1.
			if (swinfo instanceof StackDevice) {
				if (node.getLevel() == 2) {
					updateStateLabel(swinfo);
				}
			} else {
				updateStateLabel(swinfo);
			}
		}
		return panel;
	}

	/**
	 * Returns the icon's position within its parent container as laid out by the most recent
	 * render, or an empty rectangle before the first layout.
	 */
	public Rectangle getIconBounds() {
		return iconLabel.getBounds(null);
	}
	
	public Rectangle getCheckBoxBounds() {
		return checkBox.getBounds(null);
	}
	
	/**
	 * CMD takes priority when a device is both command and standby; when neither holds, the
	 * caption stays empty from the earlier reset.
	 */
	private void updateStateLabel(DeviceBase device) {
		if (device.isCommandSwitch()) {
			stateLabel.setText("CMD");
			stateLabel.setPreferredSize(new Dimension(24,12));
		} else if (device.isStandbySwitch()) {
			stateLabel.setText("STBY");
			stateLabel.setPreferredSize(new Dimension(24,12));
		}
	}
}
