/*
 * Collects a device, its interfaces, a set of applications and a permit or deny action over two
 * wizard pages, and applyClusters turns these into one named access list on that device. The
 * application list starts with every TCP service and then every UDP service from
 * DataPriorityWizard's parallel name and port arrays, and the Define New page adds to that same
 * list. Changing the device reloads the interface list, and editRow warns when either list has
 * nothing chosen. At apply time the rules are built in memory first, then any earlier list with
 * the same name is removed, the new list is written, and it is attached to each chosen interface.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Device > Security Wizard...: builds one extended IP access list that either permits only the
 * chosen applications (and denies all other IP traffic) or denies them (and permits the rest),
 * and attaches it inbound to the chosen interfaces of one device. AddApplicationWizard defines
 * applications beyond the well-known TCP and UDP services.
 */
public class SecurityWizard extends ConfigurationPanel
{
  /** Name of the access list the wizard writes; running it again replaces the list. */
  public static final String aclName = "securitywizard_acl";
  /**
   * applyClusters compares the selected text with actions[0] to decide on permit. Reordering or
   * rewording these entries therefore changes which rules are written.
   */
  protected String[] actions = { "Permit only these applications", "Deny these applications" };
  // First step:
  protected FormPanel deviceStep;
  protected DeviceSingleSelector deviceSelector;
  protected DualListPanel interfaceSelector;
  // Second step:
  protected FormPanel appStep;
  protected ComboBoxWidget actionChoice;
  protected DualListPanel appSelector;
  protected LabeledButton defineNewButton;
  /**
   * Each entry is a LabeledIndexEntry whose location is the protocol and whose index is the port.
   * The same list object is handed to appSelector and to AddApplicationWizard.
   */
  protected List applications;

  public SecurityWizard(HelpSession helpSession)
  {
    super(helpSession);
    applications = new Vector();
    // Names and ports are read with the same index, so each pair of arrays must have the same
    // length and order.
    for (int i = 0; i < DataPriorityWizard.tcpServiceNames.length; i++)
      applications.add(new LabeledIndexEntry("tcp", DataPriorityWizard.tcpServiceNames[i], DataPriorityWizard.tcpPortNumbers[i]));
    for (int i = 0; i < DataPriorityWizard.udpServiceNames.length; i++)
      applications.add(new LabeledIndexEntry("udp", DataPriorityWizard.udpServiceNames[i], DataPriorityWizard.udpPortNumbers[i]));
  }

  protected void onDispose()
  {
    messagePanel.showHelp("securwiz");
    deviceStep.showHelp("scrwiza");
    appStep.showHelp("scrwizb");
  }

  public void buildPages()
  {
    setTitle("Security Wizard");
    setTitle2("securwiz");
    addMessage("Welcome to the Security Wizard.");

    deviceStep = new FormPanel();
    deviceStep.setSharedLayout(true);
    deviceStep.setTitle("Select Device and Interfaces");
    addPage(deviceStep);
    deviceSelector = new DeviceSingleSelector(super.context, null, this);
    deviceSelector.setFilterText(">Device>Security Wizard...");
    deviceStep.attachChild(deviceSelector);
    interfaceSelector = new DualListPanel("Available Interfaces", "Selected Interfaces", null, null);
    interfaceSelector.setController(this);
    deviceStep.attachNode(interfaceSelector);

    appStep = new FormPanel();
    appStep.setSharedLayout(true);
    appStep.setTitle("Choose Applications");
    addPage(appStep);
    actionChoice = new ComboBoxWidget("Action:", Arrays.asList(actions), actions[0]);
    appStep.attachNode(actionChoice);
    appSelector = new DualListPanel("Available Applications", "Selected Applications", applications, null);
    appSelector.setController(this);
    appStep.attachNode(appSelector);
    defineNewButton = new LabeledButton("Define New", this);
    appStep.attachNode(defineNewButton);
    interfaceSelector.setLayout(this);
  }

  /**
   * The interfaces are loaded after the device selector above them has picked its device.
   */
  public void loadData(FormComponent source)
  {
    if (source == interfaceSelector)
      loadInterfaces();
  }

  /**
   * Offers the interfaces of the selected device, none of them chosen yet.
   */
  protected void loadInterfaces()
  {
    DeviceBase device = deviceSelector.getSelectedDevice();
    // With no device selected, the interface list is left as it is.
    if (device == null)
      return;
    interfaceSelector.setItems(device.getInterfaceNames());
    // Distributing an empty choice puts every interface on the available side, so choices made for
    // a previous device do not carry over.
    interfaceSelector.distribute(new Vector());
  }

