/*
 * Builds an inventory report with one row per cluster device in one of two tables. The modular
 * table, which adds two module columns, is used when any shown device supports modular slots;
 * otherwise the standard table is used. loadData clears the device list and the per-load caches,
 * then refreshInventory collects the devices once, adding stack members, and filters them by the
 * stack-members checkbox. Each row is filled from device getters, IP aliases cached from the CLI,
 * and system location cached from SNMP. editingStarted rebuilds the rows from the device list
 * already collected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class InventoryReportTask extends PageBase
{
   private static CmsLogger log = CmsLogger.getDefault();

   protected ObjectTable modularTable = null;
   protected ObjectTable standardTable = null;

   /**
    * The modular headers are the eight standard ones plus Module 1 and Module 2, so a row holds 8
    * or 10 strings depending on the table.
    */
   protected String[] modularHeaders={"Host Name", "Device Type", "Serial Number", "Mac Address", "IP Address", "Software Version", "Sys Location", "System Uptime", "Module 1", "Module 2"};
   protected String[] standardHeaders={"Host Name", "Device Type", "Serial Number", "Mac Address", "IP Address", "Software Version", "Sys Location", "System Uptime"};

   FormPanel modularContainer = new FormPanel();
   FormPanel modularSection   = new FormPanel();
   FormPanel standardSection = new FormPanel();

   /**
    * Set to 1 by the first device with modular slots and kept for the life of the page, so later
    * refreshes keep the modular layout.
    */
   private int modularSlotsFound = 0;
   /**
    * Makes the checkbox visible the first time an online stack device is met while collecting.
    */
   private boolean stackMasterFound = false;

   protected CheckBoxField showStackMembers = null;

   /**
    * Null means the list must be collected again; loadData clears it and editingStarted keeps it.
    */
   protected DeviceBase[] devices = null;
   /**
    * Both caches are keyed by device address and are recreated on each loadData, so a successful
    * query for an address is made at most once per load.
    */
   protected HashMap sysLocationCache;
   protected HashMap ipAddressCache;

   private boolean mirrorValid = true;

public InventoryReportTask(HelpSession context)
{
   super(context);
}

public void showWaitCursor()
{
   log = CmsLogger.getDefault();
}

public void showDefaultCursor()
{
   log = CmsLogger.getPrimary();
}

public void buildContent()
{
   setTitle("Inventory");
   setTitle2("invenwin");
   showStackMembers = new CheckBoxField("  Show stack members");
   showStackMembers.setEnabled(false);
   showStackMembers.setEditorListener(this);
   addWidget(showStackMembers);
   showStackMembers.setVisibleAsync(false);
   modularTable = new ObjectTable(super.context, modularHeaders);
   modularTable.setOrder(1);
   standardTable = new ObjectTable(super.context, standardHeaders);
   standardTable.setOrder(2);
   modularTable.setOrder(10);
   standardTable.setOrder(20);

   modularSection.attachNode(modularTable);
   addWidget(modularSection);
   standardSection.attachNode(standardTable);
   addWidget(standardSection);

   modularSection.setVisibleSafe(false);
   modularTable.setPanelVisible(false);
   standardTable.setPanelVisible(false);
   setChangeListener(this);
   setButtonFlags(41);
   setSize(600,200);
}

public void loadData(FormComponent source)
{
   devices = null;
   sysLocationCache = new HashMap();
   ipAddressCache = new HashMap();
   // When mirrorValid is false, a cluster data refresh is scheduled before the rows are rebuilt.
   if (!mirrorValid)
   {
      super.context.getSession().scheduleAdapter("clusterdata");
   }
    refreshInventory();
}

public void editingStarted(FormComponent source)
{
   refreshInventory();
}

/**
 * Wraps each string in a label cell at the same port index, so column i of the row holds
 * attribs[i].
 */
public PortView toRow(String[] attribs) {
   PortView newRow = new RowContainer();
   Object[] objs = attribs;
   for (int i = 0; i < objs.length; i++)
      newRow.setPort(i, new LabelCellComponent((String) objs[i]));
   return newRow;
}

