package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
* This class is responsible for updating the cluster data obtained from a
* switch, typically one that is declared to be in "command" or "aware"
* modes.
 */
public final class ClusterAdapter implements ResultSource
{
	String lastOutput = null;
	String lastError = null;
	String host;
	int port;
	String file;
	ClusterCli session = null;
	CatalystDevice connection;
	private boolean initialized = false;
	protected Cluster clusterData;
	boolean layoutError = false;
	boolean errorPending = true;
	String errorMessage = null;
	HelpSession device;
	protected static CmsLogger logger = CmsLogger.getLogger(2);
	protected PrintPreviewDesktop dialog = null;
	protected ProgressPanel progressMonitor = null;

	/**
	* Constructor.
	*
	* @param p_host - The IP address or host-name of the switch
	* @param p_port - The port number to connect to
	* @param p_file - The resource to connect to
	*/
	public ClusterAdapter(String p_host, int p_port, String p_file)
	{
		host = p_host;
		port = p_port;
		file = p_file;
		connection = new CatalystDevice(p_host, p_port, p_file);
	}

	/**
	* Constructor.
	*
	* @param p_device - The device interface to a switch
	*/
	public ClusterAdapter(HelpSession p_device)
	{
		this(p_device.getCodeBase().getHost(), p_device.getCodeBase().getPort(), p_device.getCodeBase().getFile());
		device = p_device;
	}

	/**
	* Sets the dialog used for error messages and the progress monitor used for status updates.
	*
	* @param p_dialog The dialog that error messages are posted to
	* @param p_monitor The progress monitor to update
	*/
	public void setHandlers(PrintPreviewDesktop p_dialog, ProgressPanel p_monitor)
	{
		dialog = p_dialog;
		progressMonitor = p_monitor;
	}

	/**
	* Creates the session used for data retrieval.  This method must be
	* called before the cluster data is built.
	*/
	public void initialize()
		throws ClusterException
	{
		session = new ClusterCli(host, port, file);
		initialized = true;
	}

	/**
	 * Builds a fresh Cluster on each call. Returns null if initialize() has not been called or if
	 * building fails with ClusterException; the result is also stored in clusterData.
	 */
	public CalendarHolder getOutcome()
	{
		if(!initialized)
		{
			logger.error("ClusterAdapter: build() was called before the adapter was initialized.");
			return null;
		}
		Date startTime = new Date();
		Cluster clusterData = new Cluster();
		clusterData.ipAddress = host;

		try
		{
			if(progressMonitor != null)
			{
				progressMonitor.setValue(0, null);
				progressMonitor.showReadOnly(null);
				progressMonitor.setText("Determining network information...", null);
			}

			List links = new ArrayList();
			// Cluster status must be read first: it decides between the full command-switch path
			// and the single local switch.
			determineClusterStatus(clusterData);

			if(clusterData.isCommandSwitchFixed())
			{
				//With restricted access the session has to be asked explicitly to gather the module status
				try
				{
					// device is only set by the HelpSession constructor, so this path needs that
					// constructor.
					if(device.isLevelRestricted())
						session.gatherStats();
				}
				catch(CliException e)
				{
					logger.error("ClusterAdapter: Failed to gather new module status - "+e.getMessage());
				}
				gatherMembers(clusterData,links);
				if(progressMonitor != null)
					progressMonitor.increment(null);
				gatherNeighbors(clusterData,links);
				if(progressMonitor != null)
					progressMonitor.increment(null);
				gatherCandidates(clusterData,links);
				if(progressMonitor != null)
					progressMonitor.increment(null);
				addVdslSwitches(clusterData,links);
				if(progressMonitor != null)
					progressMonitor.increment(null);
			}
			else
			{
				if(progressMonitor != null)
				{
					progressMonitor.setMinimum(0, null);
					progressMonitor.setMaximum(2, null);
				}
				DeviceBase cs2 = this.createLocalSwitch();

				if(progressMonitor != null)
					progressMonitor.increment(null);

				cs2.updateMenus();
				try
				{
					clusterData.addSwitch(cs2);
				}
				catch(ClusterException cpe)
				{
					logger.emit("ClusterAdapter: Exception while adding command switch ["+
						cs2.hostName+"] to cluster data - "+cpe);
				}
			}

			//Links are added only after all switches are known
			Iterator itLinks = links.iterator();
			while(itLinks.hasNext())
			{
				LinkRecord link = (LinkRecord)itLinks.next();

				try
				{
					clusterData.addLink(link);
				}
				catch(ClusterException cpe)
				{
					logger.emit("ClusterAdapter: Exception while adding link ["+
						link.toString()+"] to cluster data - "+cpe);
				}
			}
			itLinks = null;

			if(progressMonitor != null)
				progressMonitor.increment(null);
			// Port-level links need the link records added above, so they are gathered after them.
			if(clusterData.commandSwitchFixed)
			{
				gatherLinks(clusterData);
				if(progressMonitor != null)
					progressMonitor.increment(null);
			}

			addRelays(clusterData);

			layoutError = false;
			// A successful build resets errorPending, so the next failure shows the dialog again;
			// after a failure it is shown only once until a success.
			errorPending = true;
			errorMessage = null;
		}
		catch(ClusterException cpe)
		{
			logger.emit("ClusterAdapter: An exception occurred while building an instance of ClusterData - "+cpe.toString());
			clusterData = null;
			layoutError = true;
			errorMessage = cpe.getMessage();
		}

		Date endTime = new Date();
		this.clusterData = clusterData;

		if(progressMonitor != null)
		{
			progressMonitor.setValue(0, null);
			progressMonitor.hideReadOnly(null);
			if(layoutError)
				progressMonitor.setText("Connectivity to the device is down.", null);
			else
				progressMonitor.setText("", null);
		}

		if(layoutError && errorPending)
		{
			// dialog must have been set through setHandlers before a failure can occur here.
			dialog.postMessage("Network Layout Error", "<html><CENTER>"+
				"Unable to update the network layout.<P>"+errorMessage+"</CENTER></html>");
			errorPending = false;
		}

		return clusterData;
	}

