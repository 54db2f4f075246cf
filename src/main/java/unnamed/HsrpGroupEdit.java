/*
 * Creates or modifies one HSRP group row in a group table owned by the caller. loadData, keyed on
 * the IP field, either lists the device's non-loopback interfaces in create mode or copies the
 * selected row into the fields and locks interface and group number in modify mode. applyChanges,
 * also keyed on the IP field, checks for a row with the same group number and interface, copies
 * the fields into a NetworkRow and refreshes the table. The row's generic columns carry HSRP data:
 * network name is the group number, mask the virtual IP, interface name the group name, process ID
 * the priority, protocol the preemption Yes/No and status the interface.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HsrpGroupEdit extends PageBase implements LoadApplyListener {
   protected FormPanel form;
   protected InterfaceSelector interfaceField;
   protected IpAddressField ipField;
   protected LongField groupField;
   protected StringField nameField;
   protected LongField priorityField;
   protected CheckBoxField preemptField;
   protected DataTablePanel groupTable;
   protected boolean createMode;
   protected DeviceBase router;
   
   /**
    * Static, so the logger chosen by showWaitCursor or showDefaultCursor applies to every
    * instance; it starts as getLogger(2).
    */
   protected static CmsLogger log = CmsLogger.getLogger(2);
   
   public void showWaitCursor() {
      log = CmsLogger.getLogger(1);
   }
   
   public void showDefaultCursor() {
      log = CmsLogger.getLogger(2);
   }
   
   public HsrpGroupEdit(HelpSession configcontext, DataTablePanel datatablepanel, DeviceBase ethernetdevice, boolean flag) {
      super(configcontext);
      groupTable = datatablepanel;
      router = ethernetdevice;
      createMode = flag;
   }
   
   public void buildContent() {
      form = new FormPanel(4);
      ValueTriple valuetriple = new ValueTriple(10, 2, 0);
      form.setConstraints(valuetriple);
      if (createMode) {
         setHeading("Create HSRP Group");
         setTitle2("reduncrt");
      } else {
         setHeading("Modify HSRP Group");
         setTitle2("redundet");
      }
      // Set to the same value in both modes.
      setTitleOverride("reduncrt");
      // Required group number in 0..255, default 0.
      groupField = new LongField("Number <0-255>", 0L, 0L, 255L);
      groupField.setOptional(false);
      form.attachNode(groupField);
      nameField = new StringField("Name", 15);
      nameField.setInvalidChars(" ?!#");
      nameField.setRestrictedChars(" ?");
      form.attachNode(nameField);
      ipField = new IpAddressField("Virtual IP Address");
      ipField.setOptional(false);
      form.attachNode(ipField);
      ipField.setLayout(this);
      // Optional priority in 0..255, default 100; applyChanges also falls back to "100" when it is
      // blank.
      priorityField = new LongField("Priority <0-255>", 100L, 0L, 255L);
      priorityField.setOptional(true);
      form.attachNode(priorityField);
      interfaceField = new InterfaceSelector(super.context, "Interface");
      interfaceField.setSelectedItems((List) null);
      interfaceField.setAllowAll(true);
      form.attachNode(interfaceField);
      preemptField = new CheckBoxField("Preemption");
      form.attachNode(preemptField);
      addSection(form);
   }
   
   /**
    * Only the IP field triggers loading; calls for other widgets do nothing.
    */
   public void loadData(FormComponent widget) throws ValueFormatException {
      if (widget == ipField) {
         if (createMode) {
            // If the CLI call fails the error is logged and the list stays empty, so the selector
            // is filled from an empty port list.
            InterfaceInfoParser interfaceinfoparser = new InterfaceInfoParser();
            ArrayList arraylist = new ArrayList();
            try {
               // Each interface entry's first element is offered as a port unless it names a loopback.
               interfaceinfoparser = router.getCliDevice().getInterfaceInfo(router.getEsn());
               Iterator iterator = interfaceinfoparser.getInterfaces().iterator();
               while (iterator.hasNext()) {
                  AddressEntry address = (AddressEntry) iterator.next();
                  if (address.first.indexOf("Loopback") == -1 && address.first.indexOf("loopback") == -1) {
                     arraylist.add(address.first);
                  }
               }
            } catch (CliException clierror) {
               log.error("RouterRedundancyEdit: Error reading HSRP groups from device " + clierror.getMessage());
            }
            List item = DeviceUtil.resolvePorts(router, arraylist);
            interfaceField.setItems(item);
            interfaceField.setSelectedItems((List) null);
         } else {
            // Modify mode needs at least one selected row in the group table and edits the first
            // one.
            NetworkRow row = (NetworkRow) groupTable.getSelectedItems().get(0);
            ipField.setValue(row.getMask());
            try {
               // A non-numeric group number or priority is logged and the field keeps its current
               // value.
               int i = Integer.parseInt(row.getNetworkName());
               groupField.setValue(i);
            } catch (NumberFormatException ex) {
               log.error("RouterRedundancyEdit: Unable to determine HSRP group number - " + ex.getMessage());
            }
            nameField.setValue(row.getInterfaceName());
            try {
               int j = Integer.parseInt(row.getProcessId());
               priorityField.setValue(j);
            } catch (NumberFormatException ex) {
               log.error("RouterRedundancyEdit: Unable to determine HSRP group number - " + ex.getMessage());
            }
            // Preemption is checked only when the stored text equals "Yes" ignoring case.
            preemptField.setChecked2(row.getProtocol().equalsIgnoreCase("Yes")? true : false);
            List item = new ArrayList(1);
            // Only the row's own port is offered and selected, and the selector and group number
            // are locked, so a modify cannot move the group to another key.
            item.add(router.getPort(row.getStatus()));
            interfaceField.setItems(item);
            interfaceField.setSelectedItems(item);
            interfaceField.setEnabled(false);
            groupField.setEditable2(false);
         }
      }
   }
   
   // Stores the dialog's values in the group table
   public boolean applyChanges(FormComponent widget) throws ValueFormatException {
      // As in loadData, only the IP field does work; any other widget returns true.
      if (widget == ipField) {
         boolean flag = false;
         NetworkRow selected = new NetworkRow(new HsrpRow());
         if (createMode) {
            // Looks for an existing row whose trimmed group number equals the entered one and
            // whose interface matches the first selected port's text ignoring case; an empty group
            // field gives "null" from String.valueOf and is treated as "0".
            Iterator iterator = groupTable.getItemList().iterator();
            while (iterator.hasNext()) {
               NetworkRow row = (NetworkRow) iterator.next();
               List port = interfaceField.getGuiItems();
               AbstractPort port1 = port.size() > 0 ? (AbstractPort) port.get(0) : null;
               String interfaceName = port1 != null ? port1.toString() : "";
               String group = String.valueOf(groupField.getTempValue());
               if (group.equalsIgnoreCase("null") || group.equals("")) group = "0";
               if (row.getNetworkName().trim().equals(group) && row.getStatus().equalsIgnoreCase(interfaceName)) {
                  selected = row;
                  flag = true;
                  break;
               }
            }
            if (flag) {
               // Declining keeps the dialog open by returning false; accepting makes the matching
               // row the one updated below instead of adding a new row.
               if (!MessageDialog.askYesNo(lookup((String)null), "Duplicate Group Number", "<html>The group number " + selected.getNetworkName() + " is already used for the " + "interface " + selected.getStatus() + ".<P>" + "Apply these settings to that group?</html>"))
                  return false;
            } else {
               selected = new NetworkRow(new HsrpRow());
            }
         } else {
            selected = (NetworkRow) groupTable.getSelectedItems().get(0);
         }
         boolean flag1 = false;
         // Fields are copied only when at least one is dirty, and flag1 records that so the table
         // is refreshed afterwards.
         if (interfaceField.isDirty() || ipField.isDirty() || groupField.isDirty() || nameField.isDirty() || priorityField.isDirty() || preemptField.isDirty()) {
            flag1 = true;
            List port = interfaceField.getGuiItems();
            // An empty interface selection shows a warning and fails the apply before the row is
            // touched.
            if (port.size() == 0) {
               interfaceField.setWarning(true, "Must specify an interface.");
               return false;
            }
            selected.setStatus(((AbstractPort) port.get(0)).getName().trim());
            String mask = ipField.getTempValue().trim();
            // A blank virtual IP is stored as "unknown".
            if (mask.length() == 0) mask = "unknown";
            selected.setMask(mask);
            String group = String.valueOf(groupField.getTempValue());
            if (group.equalsIgnoreCase("null") || group.trim().equals("")) group = "0";
            selected.setNetworkName(group.trim());
            selected.setInterfaceName(nameField.getTempValue().trim());
            String priority = String.valueOf(priorityField.getTempValue()).trim();
            if (priority.length() == 0) priority = "100";
            selected.setProcessId(priority);
            selected.setProtocol((preemptField.getPendingValue() ? "Yes" : "No").trim());
         }
         // Only a fresh create adds a row; a duplicate or modified row was changed in place, and
         // updateRange redraws every row from 0 to the last.
         if (createMode && !flag) groupTable.addOrUpdateItem(selected);
         if (flag1) groupTable.updateRange(0, groupTable.getItemCount() - 1);
      }
      return true;
   }
   
   protected void onDispose() {
      interfaceField.showHelp("rrcre5");
      ipField.showHelp("rrcre3");
      groupField.showHelp("rrcre1");
      nameField.showHelp("rrcre2");
      priorityField.showHelp("rrcre4");
      preemptField.showHelp("rrcre6");
   }
}
