/*
 * Models a 24-port switch with two combo ports: it builds the fixed slot, creates CLI sessions on
 * demand, turns environment text into a fault message, refreshes menus and combo-port module
 * types, picks status icons, and reads front-panel LED colours from CLI output into a
 * QosAdapterStub. updateMenus drives the refresh: it calls updatePortTypes, then stores the CLI
 * environment text in faultText, which getFaultSummary later parses. getLedStatus and
 * updatePortTypes both expect module indices 24 and 25 of slot 0 to be the ComboPorts that the
 * constructor adds last.
 */
package unnamed;

import java.awt.Image;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
* This class represents the Catalyst3550 Switch.
*/



public final class Catalyst3550Switch extends Catalyst3550Base
{


//----------------------------------------------------- Constructor


    /** Class constructor. */

    public Catalyst3550Switch(HelpSession han)
    {
        // The base class is set up first so that the inherited slots list and the other fields
        // exist before the fixed slot is added.
        super(han);
        CommonSlot   s = null;

		deviceType = "WS-C3550-24-PWR";
		description ="Catalyst 3550-24-PWR";
        s = CommonSlot.create("Fixed", 0, this);
        // Ports are added in pairs, so module index equals add order: for i=0, modules 0 and 1 are
        // ports 1 and 2, with port numbers 0 and 1; for i=22, modules 22 and 23 are ports 23 and
        // 24.
        for (int i = 0; i < 24; i += 2)
        {
            s.addModule(new BasicPort(this, 0, i+1));
            // getModule(i) returns the port just added only because indices follow add order;
            // changing the add order would set the port number on the wrong port.
            s.getModule(i).setPortNumber(0);
            s.addModule(new BasicPort(this, 0, i+2));
            s.getModule(i+1).setPortNumber(1);
        }

        ComboPort mod = null;
        // The two ComboPorts land at module indices 24 and 25, numbered 1 and 2, with port indices
        // 24 and 25; updatePortTypes casts exactly those indices to ComboPort.
        for (int i = 0; i < 2; i++)
        {
            mod = new ComboPort(this, 0, i+1);
            mod.setPortIndex(24 + i);
            s.addModule(mod);
        }

        // The fixed slot is inserted at position 0, which updatePortTypes reads with slots.get(0).
        slots.add(0, s);
    }

//------------------------------------------------------ Accessors


    /**
    * Creates and returns a management session with this device.  If one has been
    * created already it will be returned.
    */

    public CliDevice getCliDevice()
    {
        // The session is created once and cached; when host is null or empty, null is returned and
        // nothing is cached, so a later call after host is set still builds the session.
        if (cliDevice == null)
        {
            if  (host == null || host.equals("")) {
                return null;
            }
            cliDevice = new BridgeGroupCli(host, port, file, this);
        }
        return cliDevice;
    }


    /**
    * Creates and returns a management session with this device.  If one has been
    * created already it will be returned.
    */

    public ClusterCli getClusterCli()
    {
        // Follows the same lazy, cached pattern as getCliDevice, including returning null when
        // host is null or empty.
        if (clusterCli == null)
        {
            if  (host == null || host.equals("")) {
                return null;
            }
            clusterCli = new ClusterCli(host, port, file);
        }
        return clusterCli;
    }

    /**
     * Builds a message naming the failed items from faultText, returns null when every entry reads
     * OK, and returns an empty string when no environment text has been read yet.
     */
    public String getFaultSummary()
    {
        String       ret = "";

        if (faultText == null) {
            return ret;
        }
        // Commas, newlines and spaces all separate entries, so "OK, OK" and "OK OK" both yield two
        // tokens.
        StringTokenizer st = new StringTokenizer(faultText, ",\n ");
        // entry 0 is the fan, the last entry is the temperature
        int[] tableEntries = {1,1};
        // i is both the token counter and the table index; each token that does not read OK clears
        // its slot to 0.
        int   i = 0;
        int   x = 0;

        while (st.hasMoreTokens())
        {
            // The comparison ignores case, so "ok" and "Ok" also count as healthy.
            if (!st.nextToken().trim().equalsIgnoreCase("OK")) {
                tableEntries[i] = 0;
            }
            i++;
        }

        // x counts faults; the first fault is capitalised, and later ones are prefixed with ", ".
        // For example, tokens "BAD, BAD" give "Fan 1, temperature are faulty", and "OK, BAD" gives
        // "Temperature is faulty".
        for (i = 0; i < tableEntries.length; i++)
        {
            if (tableEntries[i] != 1)
            {
                x++;
                if (x != 1)
                {
                    if (i == tableEntries.length - 1) {
                        ret = ret + ", temperature";
                    }else {
                        ret = ret + ", fan " + (i + 1);
                    }
                }
                else
                {
                    if (i == tableEntries.length - 1) {
                        ret = ret + "Temperature";
                    }else {
                        ret = ret + "Fan " + (i + 1);
                    }
                }
            }
        }

        // With no faults, null replaces the empty string, so callers can tell "no faults" apart
        // from "no data yet".
        if (x == 0) {
            ret = null;
        }else if (x == 1) {
            ret = ret + " is faulty";
        }else {
            ret = ret + " are faulty";
        }

        return ret;
    }