	/**
	 * Creates the switch object for the single switch that is managed when the
	 * device is not acting as a command switch.
	 *
	 * @return the switch that is being talked to
	 */
	protected DeviceBase createLocalSwitch()
	{
		String[] results = session.getVersionOutput((String)null);
		String data = session.formatSystemInfo(results);

		CommaList spc = new CommaList(data);

		// The model in field 0 chooses the concrete switch class, so it is passed to create before
		// the other fields are filled in.
		DeviceBase freshSwitch = DeviceBase.create(device, spc.getValue(0));
		freshSwitch.deviceType = spc.getValue(0);
		freshSwitch.hostName = spc.getValue(1);
		freshSwitch.systemInfo = spc.getValue(2);
		freshSwitch.software = spc.getValue(3);
		freshSwitch.chassis = spc.getValue(4);
		freshSwitch.ipAddress = spc.getValue(5);
		String propertyName = spc.getValue(10);
		// An empty or "Unknown" label falls back to the product name.
		if(propertyName.equals("") || propertyName.equals("Unknown"))
			freshSwitch.label = freshSwitch.ipAddress;
		else
			freshSwitch.label = propertyName;

		if(spc.getValue(6).equals("Y"))
			freshSwitch.enabledFlag = true;
		if(spc.getValue(7).equals("Y"))
			freshSwitch.enterpriseEdition = true;

		freshSwitch.address = spc.getValue(8);
		freshSwitch.switchType = SwitchType.parse(spc.getValue(9));

		if(connection.isClusterMember())
			freshSwitch.designation = 0x02;
		else
			freshSwitch.designation = 0x08;

		freshSwitch.status = "Up";
		freshSwitch.macAddress = spc.getValue(8);

		//Determine if any slots exist on the device
		try
		{
			// Slots 1 and 2 are queried only when fewer than three slot entries exist; slotCount
			// then excludes one entry, for example three entries give slotCount 2.
			if(freshSwitch.slots.size() < 3)
			{
				freshSwitch.setSlot(1, freshSwitch.getCli().getSlotType(null, 1));
				freshSwitch.setSlot(2, freshSwitch.getCli().getSlotType(null, 2));

				freshSwitch.slotCount = freshSwitch.slots.size() - 1;
			}
		}
		catch(SlotException e)
		{
			logger.emit("ClusterAdapter: Exception while determining slots ["+freshSwitch.hostName+"] - "+e);
		}

		if(freshSwitch.memoryCheck)
		{
			try
			{
				freshSwitch.memorySize = freshSwitch.getCli().parseMemorySize(results);
			}
			catch(CliException e)
			{
				logger.error("Memory size for switch ["+freshSwitch.hostName+"] could not be determined - "+e.toString());
			}
		}

		// The stack manager is given just this switch, so no stale members remain from earlier
		// builds.
		List minimalMembers = new ArrayList();
		minimalMembers.add(freshSwitch);
		try
		{
			StackManager sman = (StackManager)(device.getSession().lookup("stack"));
			sman.setMembers(minimalMembers);
		}
		catch(HelpException e)
		{
			logger.error("ClusterAdapter: No stack data to update - "+e.getMessage());
		}

		return freshSwitch;
	}

	/**
	* Determines parameters at the cluster level, such as the cluster
	* name and whether the primary device is command-capable.
	*
	* @param clusterData An instance of Cluster to which details about the
	*   clustered topology will be added.
	*/
	public void determineClusterStatus(Cluster clusterData) throws ClusterException
	{
		String data=null;

		try
		{
			data = session.getClusterSummary(null);
		}
		catch(CliException e)
		{
			throw new ClusterException(e.getMessage());
		}

		CommaList spc = new CommaList(data);

		//This should be the cluster name
		clusterData.name = spc.getValue(0);

		//Validate whether this switch is command-capable
		if(spc.getValue(1).equals("CC") || spc.getValue(1).equals("AC"))
			clusterData.commandSwitchFixed = true;
		else
			clusterData.commandSwitchFixed = false;
	}

	/**
	 * Adds the CPE devices reported by VDSL-capable members, together with
	 * the links that connect them to those members.
	 */
	void addVdslSwitches(Cluster clusterData, List cpeList) throws ClusterException
	{
		Iterator cpeCommonSwitches = clusterData.getMembers().iterator();
		DeviceBase freshSwitch = null;
		String data = null;
		String[] cpeData = null;
		String cpeId = null;
		LinkRecord vdslLink = null;
		while(cpeCommonSwitches.hasNext())
		{
			freshSwitch = (DeviceBase)cpeCommonSwitches.next();
			if(!freshSwitch.isMenuEnabled("is_vdsl_switch"))
				continue;
			cpeData = freshSwitch.getFeatureNames();
			//if there are no CPEs to report, skip this switch
			if(cpeData == null)
				continue;
			for(int c=0;c<cpeData.length;c++)
			{
				data=cpeData[c];
				CommaList cpeCl = new CommaList(data);
				cpeId=cpeCl.getValue(0);
				DeviceBase neighbor = new CpeDevice(this.device);
				neighbor.hostName = cpeCl.getValue(1);
				neighbor.deviceType = cpeCl.getValue(3);
				neighbor.status = cpeCl.getValue(2);
				neighbor.hopCount = freshSwitch.getDepth()+1;
				// The CPE address combines the parent MAC, the CPE id and "CPE_NODE", so CPEs
				// under different parents stay distinct.
				neighbor.address=freshSwitch.getMacAddress()+cpeId+"CPE_NODE";
				neighbor.clusterId=freshSwitch.getDeviceId();
				neighbor.clusterName=freshSwitch.getMacAddress();

				try
				{
					clusterData.addSwitch(neighbor);
				}
				catch(ClusterException cpe)
				{
					logger.emit("ClusterAdapter: Exception while adding member switch ["+
						neighbor.getMacAddress()+"] to cluster data - "+cpe);
				}
				vdslLink=new LinkRecord();
				vdslLink.remoteDevice = freshSwitch;
				vdslLink.localDevice = neighbor;
				vdslLink.remotePort=cpeId;
				vdslLink.localPort=null;
				vdslLink.remoteName=freshSwitch.getMacAddress();
				vdslLink.localLabel=neighbor.getMacAddress();
				vdslLink.remoteType="LRE";
				vdslLink.localType="LRE";
				cpeList.add(vdslLink);
			}
		}
	}

