/*
 * Holds the behaviour shared by one family of switch models. The constructor edits the menuEntries
 * inherited from DeviceBase and registers helper objects, and updateMenus then adds entries by
 * matching release names inside the string from getIpAddress, by an IosVersionHelper compare and
 * by the device capabilities. Later calls read those entries as flags: getLedStatus uses its own
 * CLI path only when 'hardware_led' is enabled, and subclasses pick icons from 'is_layer_3'.
 * getCliDevice creates the BridgeGroupCli once and caches it in cliDevice. getStatusIcon and
 * getL3MemberIcon derive icon colours from command-switch, up and warning state.
 */
package unnamed;

import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * Switch model that extends DeviceBase with a fixed set of menu entries and feature
 * registrations, plus version-dependent menus, status icons and LED polling over a CLI session.
 */
public abstract class Catalyst3550Base extends DeviceBase
{
    /**
     * Builds the baseline for every switch of this family: menu paths and flags common to all
     * releases, a few removals, then the registered helper objects. updateMenus adjusts this
     * baseline by version and capability.
     */
    public Catalyst3550Base (HelpSession helpSession)
	    {
	        // The base constructor must run first, because the removes below act on whatever it
	        // has already placed in menuEntries.
	        super (helpSession);
	        
	        // The constructor only edits the inherited menuEntries, so entries added here can
	        // still be removed later by updateMenus or a subclass.
	        menuEntries.add (">CMS>Interaction Mode");
	        
	        // VLAN
	        menuEntries.add ("trunking");
	        
	        // Storm Suppression
	        menuEntries.add ("is_vegas_switch");
	        // Entries that are plain names rather than ">Menu>Item" paths act as feature flags
	        // that other code looks up with isMenuEnabled.
	        menuEntries.add ("suppression_level");
            
            // Port Security.
	        menuEntries.remove (">Port>Port Security...");
	        
	        // Multicast reporting etc.
	        menuEntries.add (">Reports>Multicast>IGMP Report...");
	        menuEntries.add (">Device>IGMP Snooping...");
	        
	        // ACLs
	        menuEntries.add (">Device>ACL...");
	        menuEntries.add (">Device>Security Wizard...");
	        menuEntries.add (">VLAN>VLAN Maps...");
	        menuEntries.add (">Reports>ACL Reports...");
	        
	        // EtherChannels
	        menuEntries.add (">Port>EtherChannels...");
	        menuEntries.add ("ether_channel_status");
	        menuEntries.add ("ether_channel_pagp");
	        menuEntries.add ("ether-chnl-bal-per-device");
	        
	        // QoS
	        menuEntries.add (">Reports>QoS Graphs...");
	        menuEntries.add (">Device>QoS>Classes...");
	        menuEntries.add (">Device>QoS>Enable/Disable...");
	        menuEntries.add (">Device>QoS>Maps...");
	        menuEntries.add (">Device>QoS>Statistics...");
	        menuEntries.add (">Device>QoS>Aggregate Policers...");
	        menuEntries.add (">Device>QoS>Policies..."); 
	        menuEntries.add (">Device>QoS>Queues...");
	        menuEntries.add (">Reports>QoS Reports...");
	        menuEntries.add (">Device>QoS>Trust Settings...");
	        menuEntries.add ("Per Interface COS to QID Mapping");
	        menuEntries.add ("Per Interface Bandwidth");
	        menuEntries.add ("Per Interface Threshold");
	        menuEntries.add ("Per Interface Limit");
	        menuEntries.add ("DSCP to Threshold (Per Interface)");
	        
	        menuEntries.add ("QoS Vegas Style Statistics");
	        menuEntries.add ("Trust Type");
	        menuEntries.add ("Trust Per QoS Class Map");
	        menuEntries.add ("DSCP Values 0-63 Supported");
	        menuEntries.add ("DSCP Mutation Table");
	        menuEntries.add ("Queue 4 As Priority Queue");
	        
	        menuEntries.add ("Class Maps Can Match DSCP");
	        menuEntries.add ("IP Precedence");
	        menuEntries.add ("Policed Down DSCP Mapping");
	        menuEntries.add ("Egress QoS Policy");
	        menuEntries.add ("Per-Interface Queue Configuration");
	        
	        // AVVID
	        menuEntries.add ("AVVID Data Wizard Source and Destination IP Addresses");
	        menuEntries.add(">Device>AVVID Wizards>Video...");
	        menuEntries.add(">Device>AVVID Wizards>Data...");
	        
	        // STP
	        menuEntries.add (">Device>STP Backbone Fast...");
	        menuEntries.add ("port_uplinkfast");
	        
	        // VMPS
	        menuEntries.add(">VLAN>VMPS...");
	        
	        // The adds come before the removes below, so an entry listed in both groups ends up
	        // disabled.
	        menuEntries.add ("Mac_Preserve_Dynamic");
	        menuEntries.add ("MAC_Dynamic_Aging");   
	        
	        // On catalysts, there is no static MAC address config.
	        // Instead, there is port security config.
            menuEntries.remove ("Secure_Mac_Address");
	        menuEntries.remove ("MAC_Inport_Port");
	        // Static multicast address config link is not usufully on all Catalysts.
	        menuEntries.remove ("Mac_One_Time_Config");
	        menuEntries.remove ("MAC_Clear_Non_Dynamic");
	        
	        // This flag is left in place when updateMenus adds 'Secure_Mac_Address' back for most
	        // releases, since updateMenus in this class never removes it.
	        menuEntries.add ("secure_mac_not_supported_on_trunk_port");
	        
            // Each register call below runs once per instance, when the switch is built.
            register (new ClusterMapping());
            
            register (new DenConfig());

            register (new LegacyClassMap());
            register (new DeleteAction());
            register (new QosClassNames());
            register (new VlanPortCommands());
            register (new AclCountersAction());
            register (new CommandAliases());
            register (new MulticastReportBindings());
            register (new ClassMappings());
            register (new ServiceBindings());
            register (new IpRoutingConfigDefaults());            
            register (new ServiceBinding());
	        // FeatureSetBase is the only registered object built with a reference to this switch;
	        // the others take no arguments.
	        register (new FeatureSetBase (this));
	    }
    
