/*
 * Builds a read-only properties page for the first device found among the session's current
 * topics, using the cluster held in the session attribute "clusterdata". With no device, only the
 * cluster panel is shown and the page is titled Cluster Properties. Otherwise a device panel
 * follows. For cluster-capable devices, including members of a cluster-capable logical stack, the
 * command switch address may be replaced by the last token of the cluster summary, the IP address
 * comes from the alias list, and version and environment rows are added. CLI failures are
 * swallowed so the page still renders with fallback values.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;

/**
 * This guided help represents the summary of the devices.
 */

public class DeviceInfoTask extends PageBase {
    
    /**
     * An object representing the collection of managed devices.
     */
    private NodeSearch deviceFactory;
    
    public DeviceInfoTask(HelpSession ctx) {
        super(ctx);
    }
    
    /**
     * Builds the cluster and device information shown on the page.
     */
    public void buildContent() {
        
        setButtonFlags(1);
        
        String address = "";
        
        // display cluster IP and Name
		Cluster cluster = null;
        try {
		    cluster = (Cluster) super.context.getSession().getAttribute("clusterdata");
		} catch (HelpException e) {}
		
		deviceFactory = new NodeSearch(super.context.getCurrentTopics());
        // Only the first device found is shown; a null result selects the cluster-only page below.
        DeviceBase dev = deviceFactory.findFirst();
		address = "";
		
		// display cluster details
		boolean isStackClusterCapable = false;
		String clusterMemberInfo = "";
		// Created before the branches so that the cluster summary step can overwrite its text
		// after it has been attached to the cluster panel.
		LabelCellComponent swAddr = new LabelCellComponent("Command Switch IP Address:", cluster.getCommandIp());
		
		// Check if the logical stack is cluster capable
		if(dev instanceof StackDevice)
		{
		    StackDevice newDev = (StackDevice)dev;
		    if(newDev.isLogicalStack())
		    {
		        // A logical stack takes its cluster capability from the stack as a whole, not from
		        // this device.
		        isStackClusterCapable = newDev.getLogicalStack().isClusterCapable();
		    }
		}
		
		// With no device the method returns after this panel, because every later step reads dev.
		if ( dev == null || dev.isClusterCapable() || isStackClusterCapable) {
			FormPanel clusterInfo = new FormPanel(2);
			clusterInfo.setTitledBorder("Cluster Information");
            String clusterName = cluster.getName();
            // The command IP set here may later be replaced by the last token of the cluster
            // summary.
            swAddr.updateText(cluster.getCommandIp());
			clusterInfo.attachNode(swAddr);
			clusterInfo.attachNode(new LabelCellComponent("Cluster Name:", clusterName));
			addPanel(clusterInfo);
			if ( dev == null ) {
				this.setPageTitle("Cluster Properties");
				return;
			}
		}
		
		if (dev.isClusterCapable() || isStackClusterCapable) {
			CliSession cliSess = dev.getCliSession();
			// Any exception from the summary lookup leaves swAddr showing the command IP set
			// earlier.
			try {
				String commuserConfClustMembers;
				ClusterCli snmpSess = dev.getClusterCli();
				StringTokenizer s = null;
				commuserConfClustMembers = snmpSess.getClusterSummary(dev.getDeviceId());
				s = new StringTokenizer(commuserConfClustMembers, ",", true);
				// the last token holds the command switch address
				while (s.hasMoreTokens()) {
					clusterMemberInfo = s.nextToken();
				}
				// A last token that is exactly "Cluster" is replaced by the device's cluster name.
				if (clusterMemberInfo.equals(",")) {
                    clusterMemberInfo = "";
                } else if(clusterMemberInfo.equals("Cluster")) {
                    clusterMemberInfo = dev.getClusterName();
                }

				swAddr.updateText(clusterMemberInfo);
			} catch (Exception e) {
			}
    	}

        // Devices that are not cluster-capable show one address; cluster-capable ones show their
        // formatted list of IP aliases.
        if (!dev.isClusterCapable() && !isStackClusterCapable) {
           // designations 8 and 6 take the cluster name as their address
           if (dev.getDesignation() == 8 || dev.getDesignation() == 6 ) {
               address = dev.getClusterName();
           } else {
               address = dev.getAddress();
           }
        } else {
            List addresses = null;
            try {
                addresses = dev.getCli().getIpAliases(dev.getDeviceId());
            } catch (CliException e) {
            }
            // If the alias query throws CliException, null is passed to formatAddresses.
            address = AddressFormatter.formatAddresses(addresses);
        }
		
        this.setPageTitle("Device Properties");
        FormPanel deviceInfo = new FormPanel(2);
        deviceInfo.setTitledBorder("Device Information");
        addPanel(deviceInfo);
        
        String name = dev.getDisplayName();
        
        deviceInfo.attachNode(new LabelCellComponent("Host Name:", name));
        deviceInfo.attachNode(new LabelCellComponent("Device Type:", dev.getDeviceType()));
        
        // The IP address row is omitted only for a StackDevice that is a logical stack.
        if ( dev instanceof StackDevice ) {
            if ( !((StackDevice) dev).isLogicalStack() ) {
                deviceInfo.attachNode(new LabelCellComponent("Device IP Address:", address));
            }
        } else {
            deviceInfo.attachNode(new LabelCellComponent("Device IP Address:", address));
        }
        
        if (dev.isClusterCapable() || isStackClusterCapable)  {
            String appropriateSwVer;
            
			// With the stacking_architecture menu enabled, the Software Version row is filled from
			// getIpAddress instead of getVersion.
			if (dev.isMenuEnabled("stacking_architecture")) {
				appropriateSwVer = dev.getIpAddress();
			} else {
				appropriateSwVer = dev.getVersion();
			}
 
			deviceInfo.attachNode(new LabelCellComponent("Software Version:", appropriateSwVer));   
        } 
        
        deviceInfo.attachNode(new LabelCellComponent("MAC Address:", dev.getMacAddress()));
        
        if (dev.isClusterCapable() || isStackClusterCapable)  {
            String envInfo = dev.getFaultDescription();
			// A null or empty fault description returns without adding the Environment Info row;
			// since this is the last step, nothing else is skipped.
			if (envInfo == null || envInfo.length() == 0)
				return;
			deviceInfo.attachNode(new LabelCellComponent("Environment Info:", envInfo));
		}
        
    }
    
    // Allow user to repeat this operation
    protected boolean allowsRefresh() {
      return true;
    }
	
	protected ManagedWindow getPageContext2() {		
		return super.context.getCurrentWindow();
	}
}