	/**
	 * Gather cluster member information from the device and add that information to the
	 * cluster data structure
	 *
	 * @param clusterData An instance of Cluster to which details about the
	 *   clustered topology will be added.
	 */
	void gatherMembers(Cluster clusterData, List links) throws ClusterException
	{
		// Get cluster details and list of cluster member switches
		String[] lines = session.getClusterMembersHtml();
		// Only the first line is checked: null, empty or a timeout text means the member list
		// could not be read, and the whole build is aborted through ClusterException.
		if(lines[0] == null || lines[0].equals("") ||
			lines[0].indexOf("Operation timed out") != -1)
		{
			String msg = "Failed to gather the list of cluster members";
			if(lines[0] != null)
				msg += " - "+lines[0];
			throw new ClusterException(msg);
		}

		//Iterate through the comma-separated lines of cluster member info
		StringTokenizer lineTokens;
		int maxData = lines.length;
		List stackMembers = new ArrayList();
		int i;
		if(progressMonitor != null)
		{
			progressMonitor.setMinimum(0, null);
			progressMonitor.setMaximum(4+maxData, null);
			progressMonitor.setValue(1, null);
		}

		for(i = 0;i < maxData;i++)
		{
			// Fields are read strictly in order by nextToken, so the order of the nextToken calls
			// below must match the column order of the member output; reordering any call shifts
			// every later field.
			lineTokens = new StringTokenizer(lines[i],",",true);
			LinkRecord neighborLink = new LinkRecord();
			neighborLink.setHidden(true);
			int esn;
			try
			{
				// Field 0 is parsed as the ESN. An unparsable value falls back to 0 rather than
				// aborting the whole member list, so later "es"+esn lookups then use "es0".
				esn = (new Integer(nextToken(lineTokens))).intValue();
			}
			catch(NumberFormatException e)
			{
				logger.emit("ClusterAdapter: Unable to parse value for VBN - "+
					e.getMessage());
				esn = 0;
			}
			String macAddress = nextToken(lineTokens);
			String operStatus = nextToken(lineTokens);

			String switchName = nextToken(lineTokens);
			if(switchName.equals("NA"))
				switchName = "N/A";
			String model = nextToken(lineTokens);
			boolean legacy = false;
			if(model.indexOf("1900")!=-1 || model.indexOf("2820")!=-1)
			{
				legacy = true;
			}

			//The exact model of a 1900 can only be obtained while it is up
			if(model.indexOf("1900")!=-1)
			{
				if(operStatus.equalsIgnoreCase("up"))
					model = connection.getModelName("es"+esn);
				else
					logger.error("ClusterAdapter: Unable to determine exact model type of a 1900 series switch (ESN "+esn+") because it is down");
			}

			//Block of calls for gathering device information
			DeviceBase freshSwitch = DeviceBase.create(device, model);
			// A stack device reported down is replaced by an "Unknown" switch, keeping the
			// reported model in rawModel, because its stack details cannot be queried.
			if((freshSwitch instanceof StackDevice) && operStatus.equalsIgnoreCase("down"))
			{
				freshSwitch = DeviceBase.create(device, "Unknown");
				freshSwitch.rawModel = model;
			}
			freshSwitch.esn = String.valueOf(esn);
			freshSwitch.memberIndex = esn;

			freshSwitch.macAddress = macAddress;
			freshSwitch.status = operStatus;
			freshSwitch.hostName = switchName;
			freshSwitch.deviceType = model;
			String[] systemInfo = session.getVersionOutput(
				freshSwitch.macAddress);
			String data = session.formatSystemInfo(systemInfo);
			CommaList spc = new CommaList(data);
			freshSwitch.systemInfo = spc.getValue(2);
			freshSwitch.software = spc.getValue(3);
			freshSwitch.switchType = SwitchType.parse(spc.getValue(9));
			freshSwitch.chassis = spc.getValue(4);
			freshSwitch.ipAddress = spc.getValue(5);
			// Any text from "written from" onward is cut off the product name, so the label built
			// next does not carry it.
			int offset = freshSwitch.ipAddress.indexOf("written from");
			if(offset != -1)
				freshSwitch.ipAddress = freshSwitch.ipAddress.substring(0, offset).trim();
			String label = spc.getValue(10);
			if(label.equals("") || label.equals("Unknown"))
				freshSwitch.label = freshSwitch.ipAddress;
			else
				freshSwitch.label = label;

			//A stack device with a single member is not stacked
			if(freshSwitch instanceof StackDevice)
			{
				try
				{
					// A StackDevice whose version output lists exactly one member is marked as not
					// stacked.
					List members = StackManager.getStackMembers(systemInfo[0]);
					if(members.size() == 1)
					{
						((StackDevice)freshSwitch).logicalStackFlag = false;
					}
				}
				catch(CliException ce)
				{
					logger.error("ClusterAdapter: Unable to determine if switch is stacked.");
				}
			}

			// These fields come after the model in the line, but are read only after the version
			// query; the tokenizer position is unaffected because it only advances on nextToken.
			freshSwitch.capabilities = nextToken(lineTokens);
			neighborLink.localVlan = nextToken(lineTokens);
			freshSwitch.address = nextToken(lineTokens);
			neighborLink.localPort = InterfaceNameConverter.expandName(nextToken(lineTokens));
			neighborLink.localType = nextToken(lineTokens);
			String hopCount = nextToken(lineTokens);
			// An empty hop count means 0; an unparsable one is logged and leaves the hop count
			// unchanged.
			if(hopCount.compareTo("") != 0)
			{
				try
				{
					freshSwitch.hopCount =
						(new Integer(hopCount)).intValue();
				}
				catch(NumberFormatException e)
				{
					logger.error("ClusterAdapter: Unable to parse value for hopcount - "+
						hopCount + ", "+e.getMessage());
				}
			}
			else
			{
				freshSwitch.hopCount = 0;
			}

			freshSwitch.clusterId = nextToken(lineTokens);

			freshSwitch.clusterName = nextToken(lineTokens);
			neighborLink.remotePort = InterfaceNameConverter.expandName(nextToken(lineTokens));
			neighborLink.remoteType = nextToken(lineTokens);

			String numberOfPorts = nextToken(lineTokens);
			try
			{
				freshSwitch.slotCount = (new Integer(numberOfPorts)).intValue();
			}
			catch(NumberFormatException e)
			{
				logger.emit("ClusterAdapter: The number of slots ["+
					numberOfPorts+"] was invalid for switch ["+freshSwitch.hostName+"] - "+e);
				freshSwitch.slotCount = 0;
			}

			try
			{
				String value = nextToken(lineTokens);
				// When the switch reports slots, "NA" (also produced for an empty field) becomes
				// "Empty"; with no slots the raw value is stored.
				if(freshSwitch.slotCount > 0 && value.equals("NA"))
					freshSwitch.setSlot(1, "Empty");
				else
					freshSwitch.setSlot(1, value);
			}
			catch(SlotException e)
			{
				logger.error("ClusterAdapter: Exception while determining slot 1 for ["+freshSwitch.hostName+"] - "+e);
			}

			try
			{
				String value = nextToken(lineTokens);
				if(freshSwitch.slotCount > 0 && value.equals("NA"))
					freshSwitch.setSlot(2, "Empty");
				else
					freshSwitch.setSlot(2, value);
			}
			catch(SlotException e)
			{
				logger.error("ClusterAdapter: Exception while determining slot 2 for ["+freshSwitch.hostName+"] - "+e);
			}

			//Determine environment status only for switches that are up
			if(freshSwitch.isMenuEnabled("Tel"))
			{
				if(freshSwitch.isUp())
					freshSwitch.faultText =
						freshSwitch.getCli().getEnvironmentStatus("es"+freshSwitch.esn);
				else
					logger.error("ClusterAdapter: Unable to determine environment information for a switch (ESN "+esn+") because it is down");
			}

			//Update the device type code per this role
			freshSwitch.memberType = nextToken(lineTokens);
			// The device type code is derived from the role token, so the role must be set before
			// it.
			freshSwitch.designation = DeviceBase.designationFromType(freshSwitch.memberType);

			String hsrpPrioritySval = nextToken(lineTokens);
			try
			{
				freshSwitch.priority = (new Integer(hsrpPrioritySval)).intValue();
			}
			catch(NumberFormatException e)
			{
				logger.error("ClusterAdapter: The HSRP priority ["+
					hsrpPrioritySval+"] was invalid for switch ["+freshSwitch.hostName+"] - "+e);
				freshSwitch.priority = 0;
			}

			if(freshSwitch.isUp())
			{
				freshSwitch.enterpriseEdition =
					freshSwitch.getCli().isEnterpriseEdition(systemInfo);

				if(freshSwitch.memoryCheck)
				{
					try
					{
						freshSwitch.memorySize =
							freshSwitch.getCli().parseMemorySize(systemInfo);
					}
					catch(CliException e)
					{
						logger.error("Memory size for switch ["+freshSwitch.hostName+"] could not be determined - "+e.toString());
					}
				}
			}

			//The homepage URL depends on whether access is restricted to a level
			if(device.isLevelRestricted())
			{
				if(legacy || freshSwitch.isMenuEnabled("is_vegas_switch"))
					freshSwitch.urlText = "http://"+freshSwitch.getIpPart()+
						freshSwitch.getPortSuffix()+"/"+
						freshSwitch.getDeviceId()+"/homepage.htm";
				else if(freshSwitch.label.indexOf("XP") != -1 ||
						freshSwitch.label.indexOf("XU") != -1 ||
						freshSwitch.label.indexOf("XW") != -1 ||
						freshSwitch.label.equals("WC(1)"))
					freshSwitch.urlText = "http://"+freshSwitch.getIpPart()+
						freshSwitch.getPortSuffix()+"/"+
						freshSwitch.getDeviceId()+"/basiccfg.html";
				else
					freshSwitch.urlText = "http://"+freshSwitch.getIpPart()+
						freshSwitch.getPortSuffix()+"/"+
						freshSwitch.getDeviceId()+"/homepage.htm";

			}
			else
			{
				if(legacy)
				{
					freshSwitch.urlText = "";
				}

				if(freshSwitch.isMenuEnabled("is_vegas_switch"))
					freshSwitch.urlText = "http://"+freshSwitch.getIpPart()+
						freshSwitch.getPortSuffix()+"/"+
						freshSwitch.getDeviceId()+"/level/"+
						device.getLevel()+"/homepage.htm";
				else
					freshSwitch.urlText = "http://"+freshSwitch.getIpPart()+
						freshSwitch.getPortSuffix()+"/"+
						freshSwitch.getDeviceId()+"/level/"+
						device.getLevel()+"/homepage.htm";
			}

			//A command switch without a cluster name is its own cluster root
			if(freshSwitch.clusterName.compareTo("") == 0 &&
				freshSwitch.memberType.compareTo("CC") == 0)
			{
				freshSwitch.clusterName = freshSwitch.address;
				freshSwitch.clusterId = "0";
			}

			//Data for the neighbor link record
			neighborLink.localName = host+"_"+switchName;
			neighborLink.localLabel = freshSwitch.address;
			neighborLink.remoteLabel = freshSwitch.ipAddress + "_es" +
				freshSwitch.clusterId;
			neighborLink.remoteName = freshSwitch.clusterName;

			if(freshSwitch.isCommandSwitch() &&
				!freshSwitch.isReady())
				freshSwitch.remoteKey = freshSwitch.key;
			freshSwitch.status = operStatus;

			if(freshSwitch instanceof StackDevice)
				stackMembers.add(freshSwitch);
			try
			{
				// A switch that cannot be added is dropped silently, but its link record is still
				// queued.
				clusterData.addSwitch(freshSwitch);
			}
			catch(ClusterException cpe)
			{
			}

			links.add(neighborLink);

			if(progressMonitor != null)
				progressMonitor.increment(null);
		}

		//Assemble all the information on the stacks now
		int currentProgress = 0;
		// Saved progress is restored after setMembers and updateMenus, since those may change the
		// monitor.
		if(progressMonitor != null)
			currentProgress = progressMonitor.getValue(null);
		try
		{
			((StackManager)(device.getSession().lookup("stack"))).setMembers(stackMembers);
		}
		catch(HelpException e)
		{
			logger.error("ClusterAdapter: No stack data to update - "+e.getMessage());
		}
		for(DeviceBase member : (List<DeviceBase>) clusterData.getSwitches())
			member.updateMenus();

		if(progressMonitor != null)
		{
			progressMonitor.setMinimum(0, null);
			progressMonitor.setMaximum(4+maxData, null);
			progressMonitor.setValue(currentProgress, null);
			progressMonitor.setText("Determining network information...", null);
			progressMonitor.showReadOnly(null);
		}
	}

