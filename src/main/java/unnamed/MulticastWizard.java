/*
 * Wizard that turns on IP multicast routing on cluster members the user chooses. loadData reads
 * the cluster stored under "clusterdata" in the session, takes its command switch as the
 * configuration device, and offers each member whose IP Multicast Wizard menu entry is enabled.
 * For each chosen member, applyClusters attaches the output to command recording and enables
 * multicast routing through the member's MrouteReader. It then sets sparse-dense mode on each
 * non-VLAN interface and detaches the recording again. Errors from enabling and interface setup
 * are collected and printed together at the end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MulticastWizard extends ConfigurationPanel {
    /** The cluster's command switch. */
    protected DeviceBase device;
    protected FormPanel introPage;
    protected DualListPanel candidateList;
    protected static CmsLogger log = CmsLogger.getLogger (2);
    public void showWaitCursor() 		  {log = CmsLogger.getLogger (1);}
    public void showDefaultCursor()		{log = CmsLogger.getLogger (2);}
    
    
    public MulticastWizard(HelpSession owner) {
        super(owner);
    }
    
    public void buildPages() {
        setTitle("IP Multicast Wizard");
        setTitle2("mcastwiz");
        setPageNames(new Object [] {"Guide"});
        addMessage("Welcome to the IP Multicast Wizard.");
        introPage = new FormPanel();
        introPage.setSharedLayout(true);
        introPage.setTitle("Select Devices To Enable Multicast");
        addLayout(introPage);
        candidateList = new DualListPanel("Current Candidates","Enable Multicast",null,null);
        candidateList.setMultiSelect(true);
        introPage.addChild(candidateList);
        candidateList.setChangeListener (this);
        candidateList.setEditorListener(this);
    }
    
    public PageBase buildPage(LabeledButton a) {
        return null;
    }
    
    /** Upon entering the page, update the cluster membership. */
    public void loadData (
            FormComponent c) {
        
        Cluster device_cluster=null;
        try {
            // device is reset on every load: it becomes the cluster's command switch, or null when
            // the lookup throws or finds nothing.
            device_cluster = (Cluster)context.getSession().lookup("clusterdata");
        } catch (HelpException e) {
            device = null;
        }
        if (device_cluster!=null) {
            device=device_cluster.getCommandSwitch();
        } else {
            device=null;
        }
        // The candidate list is refilled only when loadData is called for it.
        if (c == candidateList) {
            List members = new ArrayList();
            DeviceBase mb;
            Iterator i;
            
            try {
                i = ((Cluster)context.getSession().lookup("clusterdata")).getMembers().iterator();
            } catch (Exception e) {
                MulticastWizard.log.error("MulticastWizardTask: updateMirrorFromDevice failed - " + e);
                return;
            }
            while (i.hasNext()) {
                mb = (DeviceBase)i.next();
                // A member is offered only if this exact menu path is enabled on it.
                if (mb.isMenuEnabled(">Device>IP Multicast Wizard...")){
                    members.add (new ItemWrapper(mb));
                }
            }
            
            candidateList.setItems (members);
            candidateList.distribute((List) null);
        }
    }
    
    public DeviceBase getConfiguration (
            ) {
        // Returns the command switch found by the last loadData, or null before that or when no
        // cluster was found.
        return device;
    }
    
    public void applyClusters (
            Output output) {
        // Each entry is an ItemWrapper as built in loadData, unwrapped to its DeviceBase below.
        List members = candidateList.getRightUnhighlighted();
        List failures = new ArrayList();
        InterfaceInfoParser ipiParser=new InterfaceInfoParser();
        DeviceBase buffer;
        output.setStatus((byte) 2);
        buffer=null;
        try {
            Cluster cluster = (Cluster)context.getSession().lookup("clusterdata");
        } catch (Exception e) {
            MulticastWizard.log.error("MulticastWizardTask: updateDeviceFromMirror failed - " + e);
        }
        for (Iterator i = members.iterator();i.hasNext();) {//loop through cluster members
            buffer = ((ItemWrapper)i.next()).getItem();
            HttpCliEngine ss=buffer.getCliEngine();
            CliSession sp = null;//reset session
            boolean switchConn=false;
            // The command switch records through its CLI engine, other members through their own
            // CLI session; switchConn chooses which one is used for both attaching and detaching.
            if (buffer.isCommandSwitch()) switchConn=true;
            // The record calls take an array of threads; only the calling thread is passed.
            Thread t[] ={Thread.currentThread()};
            boolean reset_command_record=false;
            try {
                // If this thread already has a command record, output is replaced by it and
                // reset_command_record is set, so that record is left attached at the end;
                // otherwise the catch attaches the given output and it is removed later.
                output=ss.getCommandRecord(t[0]);
                reset_command_record=true;
            } catch (ConfigException e) {
                try {
                    if (switchConn) {//Cluster Mode
                        ss.addCommandRecords(t,output);
                    } else {
                        sp = buffer.getCliSession();
                        sp.addCommandRecords(t,output);
                    }
                } catch (ConfigException e3) {
                    // A failure opening a session skips only this member, reported with the others.
                    failures.add(buffer.getDisplayName() + ": " + e3.toString());
                    continue;
                }
            }
            MrouteReader mrc = null;
            try {
                mrc = (MrouteReader)buffer.getComponent(MrouteReader.class, this);
            } catch (AclLoadException ex1) {
                MulticastWizard.log.error("MulticastWizardTask: Cannot access data component - " + ex1.toString());
                // A failed component load ends the whole method at once: later members are skipped
                // and the collected failures are not printed.
                return;
            }
            output.print("Enabling multicast routing on " + buffer.getDisplayName());
            try {
                MulticastWizard.log.emit("MulticastWizardTask: enabling multicast routing for [" + buffer.getDisplayName() + "]");
                mrc.setEnabled(true);
            } catch (CliException ex2) {
                // When enabling routing fails, the recording this method attached is removed and
                // the member's interfaces are not configured.
                failures.add(getConfiguration().getDisplayName() + ": " + ex2.toString());
                if (!reset_command_record) {
                    try {
                        if (switchConn) {
                            ss.removeCommandRecords(t);
                        } else {
                            sp.removeCommandRecords(t);
                        }
                    } catch (ConfigException ce) {
                        ce.printStackTrace();
                    }
                }
                continue;
            }
            try {
                // If fetching fails ipiParser is reset, so no interface list is reused.
                ipiParser = buffer.getCliEngine().getInterfaceInfo(buffer.getDeviceId());
            } catch (CliException ex3) {
                failures.add(getConfiguration().getDisplayName() + ": " + ex3.toString());
                ipiParser = new InterfaceInfoParser();
            }
            List addresses = ipiParser.getInterfaces();
            for (Iterator iter = addresses.iterator(); iter.hasNext(); ) {
                AddressEntry ae = (AddressEntry)iter.next();
                // Both "vlan" and "Vlan" are matched, so e.g. "Vlan10" is skipped while
                // "GigabitEthernet0/1" gets sparse-dense mode.
                if (ae.first.indexOf("vlan") != -1 || ae.first.indexOf("Vlan") != -1) {
                    //skip vlan interfaces
                    continue;
                }
                try {
                    output.print("Enabling pim sparse-dense on " + buffer.getDisplayName() + 
                            " for interface " + ae.first);
                    MulticastWizard.log.emit("MulticastWizardTask: enabling pim sparse-dense on [" + 
                            buffer.getDisplayName() + "] for interface [" + ae.first + "]");
                    mrc.setProperty(ae.first, "sparse-dense-mode");
                } catch (CliException ex4) {
                    // A failure on one interface is recorded and the loop goes on with the next
                    // interface.
                    failures.add(getConfiguration().getDisplayName() + ": " + ex4.toString());
                }
            }
            // Only a recording attached by this method is removed; one found already present is
            // left in place.
            if (!reset_command_record){
                try {
                    if (switchConn) {
                        ss.removeCommandRecords(t);
                    } else {
                        sp.removeCommandRecords(t);
                    }
                } catch (ConfigException ce){
                    ce.printStackTrace();
                    // A failure while detaching ends the method, so the remaining members and the
                    // failure report are skipped.
                    return;
                }
            }
        }
        // Failures are printed to whatever output last referred to, which may be a record returned
        // by getCommandRecord, and logged as errors.
        for (Iterator f = failures.iterator(); f.hasNext(); ) {
            String msg = (String)f.next();
            output.print(msg);
            MulticastWizard.log.error("MulticastWizardTask: " + msg);
        }
    }
    
    public boolean applyEntry (
            List entries,
            int index,
            String[] fields) {
        
        // Returns false only when index lies inside entries, the command at index has no "show" in
        // its text, and fields[0] holds non-blank text. E.g. "ip multicast-routing" with fields[0]
        // = "x" gives false. A "show ip mroute" command, a blank fields[0] or an index past the
        // end gives true.
        if ((index < entries.size()) && 
                (((Command)entries.get(index)).getText().indexOf("show") == -1) &&
                fields[0] != null && !fields[0].trim().equals("")) {
            return false;
        }
        
        return true;
    }
    
    
    
    protected void onDispose () {
        messagePanel.setHelpId("mcstwiz1");
        introPage.setHelpId("mcstwiz2");
    }
}
