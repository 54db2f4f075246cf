/*
 * Builds a read-only window with a device selector, a message box of mask counts, and a view
 * chooser with a Details button. Loading acts only for the message box. It reads the selected
 * device's mask list and interface names into the fields, counts QoS and other masks through
 * PolicyMapSummary, and writes the summary text. When the second constructor supplied a group, it
 * adds a paragraph about the failed attach. Details opens AclMaskTreePage with the chosen view,
 * and applying sends nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reports > Resource Monitor...: how many of the device's hardware masks the security ACLs and the
 * QoS policies take up. Details shows the masks by mask, by interface or by access group and
 * policy map (AclMaskTreePage). When an access group could not be attached for want of a free
 * mask, AclAttachPanel opens this window on that device with the group, its type and the fields
 * its entries match on.
 */
public class ResourceMonitorPanel extends PageBase {

  /**
   * The views AclMaskTreePage can show, in the order it tests them.
   */
  public static String[] viewOptions = { "Masks", "Interfaces", "Access Groups and Policy Maps" };

  /** AclMask masks of the selected device, read on each load. */
  List maskList = new ArrayList();
  /** Interface names of the selected device, read on each load. */
  List interfaceList = new ArrayList();

  protected DeviceWrapper selectedDevice;
  protected String failedGroup;
  protected String failedType;
  protected String failedFields;
  protected DeviceSingleSelector navigator;
  protected MessageBox usageView;
  protected ComboBoxWidget viewChoice;
  protected LabeledButton detailsButton;

  public ResourceMonitorPanel(HelpSession helpSession) {
    super(helpSession);
  }

  /**
   * Used when a failed attach opens the window. With the other constructor the three failure
   * strings stay null, which leaves out the failure paragraph.
   */
  public ResourceMonitorPanel(HelpSession helpSession, DeviceWrapper device, String failedGroup,
                              String failedType, String failedFields) {
    super(helpSession);
    this.selectedDevice = device;
    this.failedGroup = failedGroup;
    this.failedType = failedType;
    this.failedFields = failedFields;
  }

  protected void buildContent() {
    setTitle("Resource Monitor");
    setTitle2("resmon");
    // The preselected device is null when the first constructor was used. loadData reads whichever
    // device the selector then holds.
    navigator = new DeviceSingleSelector(super.context, selectedDevice, this);
    navigator.setFilterText(">Reports>Resource Monitor...");
    attachChild(navigator);
    FormPanel usagePanel = new FormPanel();
    usagePanel.setTitledBorder("Mask Usage");
    usageView = new MessageBox();
    usageView.setPreferredViewSize(400, 120);
    usagePanel.attachNode(usageView);
    attachNode(usagePanel);
    FormPanel viewPanel = new FormPanel();
    viewChoice = new ComboBoxWidget("View:", Arrays.asList(viewOptions), viewOptions[0]);
    viewChoice.setPainter(this);
    viewPanel.attachNode(viewChoice);
    detailsButton = new LabeledButton("Details", this);
    viewPanel.attachNode(detailsButton);
    attachNode(viewPanel);
    // The panel listens on the message box. loadData acts only when usageView is the source, so
    // loads for any other component return at once.
    usageView.addChangeListener(this);
  }

  public void loadData(FormComponent source) throws Exception {
    if (source != usageView)
      return;
    DeviceBase device = navigator.getSelectedDevice();
    PolicyMapSummary summary = new PolicyMapSummary(device);
    // The mask list comes from the device's ItemListSource service. A null list is replaced by an
    // empty one, so maskList is never null after a load.
    ItemListSource masks = (ItemListSource) device.getService(ItemListSource.class, this);
    List entries = masks.listItems();
    maskList = entries != null ? entries : new ArrayList();
    interfaceList = device.getInterfaceNames();
    // Masks in use is the sum of the two counts. For example, 3 QoS and 5 security masks print 8,
    // and the no-free-mask note follows only when hasCapacity is false.
    int used = summary.getQosCount() + summary.getOtherCount();
    StringBuffer text = new StringBuffer();
    text.append("Masks in use: ").append(used).append(summary.hasCapacity() ? "" : " (no free mask)").append("\n");
    text.append("Security masks: ").append(summary.getOtherCount()).append("\n");
    text.append("QoS masks: ").append(summary.getQosCount()).append("\n");
    // Only a window opened for a failed group explains the failure. The field list is appended
    // only when it was supplied.
    if (failedGroup != null) {
      text.append("\nAccess group ").append(failedGroup).append(" (").append(failedType)
          .append(") could not be attached: no free mask is left");
      if (failedFields != null)
        text.append(" for the fields ").append(failedFields);
      text.append(".\n");
    }
    usageView.setMessage(text.toString());
  }

  /**
   * Read-only window; nothing is sent to the device.
   */
  public boolean applyChanges(FormComponent source) {
    return true;
  }

  public PageBase createTask(LabeledButton button) {
    if (button == detailsButton)
      return new AclMaskTreePage(this, super.context, (String) viewChoice.getSelectedValue(), null);
    return null;
  }

  public void editingStarted(FormComponent component) {
    // Picking another device first flushes the pending changes of the device shown until then.
    if (component == navigator)
      flushChanges();
    // the view picked only chooses the tree Details shows, not an edit to send
    if (component == viewChoice)
      viewChoice.commit();
  }
}