	/**
	 * Gather information about directly-connected neighbors
	 *
	 * @param clusterData An instance of Cluster to which details about the
	 *   clustered topology will be added.
	 */
	void gatherNeighbors(Cluster clusterData, List links) throws ClusterException
	{
		String[] lines = session.getCdpNeighbors();
		// Unlike the member list, an empty first line is accepted here; only null or a timeout
		// aborts the build.
		if(lines[0] == null ||
			lines[0].indexOf("Operation timed out") != -1)
		{
			String msg = "Failed to gather the list of neighbor devices";
			if(lines[0] != null)
				msg += " - "+lines[0];
			throw new ClusterException(msg);
		}

		Tokenizer2 neighborList = new Tokenizer2(lines);
		logger.emit("ClusterAdapter: process cdp-neighbors");
		while(neighborList.hasMoreTokens())
		{
			CommaList lineTokens = neighborList.nextToken();

			//Skip empty lines
			if(lineTokens.getSource().trim().equals(""))
				continue;

			//For neighbors, start out by creating an internal reference to the neighbor as well
			//	as a link record that will be used to connect the neighbor to the topology
			String productName = lineTokens.getValue(2);
			DeviceBase freshSwitch = DeviceBase.create(device, productName);
			freshSwitch.deviceType = productName;
			freshSwitch.status = "Up";

			//Update the device type code per this role
			freshSwitch.memberType=lineTokens.getValue(0);
			freshSwitch.designation = DeviceBase.designationFromType(freshSwitch.memberType);

			freshSwitch.hostName = lineTokens.getValue(1);

			freshSwitch.capabilities = lineTokens.getValue(3);
			if(freshSwitch.capabilities.indexOf("H") == -1)
				logger.emit("ClusterAdapater: Discovered an IP phone");

			LinkRecord neighborLink = new LinkRecord();

			//The local VLAN is the VLAN that the local device uses to talk to the neighbor
			neighborLink.localVlan = lineTokens.getValue(4);

			freshSwitch.address = lineTokens.getValue(5);

			neighborLink.localPort = InterfaceNameConverter.expandName(lineTokens.getValue(6));
			neighborLink.localType = lineTokens.getValue(7);

			freshSwitch.clusterId = lineTokens.getValue(8);

			//The hop count follows from the switch that the neighbor is listed under
			freshSwitch.clusterName = lineTokens.getValue(9);
			// The neighbor's hop count is one more than the switch it is listed under; if that
			// switch is not yet known, it is taken as 1. Members must therefore be gathered first.
			DeviceBase connector = clusterData.findSwitchByName(freshSwitch.clusterName);
			if(connector != null)
			{
				freshSwitch.hopCount = connector.hopCount + 1;
			}
			else
				freshSwitch.hopCount = 1;

			neighborLink.remotePort = lineTokens.getValue(10);
			// A remote port ending in "/" carries no port number and is stored as null.
			if(neighborLink.remotePort.endsWith("/"))
				neighborLink.remotePort = null;
			else
				neighborLink.remotePort = InterfaceNameConverter.expandName(neighborLink.remotePort);

			neighborLink.remoteType = lineTokens.getValue(11);

			freshSwitch.portStatus = lineTokens.getValue(12);
			// An empty port status is treated as "0", which later selects the homepage.htm URL and
			// rewrites the status to "-1".
			if(freshSwitch.portStatus.compareTo("") == 0)
				freshSwitch.portStatus = "0";

			//Candidates and neighbors keep the reported address as their host IP
			if(!freshSwitch.memberType.equals("CA") && !freshSwitch.memberType.equals("NQ"))
			{
				freshSwitch.remoteIp = lineTokens.getValue(13);
			}
			else
			{
				logger.emit("ClusterAdapter: Candidate or Neighbor ["+freshSwitch.getDisplayName()+"] has a host IP - "+lineTokens.getValue(13));
				freshSwitch.ipAddress = lineTokens.getValue(13);
			}

			neighborLink.localName = freshSwitch.key;
			neighborLink.localLabel = freshSwitch.address;
			neighborLink.remoteLabel = freshSwitch.remoteIp + "_es" +
				freshSwitch.clusterId;
			neighborLink.remoteName = freshSwitch.clusterName;

			//Check if a 1900 or 2820 is being used
			boolean legacy = false;
			if(freshSwitch.deviceType.indexOf("1900")!=-1 || freshSwitch.deviceType.indexOf("2820")!=-1)
			{
				legacy = true;
			}

			if(freshSwitch.portStatus.compareTo("0") != 0)
			{
				if(!freshSwitch.memberType.equals("XC") && !freshSwitch.memberType.equals("XM"))
					freshSwitch.urlText = "http://"+freshSwitch.getAddress()+"/";
				else
					freshSwitch.urlText = "http://"+freshSwitch.getIpPart()+"/";
			}
			else
			{
				if(legacy || freshSwitch.isMenuEnabled("is_vegas_switch"))
					freshSwitch.urlText = "http://"+freshSwitch.getAddress()+"/homepage.htm";
				else
					freshSwitch.urlText = "http://"+freshSwitch.getAddress()+"/homepage.htm";
				freshSwitch.portStatus = "-1";
			}

			//Add it to the cluster model, including the associated prepended submenus
			if(neighborLink.hasValidVlans())
			{
				try
				{
					freshSwitch.addPortGroup(new Integer(neighborLink.localVlan));
				}
				catch(NumberFormatException e)
				{
					logger.emit("ClusterAdapter: Exception while adding portgroup for FEC ["+
						neighborLink.localVlan+"] to cluster data - "+e);
				}
			}

			freshSwitch.updateMenus();
			try
			{
				clusterData.addSwitch(freshSwitch);
			}
			catch(ClusterException cpe)
			{
				logger.emit("ClusterAdapter: Exception while adding candidate switch ["+
					freshSwitch.hostName+"] to cluster data - "+cpe);
			}

			links.add(neighborLink);
		}
	}