private void refreshInventory()
{
   if (devices == null)
   {
      devices = collectStackMembers();
   }

   DeviceBase[] visibleDeviceList = filterVisibleDevices();

   modularTable.clearRows();
   standardTable.clearRows();

   // One modular-capable device is enough to put every row of this refresh in the modular table.
   for (int i=0; i<visibleDeviceList.length; i++)
     {
       if (visibleDeviceList[i].isMenuEnabled("modular_slots"))
         {
           modularSlotsFound = 1;
           break;
         }
     }

   int displayCols;
   if (modularSlotsFound != 0)
     {
       standardSection.setVisibleSafe(false);
       modularSection.setVisibleSafe(true);
       displayCols = modularHeaders.length;
     }
   else
     {
       displayCols = standardHeaders.length;
     }
   for (int i=0; i<visibleDeviceList.length;i++)
   {
      // Devices without the inventory menu get no row.
      if (visibleDeviceList[i].isMenuEnabled(">Reports>Inventory...") != true)
         continue; //device does not support the inventory report
      else
      {
          String cols[] = new String[displayCols];

          cols[0] = visibleDeviceList[i].getDisplayName();
          // A display name of "NA" fills the other columns with "NA", but the continue skips the
          // insert, so such a device gets no row.
          if (cols[0].equals("NA"))
          {
              for (int j=1; j < cols.length; j++)
                 cols[j] = "NA";
              continue;
          }
          cols[1] = visibleDeviceList[i].getDeviceType();

          // For stack-capable devices the serial column is the device's own serial for a logical
          // stack and "Multiple" for an online one. Otherwise it is the first member's serial from
          // the member service, or empty if that lookup fails.
          if (visibleDeviceList[i].isMenuEnabled("stacking_architecture"))
          {
             StackDevice sd = (StackDevice)visibleDeviceList[i];
             if (sd.isLogicalStack())

             {
                 cols[2] = visibleDeviceList[i].getSerialNumber();
             }
             else if(sd.isOnline())
             {
                 cols[2] = "Multiple";
             }
             else
             {
                 try
                 {
                   MemberProvider provider = (MemberProvider) sd.getService(stackClass == null ? stackClass = loadStackClass("unnamed.MemberProvider") : stackClass);
                   List members = provider.getMembers(sd.getMacAddress());
                   cols[2] = ((StackDevice)members.get(0)).getSerialNumber();
                 }

                 catch(Exception e)
                 {
                   e.printStackTrace();
                   cols[2] = "";
                 }
               }
           }
           else
           {
              cols[2] = visibleDeviceList[i].getSerialNumber();
           }

           cols[3] = visibleDeviceList[i].getMacAddress();


           // Stays "NA" for devices that are down; devices that are up show their cached or newly
           // queried IP aliases.
           cols[4] = "NA";
           if (visibleDeviceList[i].isUp())
           {
               List curAddressList = new ArrayList();
               if (ipAddressCache.containsKey(visibleDeviceList[i].getAddress()))
               {
                  curAddressList = (List)ipAddressCache.get(visibleDeviceList[i].getAddress());
               }
               else
               {
                  // A failing alias query is ignored and not cached, so the next device with that
                  // address queries again, and this one shows "No IP Address".
                  try
                  {
                     curAddressList = (visibleDeviceList[i].getCliSource()).getIpAliases(visibleDeviceList[i].getAddress());
                     ipAddressCache.put(visibleDeviceList[i].getAddress(), curAddressList);
                  }
                  catch (Exception se)
                  {
                  }
               }
               String curAddress = "No IP Address";
	       // For aliases [a, b] the loop builds ", a, b" and substring(2) leaves "a, b".
	       if (curAddressList.size() > 0)
	       {
		       String allAddresses = "";
		       for (int ka = 0 ; ka < curAddressList.size() ; ka++)
			       allAddresses = allAddresses + ", " + curAddressList.get(ka);
	               // Chop off the first ", "
		       curAddress = allAddresses.substring(2);
	       }
               
               cols[4] = curAddress;
           }

           // For stack-capable devices this column holds getIpAddress rather than getVersion; a
           // non-empty platform is then appended after a dash, so v with platform p gives "v-p".
           if (visibleDeviceList[i].isMenuEnabled("stacking_architecture"))
           {
               cols[5] = visibleDeviceList[i].getIpAddress();
           }
           else
           {
               cols[5] = visibleDeviceList[i].getVersion();
           }

           if (!visibleDeviceList[i].getPlatform().isEmpty())
           {
               cols[5] = cols[5].concat("-" + visibleDeviceList[i].getPlatform());
           }

           // The location is filled only when the status is exactly "Up", taken from index 1 of
           // the SNMP result; otherwise it stays null and is blanked below.
           if (visibleDeviceList[i].getStatus().equals("Up"))
           {
               if (sysLocationCache.containsKey(visibleDeviceList[i].getAddress()))
               {
                  cols[6] = (String)(sysLocationCache.get(visibleDeviceList[i].getAddress()));
               }
               else
               {
                  String[] results = (visibleDeviceList[i].getCliSource()).getSnmpInfo(visibleDeviceList[i].getAddress());
                  cols[6] = results[1];
                  sysLocationCache.put(visibleDeviceList[i].getAddress(), cols[6]);
               }
           }

           cols[7] = "NA";
           cols[7] = (visibleDeviceList[i].getSystemUptime());
	   
	   // Module columns default to "NA" and take the type of the slots numbered 1 and 2; other
	   // slot numbers are ignored, and a later slot with the same number overwrites an earlier
	   // one.
	   if (modularSlotsFound != 0)
	     {
	       cols[8] = "NA";
	       cols[9] = "NA";
	
	       List slotList = visibleDeviceList[i].getSlots();
	       Iterator iter = slotList.iterator();
	       while (iter.hasNext())
		 {
		   CommonSlot curSlot = (CommonSlot) iter.next();
		   if (curSlot.getSlot() == 1)
		     {
		       cols[8] = curSlot.getType();
                     }
		   else if (curSlot.getSlot() == 2)
		     {
		       cols[9] = curSlot.getType();
		     }
	         }  
             }

	   // Any column still null becomes a single space before the row is built.
	   for (int j =0; j < displayCols; j++)
	     {
	       if (cols[j] == null)
		 cols[j] = " ";
	     }
	   if (modularSlotsFound != 0)
	     {
	       modularTable.insertRow(toRow(cols));
	     }
	   else
	     {
	       standardTable.insertRow(toRow(cols));
	     }
      }
   }
}