    /**
    * <p> Build menus for this device for Catalyst Switches support CLUSTER </p>
    *
    */

    public void updateMenus()
    {
        // The inherited menus are built first; this device only appends to them.
        super.updateMenus();

        // Nothing more is added when the device is down, or when it is not cluster capable and its
        // designation is not 8.
        if (isUp() == false || (isClusterCapable() == false && this.designation != 8)) {
            return;
        }

         // Combo-port module types are refreshed before the environment query.
         updatePortTypes();

        menuItems.add("Minimum Reserve");
        menuItems.add("tel");

        // The environment text is stored for getFaultSummary to parse.
        faultText = getCliDevice().getEnvironmentStatus(getDeviceName());
        updatePowerStatus();

    }  //end updateMenus



    public void updatePortTypes()
    {
        // One type string per port is expected; entries 24 and 25 describe the two combo ports.
        String[] gbicType = getCliDevice().parseTables(esn, 0);
        // With fewer than 26 entries, the method logs the count and returns, leaving the existing
        // combo-port modules unchanged.
        if (gbicType.length < 26) {
            LOG.error(new StringBuffer().append("WSC3550_24_Switch: expected 26 port types, received ").append(gbicType.length).append(" types.").toString());
            return;
        }

        ComboPort mod = null;
        CommonSlot   fixed = (CommonSlot) slots.get(0);

        for (int i = 24; i < 26; i++)
        {
          mod = (ComboPort) fixed.getModule(i);
          // A null entry keeps the module already set on that combo port.
          if (gbicType[i] != null) {
              mod.setGbicModule(GbicModuleFactory.forGbicType(gbicType[i], mod));
          }
        }
    }



       /**
    * Builds and returns a front panel component containing this device's
    * installed modules for the Map.  Management sessions are created on demand, and a
    * single instance of the front panel listener is shared by all panels
    * on this device.
    */

    public SelectablePanel getView(NodeView lis)
    {
        // One panel is cached per NodeView in the attributes map, so repeated calls for the same
        // view return the same PortLedPanel.
        SelectablePanel comp = (SelectablePanel) attributes.get(lis);

        if (comp == null)
        {
            comp = new PortLedPanel(this, lis);
            attributes.put(lis, comp);
        }
        return comp;
    }




    /** Returns image to be used for this device. */

    public Image getImage()
    {
        return helpSession.getImageCache().getImage("c3500.gif");
    }