	/**
	* Gather information about command-switch candidates
	*
	* @param clusterData An instance of Cluster to which details about the
	*   clustered topology will be added.
	*/
	void gatherCandidates(Cluster clusterData, List candidateList) throws ClusterException
	{
		String[] lines = session.getClusterCandidates();
		if(lines[0] == null ||
			lines[0].indexOf("Operation timed out") != -1)
		{
			String msg = "Failed to gather the list of cluster candidates";
			if(lines[0] != null)
				msg += " - "+lines[0];
			throw new ClusterException(msg);
		}

		//Iterate until there are no more lines of switch candidates
		Tokenizer2 data = new Tokenizer2(lines);
		logger.emit("ClusterAdapter: process candidates");
		while(data.hasMoreTokens())
		{
			CommaList lineTokens = data.nextToken();

			//Skip empty lines
			if(lineTokens.getSource().trim().equals(""))
				continue;

			logger.emit("ClusterAdapter: candidate - "+lineTokens.toString());
			// Field 8 equal to "E" marks a new candidate; any other value refers to a device that
			// may already be known as a neighbor.
			if(lineTokens.getValue(8).compareTo("E") == 0)
			{
				String model = lineTokens.getValue(1);
				DeviceBase freshSwitch = DeviceBase.create(device, model);
				freshSwitch.deviceType = model;
				freshSwitch.status = "Up";
				LinkRecord neighborLink = new LinkRecord();

				//Update the device type code per this role
				freshSwitch.memberType = "CA";
				freshSwitch.designation = DeviceBase.designationFromType(freshSwitch.memberType);

				freshSwitch.hostName = lineTokens.getValue(0);

				freshSwitch.capabilities = lineTokens.getValue(2);

				//The local VLAN is the VLAN that the local device uses to talk to the neighbor
				neighborLink.localVlan = lineTokens.getValue(3);

				freshSwitch.address = lineTokens.getValue(4);

				neighborLink.localPort = InterfaceNameConverter.expandName(lineTokens.getValue(5));
				neighborLink.localType = lineTokens.getValue(6);

				freshSwitch.clusterId = lineTokens.getValue(8);
				freshSwitch.clusterName = lineTokens.getValue(9);
				neighborLink.remotePort = InterfaceNameConverter.expandName(lineTokens.getValue(10));
				neighborLink.remoteType = lineTokens.getValue(11);

				freshSwitch.macAddress = lineTokens.getValue(12);
				freshSwitch.ipAddress = lineTokens.getValue(13);
				freshSwitch.notes = lineTokens.getValue(14);

				boolean legacy=false;
				if(model.indexOf("1900")!=-1 || model.indexOf("2820")!=-1)
				{
					legacy = true;
				}

				if(legacy || freshSwitch.isMenuEnabled("is_vegas_switch"))
					freshSwitch.urlText = "http://"+freshSwitch.getAddress()+"/homepage.htm";
				else
					freshSwitch.urlText =
						"http://"+freshSwitch.getAddress()+"/homepage.htm";

				if(freshSwitch.getAddress().length() == 0)
					freshSwitch.key = "0.0.0.0_"+freshSwitch.hostName;
				else
					freshSwitch.key = freshSwitch.getAddress()+"_"+
						freshSwitch.hostName;

				DeviceBase host = clusterData.findSwitchByName(freshSwitch.clusterName);
				if(host != null)
				{
					neighborLink.remoteLabel = host.key;
					neighborLink.remoteDevice = host;
					freshSwitch.hopCount = host.hopCount + 1;
				}
				else
				{
					// A candidate whose parent switch is unknown gets an empty link key and hop
					// count -1.
					neighborLink.remoteLabel = "";
					freshSwitch.hopCount = -1;
				}

				neighborLink.localName = freshSwitch.key;
				neighborLink.localLabel = freshSwitch.address;
				neighborLink.remoteName = freshSwitch.clusterName;

				//Add it to the cluster model, including the associated prepended submenus
				if(neighborLink.hasValidVlans())
				{
					try
					{
						freshSwitch.addPortGroup(new Integer(neighborLink.localVlan));
					}
					catch(NumberFormatException e)
					{
						logger.emit("ClusterAdapter: Exception while adding portgroup for FEC ["+
							neighborLink.localVlan+"] to cluster data - "+e);
					}
				}

				freshSwitch.updateMenus();
				try
				{
					clusterData.addSwitch(freshSwitch);
				}
				catch(ClusterException cpe)
				{
					logger.emit("ClusterAdapter: Exception while adding candidate switch ["+
						freshSwitch.hostName+"] to cluster data - "+cpe);
				}

				candidateList.add(neighborLink);
			}
			else
			{
				//A candidate that was already found as a neighbor is turned into a candidate
				DeviceBase neighbor =
					clusterData.findSwitchByName(lineTokens.getValue(4));
				if(neighbor != null)
				{
					logger.emit("ClusterAdapter: Candidate ["+neighbor.getDisplayName()+
						"] was already discovered as a neighbor.");
					// The switch is removed and re-added so the cluster reindexes it under the
					// candidate role and type code 3; a failure here is not caught and aborts the
					// build.
					clusterData.removeSwitch(neighbor);
					neighbor.portStatus = "0";
					neighbor.memberType = "CA";
					neighbor.designation = 3;
					clusterData.addSwitch(neighbor);
				}
			}
		}
	}

