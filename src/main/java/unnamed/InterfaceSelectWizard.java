/*
 * Gathers a network device's QoS policy entries, class masks, access lists and selected policies
 * into name-keyed maps, then builds a wizard page where Ethernet interfaces are split between
 * available and selected lists. The constructor fetches three component APIs from the device and
 * fills the maps in a fixed order. An exception while getting the APIs, the entry list or the
 * masks prints a trace and returns early, so maps created later stay null. buildContent reads
 * interface data over SNMP and falls back to the device's selected names on a CliException.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class InterfaceSelectWizard extends PageBase {

    public HashMap portsByName;
    public HashMap interfacesByName;
    public HashMap groupsByKey;
    public HashMap channelsByName;
    public FormPanel selectionPage;
    public DualListPanel interfaceList;
    public DeviceWrapper context9;
    /**
     * These Class objects start null and are filled on first use through loadClass; later
     * constructions reuse them instead of calling Class.forName again.
     */
    static Class qosPolicyMapApiClass;
    static Class qosClassMapApiClass;
    static Class accessListApiClass;
    private final DataPriorityWizard owner;


    InterfaceSelectWizard(DataPriorityWizard owner, HelpSession context, DeviceWrapper deviceWrapper)
    {
        super(context);
        this.owner = owner;
        context9 = deviceWrapper;
        setSteps(new Object[] {
            "Guide"
        });
        QosPolicyMapApi abstractaclentryeditor;
        QosClassMapApi abstractmaskeditor;
        AccessListApi accesslistapi;
        try
        {
            abstractaclentryeditor = (QosPolicyMapApi)deviceWrapper.device.getComponent(qosPolicyMapApiClass != null ? qosPolicyMapApiClass : (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi"))
, this);
            abstractmaskeditor = (QosClassMapApi)deviceWrapper.device.getComponent(qosClassMapApiClass != null ? qosClassMapApiClass : (qosClassMapApiClass = loadClass("unnamed.QosClassMapApi"))
, this);
            accesslistapi = (AccessListApi)deviceWrapper.device.getComponent(accessListApiClass != null ? accessListApiClass : (accessListApiClass = loadClass("unnamed.AccessListApi"))
, this);
        }
        catch(Exception exception)
        {
            // Returning here leaves all four maps null, because none has been created yet.
            exception.printStackTrace();
            return;
        }
        groupsByKey = new HashMap();
        Iterator iterator;
        try
        {
            iterator = abstractaclentryeditor.getEntryList().iterator();
        }
        catch(Exception exception1)
        {
            // From here on groupsByKey exists but is empty, while the later maps stay null.
            exception1.printStackTrace();
            return;
        }
        while(iterator.hasNext())
        {
            ListNode listnode = (ListNode)iterator.next();
            // HashMap.put keeps only the last entry for a repeated label.
            groupsByKey.put(listnode.getLabel(), listnode);
        }

        interfacesByName = new HashMap();
        Iterator iterator1;
        try
        {
            iterator1 = abstractmaskeditor.getMasks().iterator();
        }
        catch(Exception exception2)
        {
            exception2.printStackTrace();
            return;
        }
        while(iterator1.hasNext())
        {
            ClassMatch classmatch = (ClassMatch)iterator1.next();
            interfacesByName.put(classmatch.getName(), classmatch);
        }

        channelsByName = new HashMap();
        // This loop and the next have no try, so an exception from getAccessLists or
        // getSelectedEntries leaves the constructor instead of being caught.
        for(Iterator iterator2 = accesslistapi.getAccessLists().iterator(); iterator2.hasNext();)
        {
            AccessList acl = (AccessList)iterator2.next();
            channelsByName.put(acl.name, acl);
        }

        portsByName = new HashMap();
        for(Iterator iterator3 = abstractaclentryeditor.getSelectedEntries().iterator(); iterator3.hasNext();)
        {
            QosPolicy policy = (QosPolicy)iterator3.next();
            // Policies whose first label is the empty string are skipped; the rest are keyed by
            // policy name.
            if(!policy.getFirstLabel().equals(""))
                portsByName.put(policy.getName(), policy);
        }

    }

    public void buildContent()
    {
        setTitle2("datawiz");
        selectionPage = new FormPanel();
        selectionPage.setWizardMode(true);
        selectionPage.setTitle("Select Interfaces For " + context9.device.getName());
        selectionPage.setSubtitle(context9.device.getName());
        attachNode(selectionPage);
        List rightList = new Vector();
        List leftList = new Vector();
        try {
            InterfaceInfoParser interfaceParser = context9.device.getSnmpService().getInterfaceParser(context9.device.getAddress());
            // For each selected name, both the general and the ordinary interface lists are
            // scanned, and only entries whose name contains "Ethernet" and equals that selected
            // name are listed.
            for (Iterator i = context9.device.getSelectedNames().iterator(); i.hasNext();) {
                String name = (String) i.next();
                for (Iterator j = interfaceParser.getGeneralInterfaces().iterator(); j.hasNext();) {
                    AddressEntry entry = (AddressEntry) j.next();
                    if (entry.first.indexOf("Ethernet") != -1 && entry.first.equals(name)) {
                        rightList.add(entry.first);
                        // Entries with the flag set also go into leftList, the fourth
                        // DualListPanel argument, which sits beside the "Selected Interfaces"
                        // label.
                        if (entry.flag) {
                            leftList.add(entry.first);
                        }
                    }
                }
                for (Iterator j = interfaceParser.getInterfaces().iterator(); j.hasNext();) {
                    AddressEntry entry =  (AddressEntry) j.next();
                    if (entry.first.indexOf("Ethernet") != -1 && entry.first.equals(name)) {
                        rightList.add(entry.first);
                        if (entry.flag) {
                            leftList.add(entry.first);
                        }
                    }
                }
            }
        } catch (CliException ex) {
            // The fallback lists every selected name without the Ethernet filter, while leftList
            // keeps whatever was added before the exception.
            rightList = context9.device.getSelectedNames();
        }
        interfaceList = new DualListPanel("Available Interfaces", "Selected Interfaces", rightList, leftList);
        selectionPage.attachNode(interfaceList);
    }

    protected void onDispose()
    {
        // selectionPage is only assigned in buildContent, so this depends on buildContent having
        // run.
        selectionPage.showHelp("datwiz5");
    }

    // resolves a component class by name for the device lookup
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // The checked exception is rethrown as NoClassDefFoundError, an Error, so the
            // constructor's catch(Exception) does not catch it and it propagates to the caller.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