	/**
	 * The icon depends on the layer-3 flag, whether the device is up, and whether it has a
	 * warning; a command switch ignores the up state, and the isReady branch and the final else
	 * choose the same icons.
	 */
	public ImageIcon getStatusIcon()
    {
        Object   ret = null;
		// The layer-3 flag selects the Vegas icon set; otherwise the workgroup switch set is used.
		boolean isL3 = isMenuEnabled("is_layer_3");

        // A command switch is shown yellow or green by warning alone and is never shown red.
        if (isCommandSwitch()) {
            if(isL3) {
                if (hasWarning()) {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_yellow.gif");
                } else {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_green.gif");
                }
            }  //if(isL3)
            else {
                if (hasWarning()) {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
                } else {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
                }
            } //else
        } //if
        else if (isReady())
        {
            if (isUp())
            {

                if(isL3)
                {
                    if(hasWarning())
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_yellow.gif");
                    } else
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_green.gif");
                    }
                } // isL3
                else {
                    if (hasWarning())
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
                    } else
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
                    }
                } //else

            } //isUp()

            else {
                if(isL3)
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_red.gif");
                } else
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchRed.gif");
                }
            } //else
        } //end else if
        else {
            if (isUp())
            {
                if(isL3)
                {
                    if (hasWarning())
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_yellow.gif");
                    } else
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_green.gif");
                    }
                } //isL3
                else
                {
                    if (hasWarning()) {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
                    } else {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
                    }
                }  //else

            } //isUp()
            else
            {
                if(isL3)
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Vegas_red.gif");
                } else
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchRed.gif");
                }

            } //else
        }//else
		return (ImageIcon) ret;
    }

	/**
	 * Applies the same decision as getStatusIcon, but picks 16x16 member icons, L3 or L2 by the
	 * layer-3 flag.
	 */
	public ImageIcon getL3MemberIcon()
	{
        Object   ret = null;
		boolean isL3 = isMenuEnabled("is_layer_3");

        if (isCommandSwitch())
        {
            if(isL3) {

                if (hasWarning()) {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberYellow.gif");
                } else {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberGreen.gif");
                }
            }  //if(isL3)
            else {
                if (hasWarning()) {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberYellow.gif");
                } else {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberGreen.gif");
                }
            } // else
        }

        else if (isReady())
        {
            if (isUp())
            {

                if(isL3)
                {
                    if(hasWarning())
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberYellow.gif");
                    } else
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberGreen.gif");
                    }
                } // isL3
                else {
                    if (hasWarning())
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberYellow.gif");
                    } else
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberGreen.gif");
                    }
                } //else

            } //isUp()

            else {
                if(isL3)
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberRed.gif");
                } else
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberRed.gif");
                }
            } //else
        } //end else if
        else {

            if (isUp())
            {
                if(isL3)
                {
                    if (hasWarning())
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberYellow.gif");
                    } else
                    {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberGreen.gif");
                    }
                } //isL3
                else
                {
                    if (hasWarning()) {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberYellow.gif");
                    } else {
                        ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberGreen.gif");
                    }
                }  //else

            } //isUp()
            else
            {
                if(isL3)
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L3MemberRed.gif");
                } else
                {
                    ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/16x16_L2MemberRed.gif");
                }

            } //else
        }//else
		return (ImageIcon) ret;
    }


    protected void initLedData(ModuleInfo devSt)
    {
        // The base initialisation runs first, and the inline-power array is then replaced with one
        // sized for this model.
        super.initLedData(devSt);
        // room for the LED bits of all 26 ports
        ((QosAdapterStub)devSt).inlinePower = new byte[26];
    }

    /**
    * Sends commands to query LED status and returns a populated ModuleInfo object.
    */

	public ModuleInfo getLedStatus(HelpSession helpSession)
    {
		//devices running 12.1(4)EA1 or 12.1(6)EA1 use the inherited LED scheme
		if(getIpAddress().indexOf("12.1(4)EA1") != -1 || getIpAddress().indexOf("12.1(6)EA1") != -1)
			return super.getLedStatus(helpSession);

        // A fresh stub is built on every call; initLedData sizes its arrays before any CLI data is
        // read.
        QosAdapterStub devSt = new QosAdapterStub();
        initLedData(devSt);
        // active stays false on success and is set true whenever a description of a failure is
        // filled in.
        devSt.active = false;

        // A down switch returns the default stub without touching the CLI.
        if (!isUp()) {
            LOG.emit("CommonSwitch: No LED data because switch is down");
            return devSt;
        } //if ( !ready
        // While the help session is modal, null is returned; the same check repeats after parsing
        // and inside the module loop, so a modal dialog abandons the read partway.
        if (helpSession.isModal()) {
            return null;
        }

        // By their use below, entry 0 gives the link state, 1 the RPS colour, 2 the port statuses,
        // 3 inline power, 4 duplex and 5 speed.
        String[] data = getCliDevice().getHardwareLeds(getDeviceName(), "all", getDeviceType());

        // Only entries 2 to 5 are null-checked here; a short or partial reply is reported as a CLI
        // failure.
        if (data == null || data.length < 6 ||
            data[2] == null || data[4] == null || data[5] == null|| data[3] == null)
        {
            devSt.active = true;
            devSt.description = new StringBuffer().append("Failed to obtain LEDs for device [").append(getDisplayName()).append("] because CLI failed.").toString();
            return devSt;
        } //f ok

        // 58 is the code of ':', so only the text after the first colon is read; GREEN gives link
        // state 1, and any other value gives 2.
        String tmp = data[0].substring(data[0].indexOf(58) + 1).trim();
        if(tmp.equals("GREEN") )
            devSt.linkState = 1;
        else
            devSt.linkState = 2;

        // The tokens after the colon are one colour per port; for example, "Status: GREEN AMBER"
        // gives ["GREEN", "AMBER"].
        StringTokenizer tok = new StringTokenizer(data[2].substring(data[2].indexOf(58) + 1));
        String tmps[] = new String[tok.countTokens()];
        for (int i = 0; i < tmps.length; i++) {
            tmps[i] = tok.nextToken();
        }

        tok = new StringTokenizer(data[4].substring(data[4].indexOf(58) + 1));
        String tmpd[] = new String[tok.countTokens()];
        for (int i = 0; i < tmpd.length; i++) {
            tmpd[i] = tok.nextToken();
        }

        tok = new StringTokenizer(data[5].substring(data[5].indexOf(58) + 1));
        String tmpp[] = new String[tok.countTokens()];
        for (int i = 0; i < tmpp.length; i++) {
            tmpp[i] = tok.nextToken();
        }

        // Inline-power colours fill inlinePower from index 0, in token order, into the 26-entry
        // array from initLedData.
        tok = new StringTokenizer(data[3].substring(data[3].indexOf(":") + 1));
        int count = tok.countTokens();
        for(int k = 0; k < count; k++)
        {
            devSt.inlinePower[k] = ModuleInfo.parseColor(tok.nextToken());
        } //for k

        if (helpSession.isModal()) {
            return null;
        }

        // The status tokens are adjusted before parsing, and before the count check below.
        adjustLedColors(tmps, helpSession);

        // The port count from the network must equal the number of status tokens; on a mismatch,
        // both counts are reported and no per-port colours are set.
        if (devSt.statuses.length != tmps.length)
        {
            devSt.active = true;
            devSt.description = new StringBuffer().append("Device [").append(getDisplayName()).append("] has a ").append("port count mismatch. Network: ").append(devSt.statuses.length).append(" LED: ").append(tmps.length).append(".").toString();
            return devSt;
        }

        GbicModuleFactory gbicFactory = null;

        // The status token count also bounds the speed and duplex arrays, so those lines must
        // carry at least as many tokens as the status line.
        for (int i = 0; i < tmps.length; i++)
        {
            devSt.statuses[i] = ModuleInfo.parseColor(tmps[i]);

            devSt.speeds[i] = ModuleInfo.parseColor(tmpp[i]);
            devSt.duplexes[i] = ModuleInfo.parseColor(tmpd[i]);
        }

        int gbicCount = 0;

        // Only ComboPorts whose module is a GbicCxPort are queried; each one fills two consecutive
        // razorStates entries, so gbicCount advances by 2 per such port.
        Iterator it = getSlot(0).getModuleList().iterator();

        while(it.hasNext()) {
            if( helpSession.isModal() )
                return null;

            AbstractPort module = (AbstractPort) it.next();
            if ((module instanceof ComboPort)) {
                gbicFactory = ((ComboPort) module).getGbicFactory();
                if (gbicFactory != null && gbicFactory instanceof GbicCxPort)
                {
                    String[] port_info = getCliDevice().getModuleLeds( getDeviceName(), module.getSlot(),
                                                                   module.getPortCount() );
                    devSt.razorStates[gbicCount++] = ModuleInfo.parseColor( port_info[0] );
                    devSt.razorStates[gbicCount++] = ModuleInfo.parseColor( port_info[1] );
                }
            }
        }

        // The RPS colour is normalised: ALT_GREEN_BLACK becomes BLINKGREEN, ALT_AMBER_BLACK
        // becomes BLINKAMBER, and any other value besides BLACK, GREEN or AMBER becomes BLACK.
        tmp = data[1].substring(data[1].indexOf(58) + 1).trim();
        if(!tmp.equals("BLACK") && !tmp.equals("GREEN") && !tmp.equals("AMBER"))
        {
            if(tmp.equals("ALT_GREEN_BLACK"))
                tmp = "BLINKGREEN";
            else if(tmp.equals("ALT_AMBER_BLACK"))
                tmp = "BLINKAMBER";
            else
                tmp = "BLACK";
        }

        devSt.rpsStates[0] = ModuleInfo.parseColor(tmp);
        updatePowerStatus();
		// The finished stub is passed to setLedInfo and then returned.
		setLedInfo(devSt);
		return devSt;
    }


} //class