	/**
	* Scan the neighbor port list for switch port connectivity information
	*
	* @param clusterData An instance of Cluster to which details about the
	*   clustered topology will be added.
	*/
	void gatherLinks(Cluster clusterData) throws ClusterException
	{
		String[] lines = session.getNeighborPorts();
		if(lines[0] == null ||
			lines[0].indexOf("Operation timed out") != -1)
		{
			String msg = "Failed to gather the complete list of device links";
			if(lines[0] != null)
				msg += " - "+lines[0];
			throw new ClusterException(msg);
		}

		//Iterate until there are no more lines of link records
		Tokenizer2 tk = new Tokenizer2(lines);
		while(tk.hasMoreTokens())
		{
			CommaList lineTokens = tk.nextToken();

			//Skip empty lines
			if(lineTokens.getSource().trim().equals(""))
				continue;

			//Try and retrieve each device that is listed in the neighbor ports output
			int localIndex = 0;
			int remoteIndex = 0;
			try
			{
				// Indexes that fail to parse stay 0, and the line is used only if both indexes
				// resolve to known switches.
				localIndex = (new Integer(lineTokens.getValue(0))).intValue();
			}
			catch(NumberFormatException e){}
			try
			{
				remoteIndex = (new Integer(lineTokens.getValue(4))).intValue();
			}
			catch(NumberFormatException e){}

			DeviceBase localSwitch = clusterData.findSwitchById(localIndex);
			DeviceBase remoteSwitch = clusterData.findSwitchById(remoteIndex);
			if(localSwitch != null && remoteSwitch != null)
			{
				//Try to find any existing link that connects these two devices together
				String localPort = InterfaceNameConverter.expandName(lineTokens.getValue(1));
				String remotePort = InterfaceNameConverter.expandName(lineTokens.getValue(5));
				// The link may already exist from either side, so both directions are searched
				// before a new one is made.
				LinkRecord link = clusterData.findLink(localSwitch,localPort,
					remoteSwitch,remotePort);
				if(link == null)
					link = clusterData.findLink(remoteSwitch,remotePort,
						localSwitch,localPort);

				if(link == null)
				{
					link = new LinkRecord();
					link.localDevice = localSwitch;
					link.remoteDevice = remoteSwitch;
					link.localPort = localPort;
					link.remotePort = remotePort;
					link.localLabel = localSwitch.getMacAddress();
					link.remoteName = remoteSwitch.getMacAddress();
					clusterData.addLink(link);
				}

				//Types and VLANs are swapped when the existing link runs the other way
				if(link.localDevice.getMacAddress() == localSwitch.getMacAddress())
				{
					link.localType = lineTokens.getValue(2);
					link.remoteType = lineTokens.getValue(6);
					link.localVlan = lineTokens.getValue(3);
					link.remoteVlan = lineTokens.getValue(7);
				}
				else
				{
					link.localType = lineTokens.getValue(6);
					link.remoteType = lineTokens.getValue(2);
					link.localVlan = lineTokens.getValue(7);
					link.remoteVlan = lineTokens.getValue(3);
				}
				link.forwardingState = lineTokens.getValue(8);
				if(lineTokens.getValue(9).toLowerCase().indexOf("trunk") != -1)
					link.setSelected(true);
				if(lineTokens.getValue(9).toLowerCase().indexOf("route") != -1)
					link.setMarked(true);

				try
				{
					localSwitch.addPortGroup(new Integer(link.localVlan));
				}
				catch(NumberFormatException e)
				{
					logger.emit("ClusterAdapter: Exception while adding portgroup for FEC ["+
						link.localVlan+"] to cluster data - "+e);
					// A non-numeric VLAN is logged and the line's other end still gets its port
					// group, as for neighbors and candidates.
				}

				try
				{
					remoteSwitch.addPortGroup(new Integer(link.remoteVlan));
				}
				catch(NumberFormatException e)
				{
					logger.emit("ClusterAdapter: Exception while adding portgroup for FEC ["+
						link.remoteVlan+"] to cluster data - "+e);
				}
			}
		}

	}

