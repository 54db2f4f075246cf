/*
 * Displays one end of a link between two devices: the local host name, a port chosen among links
 * sharing its VLAN group, and that port's speed, duplex and group. For a chosen VLAN and address
 * type it also shows spanning tree state and the address list, all fetched through the local
 * device's CliDevice. The constructor picks local and peer devices by leftSide, buildContent
 * creates the fields and the link list, loadData fills address types, port group info and the port
 * combo, and editingStarted reacts to the three combos. Two panels can be paired through
 * setParentPanel: the right-side panel shares the parent's link list, and a port change selects
 * the matching link in the parent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ListIterator;

public class PortLinkPanel extends PageBase
{
    /**
     * Set when a device reply contains "Invalid input". updateStpInfo shows a message and clears
     * it, except on a left-side panel with readWrite set, where it stays set.
     */
    public boolean unsupported = false;
	public boolean readWrite = false;
	private static CmsLogger log = CmsLogger.getPrimary();
    protected PortLinkPanel parentPanel = null;
    boolean leftSide;
    protected String deviceName = null;
    protected LabelCellComponent hostNameField = null;
    protected String hostName = null;
    protected String portName = null;
    protected String linkLabel = null;
    protected int groupNumber = 0;
    protected String portType = null;
    protected int slotNumber, portNumber;
    protected ComboBoxWidget portCombo = null;
    protected ArrayList portNames = null;
    protected ArrayList linkList = null;
    protected LinkRecord selectedLink = null;
    protected DeviceBase localDevice = null;
    protected DeviceBase peerDevice = null;
    protected FormPanel portInfoPanel = null;
    protected LabelCellComponent portGroupField = null;
    protected LabelCellComponent speedField = null;
    protected LabelCellComponent duplexField = null;
    protected FormPanel addressPanel = null;
    protected ComboBoxWidget vlanCombo = null;
    protected String vlanId = null;
    protected ComboBoxWidget addressTypeCombo = null;
    protected String addressType = null;
    protected LabelCellComponent stpField = null;
    protected ItemListPanel macAddressField = null;
    protected ArrayList addressRows = null;
    /**
     * Port group data filled by loadData and read by resolveChannelPort, so loadData must run
     * before any VLAN or address lookup.
     */
    PortChannelParser stpInfo;


	public void showWaitCursor()
	{
        log = CmsLogger.getDefault();
	}

	public void showDefaultCursor()
	{
        log = CmsLogger.getPrimary();
	}

    public PortLinkPanel(HelpSession ctx, LinkRecord link, boolean leftSide)
    {
        super(ctx);
        selectedLink = link;
        this.leftSide = leftSide;
        // leftSide decides which end of the link is local: the left panel uses the link's local
        // end and the right panel the remote end. The port name is normalized to its long form.
        if (leftSide)
        {
            localDevice = link.getLocalDevice();
            peerDevice = link.getRemoteDevice();
            portName = normalizePortName(link.getLocalPort());
        }
        else
        {
            localDevice = link.getRemoteDevice();
            peerDevice = link.getLocalDevice();
            portName = normalizePortName(link.getRemotePort());
        }

        deviceName = localDevice.getDeviceName();
        hostName = localDevice.getHostName();
        addressRows = new ArrayList();
        linkList = new ArrayList();
        portNames = new ArrayList();
    }

    public void buildContent()
    {
        FormPanel currentTask = new FormPanel(2);
        addChildPanel(currentTask);

        hostNameField = new LabelCellComponent("Host Name:",
            hostName);
        currentTask.addItem(hostNameField);

		// create port info panel
        portInfoPanel = new FormPanel(2);
        portInfoPanel.setTitledBorder("Port Information");
        addChildPanel(portInfoPanel);
		// create port label panel
        portCombo = new ComboBoxWidget("Port:");
        portInfoPanel.addItem(portCombo);
        portCombo.addEditorListener((EditorEventListener)this);
		portCombo.setEnabled(false);
        // create Port Group Number panel
        portGroupField = new LabelCellComponent("Port Group:", " ");
        portInfoPanel.addItem(portGroupField);
        // Create Speed Label Field
        speedField = new LabelCellComponent("Speed:", " ");
        portInfoPanel.addItem(speedField);
		// create duplex label panel
        duplexField = new LabelCellComponent("Duplex:", " ");
        portInfoPanel.addItem(duplexField);

		// create address panel
        addressPanel = new FormPanel(2);
        addressPanel.setTitledBorder("Destination Addresses");
        addChildPanel(addressPanel);

        vlanCombo = new ComboBoxWidget("VLAN Id:");
        addressPanel.addItem(vlanCombo);
        vlanCombo.addEditorListener((EditorEventListener)this);
		vlanCombo.setEnabled(false);

		// create STP panel
        stpField = new LabelCellComponent("STP:", " ");
        addressPanel.addItem(stpField);

        addressTypeCombo = new ComboBoxWidget("Address Type:");
        addressPanel.addItem(addressTypeCombo);
        addressTypeCombo.addEditorListener((EditorEventListener)this);
		addressTypeCombo.setEnabled(false);

        macAddressField = new ItemListPanel("MAC Address:");
        addressPanel.addItem(macAddressField);

        setChangeListener((LoadApplyListener)this);

        // The link list is built last because the right-side branch reads the parent's list, so
        // setParentPanel must be called and the parent built before this panel.
        initLinkList();
    }
        public void loadData(FormComponent pagePanel) throws ValueFormatException
        {

            addressTypeCombo.setItems(localDevice.getCliDevice().getAddressTypes());
            addressTypeCombo.setInitialValue(null);
            addressType = (String)addressTypeCombo.getSelectedValue();
            // Read before the port list is refreshed, because later lookups through
            // resolveChannelPort depend on it.
            stpInfo = localDevice.getCliDevice().getPortGroup(deviceName);
            refreshPortList();


        }
    public ArrayList getLinkList()
    {
        return linkList;
    }
    protected void initLinkList()
    {
    log.emit(hostName + " initLinkList,  selectedLink "+selectedLink);
        linkList.clear();
        // With valid VLANs, the group number is parsed from whichever end of the selected link is
        // on this device; e.g. a local VLAN of "3" gives 3. Without them the group is 0 and the
        // list holds only the selected link.
        if (selectedLink.hasValidVlans())
        {
            if (selectedLink.getLocalDevice() == localDevice)
            {
                groupNumber = Integer.parseInt(selectedLink.getLocalVlan());
            }
            else if (selectedLink.getRemoteDevice() == localDevice)
            {
                groupNumber = Integer.parseInt(selectedLink.getRemoteVlan());
            }

            else
            {
               log.emit( hostName + "-LinkPanelTask.initLinkList ERROR!" );
            }
            if (leftSide)
            {
                // The left side scans every link of the local device and keeps those whose VLAN at
                // the local device's end parses to the group number. Null or empty VLAN strings
                // are skipped.
                for (ListIterator items = localDevice.getLinks().listIterator();
                    items.hasNext();)
                {
                    LinkRecord currentLink = (LinkRecord) items.next();
                    String vlanGroup;
                    if (currentLink.getLocalDevice() == localDevice)
                    {
                        vlanGroup = currentLink.getLocalVlan();
                        if (vlanGroup != null && !vlanGroup.equals(""))
                        {
                            if (Integer.parseInt(vlanGroup) == groupNumber)
                                linkList.add(currentLink);
                        }
                    }
                    if (currentLink.getRemoteDevice() == localDevice)
                    {
                        vlanGroup = currentLink.getRemoteVlan();
                        if (vlanGroup != null && !vlanGroup.equals(""))
                        {
                            if (Integer.parseInt(vlanGroup) == groupNumber)
                                linkList.add(currentLink);
                        }
                    }
                }
            }
            else
            {
                    // The right side takes the parent's list object instead of building its own.
                    linkList = parentPanel.getLinkList();

            }

        } else {
            groupNumber = 0;
            linkList.add(selectedLink);
        }
        log.emit("initLinkList+GroupNumber "+groupNumber + " linkList.size() "+ linkList.size());
    }
        /**
         * Expands a short port name into portType, slotNumber, portNumber and portName. A name
         * that already contains FastEthernet or GigabitEthernet is kept as portName, and the
         * numbers keep their earlier values.
         */
        protected void parsePortName(String linkString)
        {
            int startIndex = linkString.indexOf('/');

            switch (linkString.charAt(0))
            {
                case 'f':
                case 'F':
                {
                    portType = "FastEthernet";
                    if (StringUtils.indexOfIgnoreCase(linkString,"FastEthernet") != -1)
                    {
                        portName = linkString;
                        return;
                    }
                    break;
                }
                case 'g':
                case 'G':
                {
                    portType = "GigabitEthernet";
                    if (StringUtils.indexOfIgnoreCase(linkString,"GigabitEthernet") != -1)
                    {
                        portName = linkString;
                        return;
                    }
                    break;
                }
                case 'a':
                case 'A':
                {

                    portType = "ATM";
                    break;
                }
                case 'l':
                case 'L':
                {
                    portType = "LongReachEthernet";
                    break;
                }
                default:
                {
                    break;
                }
            }
            // Example for "Fa0/12": the slash is at 3, the slot is the single character before it
            // (0), and the port is everything after it (12), giving "FastEthernet0/12". Text after
            // the slash must parse as an integer, or NumberFormatException is thrown. An unmatched
            // first letter leaves portType at its previous value.
            slotNumber = Integer.parseInt(linkString.substring(startIndex - 1, startIndex));
            portNumber = Integer.parseInt(linkString.substring(startIndex + 1, linkString.length()));
            if (startIndex <= linkString.length())
            {
                portName = portType + slotNumber + "/" + portNumber;
            }
        }
    public void setParentPanel(PortLinkPanel parent)
    {
        parentPanel = parent;
    }
    protected void refreshPortList()
    {
        LinkRecord currentLink;
        portNames.clear();
        // Each link contributes the normalized port at its end on this device. A link touching
        // this device at neither end throws an Error.
        for (ListIterator items = linkList.listIterator();
            items.hasNext();)
            {
                currentLink = (LinkRecord)items.next();
                if (currentLink.getLocalDevice() == localDevice)
                    portNames.add(normalizePortName(currentLink.getLocalPort()));
                else if (currentLink.getRemoteDevice() == localDevice)
                    portNames.add(normalizePortName(currentLink.getRemotePort()));
                else
                    throw new Error(hostName + ".getPortName ERROR!");
            }
        portCombo.setItems(portNames);
        // The initial selection is the selected link's port at this device's end.
        if (localDevice == selectedLink.getLocalDevice())
        {
            portCombo.setInitialValue(normalizePortName(selectedLink.getLocalPort()));
        }
        else
        {
            portCombo.setInitialValue(normalizePortName(selectedLink.getRemotePort()));
        }
    }
    protected void updatePortInfo()
    {
            PortDetails dtDetails;
            dtDetails = localDevice.getCliDevice().getPortInfo(deviceName, portName);
            log.emit("called getPortInformation.");
        // A group number of 0 means no VLAN group and is shown as a blank.
        if (groupNumber > 0)
        {
            portGroupField.updateText(Integer.toString(groupNumber));
        }
        else
        {
            portGroupField.updateText(" ");
        }
        speedField.updateText(dtDetails.speed);
        duplexField.updateText(dtDetails.duplex.toLowerCase());
        // A single-entry VLAN list containing "Invalid input" means the device refused the
        // command. The combo then gets a warning and unsupported is set instead of the list being
        // filled.
        if (dtDetails.vlanIds.size() == 1 && ((String)dtDetails.vlanIds.get(0)).indexOf("Invalid input") != -1)
        {
            vlanCombo.setWarning(false,
                    "Not Supported in Read-Only mode." );
            unsupported = true;
        }
        else
        {
            vlanCombo.setItems(dtDetails.vlanIds);
            vlanCombo.setInitialValue(null);
            vlanId = (String)vlanCombo.getInitialValue();

        }
    }
    String resolveChannelPort( String fullPortName )
    {
            String realName = stpInfo.getGroupOfPort(fullPortName);
            String chanStatus = stpInfo.getStatusOfPort(fullPortName);
       	// The channel group name replaces the physical port only when the port has a group, its
       	// status contains "In Use", and both the local and peer devices enable
       	// ether_channel_status. Otherwise the given port name is returned.
       	if ( realName != null  &&  chanStatus.indexOf( "In Use" ) != -1 )
            if ( localDevice.isMenuEnabled( "ether_channel_status" ) )
            if ( peerDevice.isMenuEnabled( "ether_channel_status" ) )
        		return realName;
        return fullPortName;
    }
    protected void updateStpInfo()
    {
         // A "routed" VLAN has no spanning tree state. Otherwise the device is refreshed and then
         // queried for the port or its channel group.
         if (vlanId.equals("routed"))
        {
            stpField.updateText( "-NA-" );
        } else {
            	CliDevice cli = localDevice.getCliDevice();
		        cli.refreshDevice (deviceName);
                String spanningTree = cli.getSpanningTreeInfo(deviceName, vlanId, resolveChannelPort(portName));

                stpField.updateText(spanningTree.toLowerCase());
                if (spanningTree.startsWith("no spanning tree info available"))
                    stpField.updateText("No info available");
                // Checked case-insensitively, so any casing of "Invalid input" empties the field
                // and marks the panel unsupported.
                if (spanningTree.toLowerCase().indexOf("Invalid input".toLowerCase()) != -1)
                {
                    stpField.updateText("");
                    unsupported = true;
                }
        }
                // The message is shown on a right-side panel, or on a left-side panel without
                // readWrite, and the flag is then cleared so it is shown once per failure.
                if (unsupported && (!leftSide || !readWrite))
            {
        	   showMessage(
                	"The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n " +
                	"You must have read-write access to this switch to display complete information in this window." );
                	unsupported = false;
                    return;
		    }
    }
    protected void updateAddressList()
    {
        addressRows.clear();
        ArrayList addressList = new ArrayList();
        // No address query is made for a null or "routed" VLAN, and the field then receives an
        // empty item list.
        if (vlanId != null && !vlanId.equals("routed"))
        {
                addressList = localDevice.getCliDevice().getAddressList(deviceName, addressType, resolveChannelPort(portName), vlanId);
                        }
        // A single "Invalid input" reply returns without setting the items. It shows either a
        // fixed note for ATM ports or a warning chosen by whether the device is read-only.
        if ( addressList.size() == 1  &&  ((String)addressList.get(0)).indexOf("Invalid input") != -1 )
        {
            if (portName.indexOf("ATM") != -1)
            {
                addressRows.add (new StringKey ( "This field is not supported" ) );
                addressRows.add (new StringKey ( "by ATM links." ) );
            	macAddressField.setItems(addressRows);
            } else {
                if (localDevice.isReadOnly())
                {
                    macAddressField.setWarning(false,"Not Supported in Read-Only mode." );
            	    unsupported = true;
                }
                else
                {
                    macAddressField.setWarning(false,"Invalid input" );
            	    unsupported = true;
                }
            }
            return;
        }
	    for ( ListIterator e = addressList.listIterator();  e != null && e.hasNext(); )
        {
                addressRows.add (new StringKey ( (String)e.next() ) );
        }
        macAddressField.setItems(addressRows);
    }

    public void editingStarted( FormComponent pagePanel )
    {

        // The combos are compared by identity, and any other component is ignored.
        if (pagePanel == portCombo)
        {
            handlePortChange();
        }
        else
        if (pagePanel == vlanCombo)
        {
            log.emit(hostName + " handleVLANIdComboChange");
            // A VLAN change refreshes both the STP state and the addresses, while an address type
            // change refreshes only the address list.
            vlanId = (String)vlanCombo.getSelectedValue();
            updateStpInfo();
            updateAddressList();
        }
        else if (pagePanel == addressTypeCombo)
        {
            log.emit(hostName + " handleAddressTypeComboChange");
            addressType = (String)addressTypeCombo.getSelectedValue();
            updateAddressList();
        }
     }
    protected void handlePortChange()
    {
        log.emit(hostName + " handlePortComboChange");
        // Order matters: parsePortName sets portName, which both the link lookup and the port info
        // query use.
        parsePortName((String)portCombo.getSelectedValue());
        log.emit("peerCS" + peerDevice);
        selectedLink = findLinkByPort(portName);
        updatePortInfo();
        if (selectedLink == null)
            throw new Error(hostName + ".selectedLink is null");
        // Keeps a paired parent panel on the same link.
        if (parentPanel != null)
            parentPanel.selectLink(selectedLink);

    }
    /**
     * Matches only the port name at the end of the link that lies on the local device.
     */
    protected LinkRecord findLinkByPort(String portName)
    {
        LinkRecord link;
        for (ListIterator items = linkList.listIterator(); items.hasNext();)
        {
            link = (LinkRecord)items.next();
            if (link.getLocalDevice() == localDevice)
            {
                if (normalizePortName(link.getLocalPort()).equals(portName))
                    return link;
            }
            else if (link.getRemoteDevice() == localDevice)
            {
                if (normalizePortName(link.getRemotePort()).equals(portName))
                    return link;
            }
        }
        // No match throws an Error instead of returning null.
        throw new Error("Could not find link specified");
    }
    public void selectLink(LinkRecord link)
    {
        // A link already selected here is ignored. Otherwise the combo is set to the port at this
        // device's end.
        if (link != selectedLink)
        {
            if (localDevice == link.getLocalDevice())
            {
                portCombo.setSelectedValue((Object)normalizePortName(link.getLocalPort()));
            }
            else
            {
                portCombo.setSelectedValue((Object)normalizePortName(link.getRemotePort()));
            }

        }
    }
    protected String normalizePortName(String portName)
    {
            // Long names pass through unchanged, as do null or empty names and names without a
            // slash.
            if (StringUtils.indexOfIgnoreCase(portName,"FastEthernet") != -1 || StringUtils.indexOfIgnoreCase(portName,"GigabitEthernet") != -1)
                return portName;
            if (portName == null || portName.length() < 1)
                return portName;
            String portType = null;
            switch(portName.charAt(0))
            {
                case 'f':
                case 'F':
                {
                    portType = "FastEthernet";
                    break;
                }
                case 'g':
                case 'G':
                {
                    portType = "GigabitEthernet";
                    break;
                }
                case 'a':
                case 'A':
                {
                    portType = "ATM";
                    break;
                }
                case 'l':
                case 'L':
                {
                    portType = "LongReachEthernet";
                    break;
                }
                default:
                {
                    break;
                }
            }
        int spot = portName.indexOf('/');

        if (spot == -1)
            return portName;
        // Only the single character before the slash is kept as the slot; e.g. "Gi0/3" becomes
        // "GigabitEthernet0/3".
        return portType + portName.substring(spot-1, spot) + "/" + portName.substring(spot+1, portName.length());

    }
}