  public void editingStarted(FormComponent source)
  {
    if (source == deviceSelector)
      loadInterfaces();
  }

  /**
   * Both lists need at least one choice before the wizard may go on.
   */
  public void editRow(FormComponent source)
  {
    if (source == interfaceSelector) {
      if (interfaceSelector.getRightValues().isEmpty())
        interfaceSelector.setWarning(true, "No interface has been selected");
      else
        interfaceSelector.setWarning(false, null);
    } else if (source == appSelector) {
      if (appSelector.getRightValues().isEmpty())
        appSelector.setWarning(true, "No applications have been selected");
      else
        appSelector.setWarning(false, null);
    }
  }

  public PageBase buildPage(LabeledButton action)
  {
    // Any other button gets no page.
    if (action == defineNewButton)
      return new AddApplicationWizard(super.context, applications, appSelector);
    return null;
  }

  public DeviceBase getConfiguration()
  {
    return deviceSelector.getSelectedDevice();
  }

  /**
   * The choice validator: a non-blank first message is shown and stops the Apply.
   */
  public boolean applyEntry(List commands, int index, String[] values)
  {
    // A null array, a null first message or a blank first message all mean the check passed.
    if (values != null && values[0] != null && !values[0].trim().equals("")) {
      showError(values[0]);
      return false;
    }
    return true;
  }

  public void applyClusters(Output output) throws Exception
  {
    DeviceBase device = deviceSelector.getSelectedDevice();
    AccessListApi aclApi = (AccessListApi) device.getComponent(AccessListApi.class, this);
    // For the first action each application becomes a permit rule and a final deny ip rule closes
    // the list; for the second action the actions are swapped.
    boolean permit = actions[0].equals(actionChoice.getSelectedValue());

    AccessList acl = new AccessList();
    acl.type = 1;
    acl.name = aclName;
    acl.named = true;
    for (Iterator apps = appSelector.getRightValues().iterator(); apps.hasNext();) {
      LabeledIndexEntry app = (LabeledIndexEntry) apps.next();
      // The entry's location, tcp or udp, becomes the rule's protocol. For example, an entry with
      // location tcp and index 80 gives a rule for any source and destination with destination
      // ports eq 80.
      AclRule rule = newRule(permit ? "permit" : "deny", app.getLocation());
      Vector ports = new Vector();
      ports.add("eq");
      ports.add(Integer.toString(app.getIndex()));
      // Any protocol other than tcp gets UDP destination ports.
      if (rule.protocol.equals("tcp"))
        rule.tcpDestPorts = ports;
      else
        rule.udpDestPorts = ports;
      acl.entries.add(rule);
    }
    // The catch-all rule is added last, after all the application rules.
    acl.entries.add(newRule(permit ? "deny" : "permit", "ip"));

    // At most one earlier list with this name is removed per run, and the loop then stops.
    for (Iterator lists = aclApi.getAccessLists().iterator(); lists.hasNext();) {
      if (((AccessList) lists.next()).name.equals(aclName)) {
        output.print("Remove the previous " + aclName);
        aclApi.removeIpAccessList(aclName, 1);
        break;
      }
    }
    output.print("Create ACL " + aclName + " on " + device.getDisplayName());
    aclApi.getIpAclConfig(acl);
    for (Iterator ports = interfaceSelector.getRightValues().iterator(); ports.hasNext();) {
      String port = (String) ports.next();
      output.print("\tAttach " + aclName + " to " + port);
      String reply = aclApi.applyAccessControl(device.getSoftware(), port, "interface", aclName, "IP", "in");
      // A null reply is ignored. When this text is found, a note is printed and the loop still
      // goes on to attach the list to the remaining interfaces.
      if (reply != null && reply.indexOf("No free masks available") != -1)
        output.print("\t\tNo free masks available on device; see Reports > Resource Monitor.");
    }
  }

  private static AclRule newRule(String action, String protocol)
  {
    AclRule rule = new AclRule();
    rule.action = action;
    rule.protocol = protocol;
    rule.sourceAddrMode = "any";
    rule.destAddrMode = "any";
    rule.remark = "";
    return rule;
  }
}