	/**
	 * Adds relays for the ports of all members and candidates, except
	 * loopback ports.
	 */
	void addRelays(Cluster clusterData) throws ClusterException
	{
		// Members and candidates are copied into a new list so relay switches added during the
		// loop do not alter the lists being iterated.
		List switches = new ArrayList(clusterData.getMembers());
		switches.addAll(clusterData.getCandidates());
		AbstractPort port;

		for(DeviceBase device: (List<DeviceBase>) switches)
		{
			for(Object obj: device.getSelectablePorts())
			{
				port = (AbstractPort)obj;
				// Ports whose names start with "Lo" get no relay.
				if(port.getName().startsWith("Lo"))
					continue;
				addRelay(clusterData, device, port);
			}
		}
	}

	/**
	 * Adds a relay between the specified port and the associate device.  If a
	 * a relay already exists in a suitable location, then use it
	 */
	void addRelay(Cluster cluster, DeviceBase relayedDevice, AbstractPort interport)
	{
		LinkRecord neighborHood = new LinkRecord();
		DeviceBase relay = null;
		// The port's links are copied because the loops below remove and re-add links on the
		// cluster.
		List links = new ArrayList(interport.getChildren());

		//First, check if there is already a relay somewhere around here
		for(LinkRecord link: (List<LinkRecord>) links)
		{
			// The first relay found at either end of any link on this port is reused, so one relay
			// can serve several links.
			if(isRelay(link.getRemoteDevice()))
			{
				relay = link.getRemoteDevice();
				break;
			}

			if(isRelay(link.getLocalDevice()))
			{
				relay = link.getLocalDevice();
				break;
			}
		}

		//Add a relay device if nothing is available
		if(relay == null)
		{
			relay = new RelayDevice(this.device);
			// The switch count is bumped first so the new relay's name and address are unique, for
			// example "Unknown 7" with address "7".
			cluster.switchCount++;
			relay.hostName = "Unknown "+String.valueOf(cluster.switchCount);
			relay.address = String.valueOf(cluster.switchCount);

			try
			{
				cluster.addSwitch(relay);
			}
			catch(ClusterException cpe){}
		}

		//Add the new link
		neighborHood.localDevice = relay;
		neighborHood.remoteDevice = relayedDevice;
		neighborHood.localPort = null;
		neighborHood.remotePort = interport.getName();
		neighborHood.localLabel = relay.getMacAddress();
		neighborHood.remoteName = relayedDevice.getMacAddress();

		//Switch all of the other links from the device to the relay
		for(LinkRecord link: (List<LinkRecord>) links)
		{
			cluster.removeLink(link);

			// Each link end that pointed at the relayed device is moved to the relay with an empty
			// port; links touching neither end are logged and re-added unchanged.
			if(link.remoteDevice == relayedDevice)
			{
				link.remoteDevice = relay;
				link.remoteName = relay.getMacAddress();
				link.remotePort = "";
			}

			else if(link.localDevice == relayedDevice)
			{
				link.localDevice = relay;
				link.localLabel = relay.getMacAddress();
				link.localPort = "";
			}

			else
				logger.error("ClusterAdapter: Error creating a relay - a link ["+
					link.toString()+"] to ["+relayedDevice.getDisplayName()+"] could "+
					"not be modified to account for the relay.");

			try
			{
				cluster.addLink(link);
			}
			catch(ClusterException cpe){}
		}

		//Add the relay link
		try
		{
			cluster.addLink(neighborHood);
		}
		catch(ClusterException cpe)
		{
			logger.error("ClusterAdapter: Error in adding link between relay "+
				relay.getDisplayName()+" and "+relayedDevice.getDisplayName());
		}
	}

	private boolean isRelay(DeviceBase device)
	{
		//Relay devices, and FPV devices with the "r" capability, count as relays
		return device instanceof RelayDevice || (device instanceof FpvDevice &&
			device.capabilities.indexOf("r") != -1);
	}

	/**
	* Returns the next comma-separated field from a tokenizer that also returns
	* the delimiters.  An empty field, or no more tokens, yields "NA".
	*
	* @param tokenizer The instance of StringTokenizer to obtain a token from
	* @return The field, or "NA" if it is empty or missing
	*/
	String nextToken(StringTokenizer tokenizer)
	{
		// With returnDelims set, a comma token here means the field between two delimiters was
		// empty, so "NA" is returned; otherwise the trailing comma is consumed so the next call
		// starts at the next field. Example: "5,,up" yields "5", "NA", "up".
		if(tokenizer.hasMoreTokens())
		{
			String value = tokenizer.nextToken(",");

			// Reaching here with a comma means two delimiters were adjacent, so the field is
			// empty.
			if(value.compareTo(",") == 0)
				value = "NA";
			else if(tokenizer.hasMoreTokens())
				tokenizer.nextToken();

			return value;
		}
		else
			return "NA";
	}

}