    /**
     * Rebuilds the menu entries from the version string returned by getIpAddress and from the
     * device capabilities. Entries added before super.updateMenus() stay even when the method
     * returns early below.
     */
    void updateMenus()
    {
	    // Disable blinking LEDs on some Catalysts
	    menuEntries.add("hardware_led");
	    // hardware_led is added and then removed again for the two listed releases, so
	    // getLedStatus falls back to the superclass on those releases.
	    if ((getIpAddress().indexOf("12.1(4)EA1") != -1) ||
	    		(getIpAddress().indexOf("12.1(6)EA1") != -1))
	    	menuEntries.remove ("hardware_led");
        
	    // Fill up the menu items.
        super.updateMenus();
        
        // Turn off menu items if device is not up and running.
        if (!isUp())
            return;
        
	    // Get rid of "cluster cannot get capability" msg.
        if (!isClusterCapable() && (designation != 8))
            return;
        
	    // A layer 3 capable device takes this branch even if it is also routing capable, so it
	    // never gets the igrp, eigrp, ospf, multicast and fallback bridging entries.
	    if (getCapabilities().isLayer3Capable()){
	    	// Routing items only when the version compares as 1 or 0 against 12.1(11)EA1.
	    	int cmpCode = IosVersionHelper.getInstance(this).compareToString("12.1(11)EA1");
	    	// The compare code is checked only for 1 or 0. Any other value, such as -1, adds no
	    	// routing entries.
	    	if (cmpCode == 1 || cmpCode == 0)
	    	{
	    		// 'is_layer_3' is the flag Catalyst3550x24Switch reads with isMenuEnabled to pick
	    		// its layer 3 icons, so a layer 3 capable switch whose compare code is neither 1
	    		// nor 0 keeps the layer 2 icons and gets none of the routing entries below.
	    		menuEntries.add ("is_layer_3");
 			
				menuEntries.add (">Device>IP Routing>Enable/Disable...");
				menuEntries.add (">Device>IP Routing>Protocols...");
				menuEntries.add (">Device>IP Routing>Static Routing...");
				menuEntries.add ("rip");
				menuEntries.add (">Device>Inter-VLAN Routing Wizard...");
				menuEntries.add ("l3trace");
				menuEntries.add (">Tools>Ping and Trace...");
				menuEntries.add (">Reports>Router Reports...");
				menuEntries.add (">Device>Router Redundancy...");
				menuEntries.add (">Reports>Router Redundancy...");
	    	}
	    }
	    else if (getCapabilities().isRoutingCapable ())
	    {
	        // This branch runs only when isLayer3Capable is false. It has no version check, and
	        // beyond the routing entries shared with the layer 3 branch it adds igrp, eigrp, ospf,
	        // route filtering, IP multicast and fallback bridging.
	        menuEntries.add ("is_layer_3");
 			
			menuEntries.add (">Device>IP Routing>Enable/Disable...");
			menuEntries.add (">Device>IP Routing>Protocols...");
			menuEntries.add (">Device>IP Routing>Static Routing...");
	        menuEntries.add ("rip");
	        menuEntries.add ("igrp");
	        menuEntries.add ("eigrp");
	        menuEntries.add ("ospf");
	        menuEntries.add (">Device>IP Routing>Route Filtering...");
	        menuEntries.add (">Device>Inter-VLAN Routing Wizard...");
	        menuEntries.add(">Tools>Ping and Trace...");
	        menuEntries.add ("l3trace");
	        menuEntries.add (">Reports>Router Reports...");
	        menuEntries.add (">Device>Router Redundancy...");
	        menuEntries.add (">Reports>Router Redundancy...");
	            
	        // IP multicast
	        menuEntries.add (">Reports>Multicast>Statistics Report...");
	        menuEntries.add ("MULTICAST_SOURCE_GROUP_STATS");
	        menuEntries.add ("MULTICAST_INTERFACE_STATS");
	        menuEntries.add (">Device>IP Multicast Routing...");
	        menuEntries.add (">Device>IP Multicast Wizard...");
	        
	        // Fallback bridging
	        menuEntries.add (">Device>Fallback Bridging...");
	        menuEntries.add (">Reports>Fallback Bridging...");
	    }
	    
	    
	    // Enable "802.1x" for EA1 releases other than (4)EA1 and (6)EA1.
	    String ver = getIpAddress();
	    // A string such as "12.1(14)EA1" passes. "12.1(4)EA1" and "12.1(6)EA1" do not. A string
	    // without EA1 never passes.
	    if ((ver.indexOf ("EA1") != -1) &&
	            (ver.indexOf ("(4)EA1") == -1) &&
	            (ver.indexOf ("(6)EA1") == -1))
	    {	    
		    menuEntries.add(">Device>802.1X...");
		    // A new NamedDefaults is registered on every call that passes this check, not once per
		    // instance.
		    register (new NamedDefaults());
	    }
	    
	    // Get rid of port security for 12.1(4)EA1 and 12.1(6)EA1
	    // software release
	    if ((ver.indexOf ("12.1(4)EA1") == -1) &&
	            (ver.indexOf ("12.1(6)EA1") == -1))
	    {	    	
		    // The constructor removes '>Port>Port Security...' and 'Secure_Mac_Address'; this
		    // method adds them only for a string containing neither 12.1(4)EA1 nor 12.1(6)EA1, and
		    // only after the switch has passed the up and cluster checks above.
		    menuEntries.add(">Port>Port Security...");
	        menuEntries.add ("Secure_Mac_Address");
		    menuEntries.add ("portsecurity_actions");
		    menuEntries.add ("suppression level storm control cli");
		    menuEntries.add ("QoS Egress Priority Queue");
		    
		    // Get rid of advanced VLAN settings for some versions.
		    // Since functionality limitations are in controllers,
		    // we just disable access to these panels.
		    
		    // Get rid of 4K VLAN and related items for 12.1(8)EA1.
		    if (ver.indexOf ("12.1(8)EA1") == -1)
		    {
		        // The nested checks drop more entries for each listed release. 12.1(8)EA1 loses
		        // everything from here down. 12.1(9)EA1 keeps this block but loses the inner one.
		        menuEntries.add("4K_Vlan");
		        
		        menuEntries.add("per_port_acl_only_ingress");
		        
		        // Prefixing "" leaves the path unchanged, so this adds ">VLAN>Voice VLAN...".
		        menuEntries.add ("" + ">VLAN>Voice VLAN...");
				menuEntries.add ("multi_access");
				menuEntries.add ("CoS Priority");
				menuEntries.add(">Device>AVVID Wizards>Voice...");
				menuEntries.add("portfast_trunk");
				
				// The spanning tree flags share the 12.1(8)EA1 gate with '4K_Vlan', so a
				// 12.1(9)EA1 string still gets them while a 12.1(8)EA1 string does not.
				menuEntries.add("STP_bridge_brief_by_default");
				menuEntries.add("STP_root_brief_by_default");
				menuEntries.add("STP_detail");
				menuEntries.add("STP_vla_detail");
		    
			    // Get rid of normal VLAN settings for some versions.
			    // Since functionality limitations are in controllers,
			    // we just disable access to these panels.
			    if (ver.indexOf ("12.1(9)EA1") == -1)
			    {
			        // Reached only when the string contains none of 12.1(4)EA1, 12.1(6)EA1,
			        // 12.1(8)EA1 or 12.1(9)EA1. For '12.1(11)EA1' the flags here are added but
			        // 'pingl3trace' is not; 'crypto_image' depends only on supportsCrypto.
			        menuEntries.add ("VLAN");
			        
					menuEntries.add ("snmp_trap_with_manager");
					
			        menuEntries.add ("snmpv3");
			        
					menuEntries.add ("Sticky_Secure_Mac_Address");
					
					if (getCapabilities().supportsCrypto())
					{
                        menuEntries.add ("crypto_image");
					}
					
				    // Not for 12.1(11)EA1.
				    if (ver.indexOf ("12.1(11)EA1") == -1)
				    	menuEntries.add ("pingl3trace");
			    }
		    }
	    }
	    
	    // User/passwd config
	    menuEntries.add(">Administration>Users and Passwords...");
    }

    
    // Creates CLI session for use with device. Cli is re-used if available.
    public CliDevice getCliDevice ()
    {
        // cliDevice is a field shared with subclasses such as Catalyst3550x24Switch, which builds
        // the same BridgeGroupCli; once it is set, every later call returns that same instance.
        if (cliDevice == null)
        {
            // If the community is null or empty, the method returns null and creates no session,
            // so callers must handle a null result.
            if (host == null || host.equals (""))
            {
                // Nothing is cached on this path, so once host has been set a later call creates
                // the session.
                return null;
            }
            
            // The session is created once and cached in cliDevice. Later changes to community,
            // retryCount or timeoutMs have no effect until cliDevice is cleared.
            cliDevice = new BridgeGroupCli (host,
                    port,
		    file,
                    this);
        }
        
        return cliDevice;
    }
    