/**
 * Requires the context to be a TopologyBootContext and keeps only devices that are up. For each
 * stack device, its members from the member service are added before the device itself. A failed
 * member lookup is logged and the stack device is still added.
 */
private DeviceBase[] collectStackMembers()
{
    DeviceBase[] rawList = ((TopologyBootContext)super.context).getClusters();
    List list = new ArrayList();

    for (int i = 0; i < rawList.length; i++)
    {
        DeviceBase device = rawList[i];

        if (device.isUp())
        {
            if (device instanceof StackDevice)
            {
                try
                {
                    if (!stackMasterFound && ((StackDevice)device).isOnline())
                    {
                        stackMasterFound = true;
                        showStackMembers.setVisibleAsync(true);
                    }
                    MemberProvider provider = ((MemberProvider) device.getService(stackClass == null ? stackClass = loadStackClass("unnamed.MemberProvider") : stackClass));
                    List members = provider.getMembers(device.getMacAddress());
                    if (members != null)
                    {
                        for (Iterator it = members.iterator() ; it.hasNext() ; )
                        {
                            list.add(it.next());
                        }
                    }
                }
                catch (Exception e)
                {
                    log.error("InventoryReportTask : Failed to determine all stack members " + e.getMessage());
                }
            }
            list.add(device);
        }
    }

    Object[] objArray = list.toArray();
    DeviceBase[] deviceList = new DeviceBase[objArray.length];
    for (int i = 0; i < objArray.length; i++)
        deviceList[i] = (DeviceBase)objArray[i];
    return deviceList;
}

/**
 * Non-stack devices always pass. With the checkbox's pending value set, logical stacks are shown
 * and other stack devices are hidden; when it is clear, the reverse applies.
 */
private DeviceBase[] filterVisibleDevices()
{
    boolean showStackMembers = this.showStackMembers.getPendingValue();

    // Filter devices according to the 'Show stack members' checkbox
    ArrayList filteredList = new ArrayList();
    for (int i = 0; i <devices.length; i++)
    {
        DeviceBase device = devices[i];
        if (!(device instanceof StackDevice))
        {
            filteredList.add(device);
        }
        else if (((StackDevice)device).isLogicalStack())
        {
            if (showStackMembers)
            {
                filteredList.add(device);
            }
        }
        else
        {
            if (!showStackMembers)
            {
                filteredList.add(device);
            }
        }
    }

    Object[] objArray = filteredList.toArray();
    DeviceBase[] deviceList = new DeviceBase[objArray.length];
    for (int i = 0; i < objArray.length; i++)
        deviceList[i] = (DeviceBase)objArray[i];
    return deviceList;
   }                                          





  /**
   * Holds the MemberProvider class, looked up by name on first use and shared by all instances.
   */
  static Class stackClass;

  static Class loadStackClass(String x0) {
    try {
      return Class.forName(x0);
    } catch (ClassNotFoundException x1) {
      throw new NoClassDefFoundError(x1.getMessage());
    }
  }
}
