/*
 * Read-only table page with one row per FirmwareUpgradeRow in the given list. It has an Interface
 * column followed by the "Switch" and "CPE" column groups. buildContent sets up the headers, the
 * groups and the non-editable columns. loadData wraps each list entry in a SessionInfoRow and adds
 * all of them at once. Other code in the package creates it through the constructor that takes a
 * ConstructorMarker.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UpgradeDetailsTask
	extends PageBase
{
	private FormPanel detailsPanel;
	private ObjectTable table;
	private HelpSession host;
	private List upgradeList;

	/**
	 * Column indices 0 to 5. The header array in buildContent has one entry per index, in the same
	 * order.
	 */
	public final int ROOT_NODE;
	public final int SWITCH_NODE;
	public final int SWITCH_PORT_NODE;
	public final int CPE_NODE;
	public final int CPE_PORT_NODE;
	public final int CPE_SLOT_NODE;
	private final LreUpgradePage owner;

	private UpgradeDetailsTask(LreUpgradePage owner, HelpSession host, List list)
	{
		super(host);
		this.owner = owner;
		this.ROOT_NODE = 0;
		this.SWITCH_NODE = 1;
		this.SWITCH_PORT_NODE  = 2;
		this.CPE_NODE = 3;
		this.CPE_PORT_NODE = 4;
		this.CPE_SLOT_NODE = 5;
		this.host = host;
		this.upgradeList = list;
	}

	public void buildContent()
	{
		this.setTaskTitle("LRE Software Upgrade Details");
		this.setHelpId("lreupdet");

		this.detailsPanel = new FormPanel();

		ColumnGroup topLevelGroup = new ColumnGroup();
			topLevelGroup.addIndex(this.ROOT_NODE);
		ColumnGroup switchGroup = new ColumnGroup("Switch");
			topLevelGroup.addGroup(switchGroup);
			switchGroup.addIndex(this.SWITCH_NODE);
			switchGroup.addIndex(this.SWITCH_PORT_NODE);
		ColumnGroup cpeGroup = new ColumnGroup("CPE");
			topLevelGroup.addGroup(cpeGroup);
			cpeGroup.addIndex(this.CPE_NODE);
			cpeGroup.addIndex(this.CPE_PORT_NODE);
			cpeGroup.addIndex(this.CPE_SLOT_NODE);

		this.table = new ObjectTable(this.host, new String[]{"Interface", "Current", "Suggested", "Model", "Current", "Suggested"}, topLevelGroup);
		this.table.setPreferredSize2(540, 300);
		// All six columns are read-only. The array length must match the number of headers.
		this.table.setColumnEditable(new boolean[]{false, false, false, false, false, false});
		this.table.setButtonsEnabled(false);
		this.table.registerChangeListener((LoadApplyListener) this);

		this.detailsPanel.addField(this.table);

		this.addSection(this.detailsPanel);
	}

	public void loadData(FormComponent source)
		throws ValueFormatException
	{
		List list = new ArrayList();
		Iterator iterator = this.upgradeList.iterator();

		while (iterator.hasNext())
		{
			// Every element must be a FirmwareUpgradeRow, or a ClassCastException stops the load
			// before any row is added.
			list.add(new SessionInfoRow(this, (FirmwareUpgradeRow) iterator.next(), null));
		}

		this.table.addRows(list);
	}

	/**
	 * Package-visible constructor. The marker argument is ignored and serves only to select this
	 * overload.
	 */
	UpgradeDetailsTask(LreUpgradePage owner, HelpSession host, List list, ConstructorMarker marker)
	{
		this(owner, host, list);
	}
}