    // Creates port detail view. Can be null.
    public SelectablePanel getView (NodeView view)
    {
        // No port panel is built at this level; Catalyst3550x24Switch overrides getView to return
        // a DualRowPortPanel cached per NodeView.
        return null;
    }
    
    /**
     * A command switch is shown as yellow or green without checking isUp. Any other switch is red
     * when it is down, whatever isReady returns. The result is null if the listener cannot load
     * the image.
     */
    public ImageIcon getStatusIcon ()
    {
        ImageIcon status = null; 
        
        if(isCommandSwitch()){
            if (hasWarning())
                status = (ImageIcon)
                    helpSession.getListener().loadIcon ("/images/32x32-Vegas_yellow.gif");
            else
                status = (ImageIcon)
                    helpSession.getListener().loadIcon ("/images/32x32-Vegas_green.gif");
        }else{
            // The ready and not-ready branches are identical, so for a switch that is up the
            // choice is yellow when hasWarning is true and green otherwise.
            if (isReady ()){
                if (isUp ())
                {
                    if (hasWarning())
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/32x32-Vegas_yellow.gif");
                    else
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/32x32-Vegas_green.gif");
                }
                else
                {
                    status = (ImageIcon)
                        helpSession.getListener().loadIcon ("/images/32x32-Vegas_red.gif");
                }
            }else{
                if (isUp ()){
                    if (hasWarning())
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/32x32-Vegas_yellow.gif");
                    else
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/32x32-Vegas_green.gif");
                }else{
                    status = (ImageIcon)
                        helpSession.getListener().loadIcon ("/images/32x32-Vegas_red.gif");
                }
            }
        }
        
        return status;
    }
    
    
    /**
     * Uses the same colour rules as getStatusIcon, but with the 16x16 L3 member images.
     */
    public ImageIcon getL3MemberIcon ()
    {
        ImageIcon status = null; 
        
        if(isCommandSwitch()){
            if (hasWarning())
                status = (ImageIcon)
                    helpSession.getListener().loadIcon ("/images/16x16_L3MemberYellow.gif");
            else
                status = (ImageIcon)
                    helpSession.getListener().loadIcon ("/images/16x16_L3MemberGreen.gif");
        }else{
            // As in getStatusIcon, isReady does not change the outcome; only the 16x16 L3 member
            // image paths differ.
            if (isReady ()){
                if (isUp ())
                {
                    if (hasWarning())
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/16x16_L3MemberYellow.gif");
                    else
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/16x16_L3MemberGreen.gif");
                }
                else
                {
                    status = (ImageIcon)
                        helpSession.getListener().loadIcon ("/images/16x16_L3MemberRed.gif");
                }
            }else{
                if (isUp ()){
                    if (hasWarning())
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/16x16_L3MemberYellow.gif");
                    else
                        status = (ImageIcon)
                            helpSession.getListener().loadIcon ("/images/16x16_L3MemberGreen.gif");
                }else{
                    status = (ImageIcon)
                        helpSession.getListener().loadIcon ("/images/16x16_L3MemberRed.gif");
                }
            }
        }
        
        return status;
    }
    
    
/*  LED Status
	Returns LED status for all ports on a switch. If helpSession.isModal() is true upon
	calling this method or becomes true during retrieval, retrieval is aborted and
	null is returned.
*/

public ModuleInfo getLedStatus (HelpSession helpSession)
{
    // Fall back if hardware LEDs are not supported.
    if( !isMenuEnabled("hardware_led") )
        return super.getLedStatus(helpSession);
    
    // active starts as false and is set to true only on the failure paths below, where description
    // carries the reason.
    ModuleInfo minfo = new ModuleInfo ();
    minfo.active = false;
    // initLedData prepares minfo before any early return, so the switch-down result has also been
    // through it; the statuses array compared with the LED tokens further down is read from this
    // object.
    initLedData (minfo);
    
    // Check if device is up and running.
    if (!isUp())
    {
        // A down switch returns minfo with active still false, as on success, but without the
        // parsed LED colours and without a call to setLedInfo.
        LOG.emit ("CommonSwitch: No LED data because switch is down");
        return minfo;    
    }
    
    // Abort if the session is modal.
    if( helpSession.isModal() ){
        // The modal check is done before the CLI call and again at each later stage, so a dialog
        // that opens during retrieval stops the method before storeModuleInfo runs.
        return null;
    }
    
    // Get cli session.
    //
    String [] portState = getCliDevice().getHardwareLeds (getHostAddress(), "all", getDeviceType());
    
    // now, portState[0] = Link Sytem LEDs
    //      portState[1] = RPS status
    //      portState[2] = Port status
    //      portState[3] = Speed System
    //      portState[4] = Duplex status
    //      portState[5] = Speed status

    // Check if we could get the LED data.
    //
    if (portState == null ||
        portState.length < 6 ||
        portState[2] == null ||
        portState[4] == null ||
        portState[5] == null)
    {
        // Only indexes 2, 4 and 5 are null-checked. Indexes 0 and 1 are used below without a
        // check.
        minfo.active = true;
        // For a display name 'core1' this reads 'Failed to obtain LEDs for device [core1] because
        // CLI failed.'. A null result from the CLI and an array shorter than 6 both land here.
        minfo.description = new StringBuffer ("Failed to obtain LEDs for device [")
                .append (getDisplayName ())
                .append ("] because CLI failed.").toString ();
        return minfo;
    }
    
    // Check the Link System LED data
    // GREEN      : Normal
    // OTHER(Amber...etc)      : Non-Normal(Attention)
    //
    if( portState[0].substring( portState[0].indexOf(':')+1 ).trim().equals("GREEN") ) // Normal
        minfo.linkState = 1;
    else //Non-Normal
        minfo.linkState = 2;

    // Go through the Port Status and check the colors
    StringTokenizer tokenizer = new StringTokenizer (portState[2].substring (portState[2].indexOf (':') + 1));
    // Each entry has the form "label: tok tok ...". The text after the first ':' is split on
    // whitespace, so "Port: GREEN AMBER" gives 2 tokens. If there is no ':', indexOf returns -1
    // and the whole string is used.
    String [] tokenStates = new String[tokenizer.countTokens()];
    
    // countTokens sizes the array before any token is taken, so the loop reads each token once; an
    // entry that is empty after its ':' gives a zero-length array, which the count check below
    // then compares.
    for (int i = 0; i < tokenStates.length; i++)
        tokenStates[i] = tokenizer.nextToken ();

    // Go through the Duplex status and check the colors
    tokenizer = new StringTokenizer (portState[4].substring (portState[4].indexOf (':') + 1));
    // Duplex and speed entries are split the same way, each array sized by its own token count,
    // independent of the port-status count.
    String [] duplexStates = new String[tokenizer.countTokens()];
    
    for (int i = 0; i < duplexStates.length; i++)
        duplexStates[i] = tokenizer.nextToken ();

    // Go through the Speed status and check the colors
    tokenizer = new StringTokenizer (portState[5].substring (portState[5].indexOf (':') + 1));
    String [] speedStates = new String[tokenizer.countTokens()];
    
    for (int i = 0; i < speedStates.length; i++)
        speedStates[i] = tokenizer.nextToken ();
    
    // Abort if the session became modal.
    if( helpSession.isModal() )
        return null;

    // Apply the port LED states before comparing the port counts.
    adjustLedColors (tokenStates, helpSession);
    
    // Speed and duplex arrays are indexed by the port-status count, so fewer speed or duplex
    // tokens than port tokens throws an exception.
    if (minfo.statuses.length != tokenStates.length)
    {
        // With 26 entries in minfo.statuses and 24 port tokens, the description reads 'Device
        // [core1] has a port count mismatch. Network: 26 LED: 24.' and nothing is stored.
        minfo.active = true;
        minfo.description = new StringBuffer ("Device [")
                .append (getDisplayName ())
                .append ("] has a ")
                .append ("port count mismatch. Network: ")
                .append (minfo.statuses.length)
                .append (" LED: ")
                .append (tokenStates.length)
                .append (".").toString ();
        return minfo;
    }
    
    // Store the colors to the ModuleInfo object
    for (int i = 0; i < tokenStates.length; i++)
    {
        // The arrays are written only after the port counts have been confirmed to match.
        minfo.statuses[i] = ModuleInfo.parseColor (tokenStates[i]);
        // Index i pairs the port-status, speed and duplex tokens of the same port; parseColor
        // converts each token text into the value kept in minfo.
        minfo.speeds[i]   = ModuleInfo.parseColor( speedStates[i] );;
        minfo.duplexes[i] = ModuleInfo.parseColor (duplexStates[i]);    
    }
    
    // Statuses of razor LEDs.
    int razorIx = 0;
    // portCount is never read.
    int portCount = 0;
    // Only modules of slot 0 are scanned. Each GBIC-CX combo port costs one more CLI call, which
    // is why the modal check is repeated at the start of every pass.
    Iterator iter = getSlot (0).getModuleList().iterator();
    
    while (iter.hasNext())
    {
    	if( helpSession.isModal() ){
    	    return null;
    	}
        // Every module in slot 0 must be an AbstractPort; anything else makes this cast throw
        // ClassCastException.
        AbstractPort module = (AbstractPort) iter.next();
        
        if (module instanceof ComboPort)
        {
            ComboPort cp = (ComboPort) module;
            // A ComboPort whose factory is null or not a GbicCxPort adds no razor states and
            // causes no CLI call.
            GbicModuleFactory factory = cp.getGbicFactory();
            // The null check is redundant with instanceof. Only GBIC-CX factories are queried.
            if (factory != null && factory instanceof GbicCxPort)
            {
                // It is razor. Get the razor statuses for this port.
                String [] razorStatuses = getCliDevice().getModuleLeds
                        (getHostAddress(), module.getSlot(), module.getPortCount());
                
                // Each GBIC-CX port fills two slots, so razorStates needs room for twice the
                // number of such ports.
                minfo.razorStates[razorIx++] = ModuleInfo.parseColor (razorStatuses[0]);
                // razorIx advances by two per GBIC-CX port, so with two such ports razorStates[0]
                // to razorStates[3] are filled in module order, the first two from the first port.
                minfo.razorStates[razorIx++] = ModuleInfo.parseColor (razorStatuses[1]);
            }
        }
    }
    
    // Finally, get the RPS status by parsing the string
    String message = portState[1].substring (portState[1].indexOf (':') + 1).trim ();
    // RPS Status array has 1 element

    if (message.equals("BLACK") || message.equals("GREEN") || message.equals("AMBER") )
    {
        // Do nothing.. message is already correct        
    }
    else if (message.equals("ALT_GREEN_BLACK"))
    {
        // Parse it to BLINKGREEN
        message = "BLINKGREEN";
    }
    else if (message.equals("ALT_AMBER_BLACK"))
    {
        // Parse it to BLINKAMBER
        message = "BLINKAMBER";
    }
    else
    {
        // Unknown color. Set it to BLACK.
        message = "BLACK";
    }
    
    // Only BLACK, GREEN, AMBER and the two alternating forms come through. Any other RPS text is
    // shown as BLACK.
    minfo.rpsStates[0] = ModuleInfo.parseColor (message);
    
    // Apply the RPS LED color.
    setLedStatus(minfo.rpsStates[0]);
    
    // Update the power status.
    updatePowerStatus();

    // The result is stored only on a full success. Failure paths return minfo without storing it.
    setLedInfo (minfo);
    
    // On success the returned minfo is the same object just passed to setLedInfo, with active
    // false. The RPS text is normalised before parsing: 'ALT_AMBER_BLACK' becomes BLINKAMBER, and
    // an unlisted text such as 'OFF' becomes BLACK.
    return minfo;
}

}
