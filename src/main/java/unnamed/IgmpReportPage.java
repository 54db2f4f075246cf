/*
 * Builds a page with a device selector above a section panel that holds two report panels, and
 * hands the selected device to both of them. The page registers itself as the listener of the
 * section and of both panels. A change in the selector sets the device and starts an asynchronous
 * reload of each panel, while loadData only passes the device on. buildContent must run before
 * loadData or editingStarted, which use the fields it creates.
 */
package unnamed;

/**
 * This page exists just to host the IGMP report panels.  It's just easier to have
 * it be a page, then a panel inside a page.
 *
 * Required format output is:
 * <cms name="igmprpt">
 *		<igmprpt>
 *			<group_table>
 *			<rtr_table>
 *		</igmprpt>
 *	</cms>
 *
 */

public class IgmpReportPage
 	extends PageBase
{
	private DeviceSingleSelector igmpReport;
	private SectionPanel menu;
	private IgmpRouterPanel groupTable = null;
	private MulticastMacPanel routerTable = null;

	/**
	 * Static, so all IgmpReportPage instances share one logger, and the cursor hooks of any
	 * instance replace it for all of them.
	 */
	protected static CmsLogger formatter = CmsLogger.getLogger(1);

	/**
	 * These cursor hooks only change the shared logger level; no cursor is changed.
	 */
	public void showWaitCursor()
	{
		formatter = CmsLogger.getLogger(1);
	}

  public void showDefaultCursor()
  {
		formatter = CmsLogger.getLogger(2);
  }

	public IgmpReportPage(HelpSession session)
	{
		super(session);
	}

	public void buildContent()
	{
		setTitle ("IGMP Report");
		setTitle2 ("igmprpt");

		igmpReport = new DeviceSingleSelector(super.context, null, this);
		igmpReport.setFilterText(">Reports>Multicast>IGMP Report...");

		attachChild(igmpReport);

		menu = new SectionPanel();
		// This panel is the change listener for the section and both report panels.
		menu.setLayout((LoadApplyListener) this);
		attachNode(menu);

		groupTable = new IgmpRouterPanel(super.context);
		routerTable = new MulticastMacPanel(super.context);

		menu.addWizardPage(groupTable);
		menu.addWizardPage(routerTable);

		groupTable.setLayout((LoadApplyListener) this);
		routerTable.setLayout((LoadApplyListener) this);

		setAccessLevel (41);
	}

	/**
	 * The requesting component is ignored; both panels always get the same selected device.
	 */
	public void loadData(FormComponent who)
	{
		DeviceBase dev = igmpReport.getSelectedDevice();
		routerTable.setDevice(dev);
		groupTable.setDevice(dev);
	}

	public void editingStarted (FormComponent comp)
	{
		// Only a new device selection triggers the asynchronous reload of both tables; refresh
		// just sets the device.
		if(comp == igmpReport)
		{
			DeviceBase dev = igmpReport.getSelectedDevice();
			routerTable.setDevice(dev);
			groupTable.setDevice(dev);

			routerTable.runAsync();
			groupTable.runAsync();
		}
	}
}
