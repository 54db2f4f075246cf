/*
 * Page that edits the port list of the group row selected in the Multicast Groups table. The
 * constructor captures the selected rows. loadData offers all device ports and passes the current
 * members to the port selector, and applyChanges writes the new port string into the captured rows
 * and refreshes the table. The device itself is updated only when that table is applied by
 * MulticastGroupPanel.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class ModifyMulticastGroup extends PageBase {

  protected DualListPanel portSelector;

  private DeviceBase device;

  private Iterator rowIterator = null;

  private DataTablePanel groupTable;

  private List rows;

  /**
   * Collects the port names parsed from the selected row in loadData; it is never cleared, so a
   * second loadData on the same page adds to it.
   */
  List memberPorts = new Vector();

  ModifyMulticastGroup(HelpSession session, DataTablePanel groupTable,
      DeviceBase device) {
    super(session);
    this.groupTable = groupTable;
    this.device = device;

    this.rows = groupTable.getSelectedItems();
  }

  public void buildContent() {
    this.setTitle("Modify Multicast Group");
    this.setTitle2("igmpmgrp");

    portSelector = new DualListPanel("Available Ports",
        "Multicast Group Ports", null, null);
    portSelector.setKeepSorted(true);
    addPanel(portSelector);
    portSelector.addChangeListener(this);
    portSelector.addEditorListener(this);

  }

  public void loadData(FormComponent component) throws ValueFormatException {
    String currentPorts = null;
    final CliDevice cli = this.device.getCliSource();
    String[] list = cli.getPortNameRows(device.getDeviceId());

    List items = new Vector(list.length);

    for(int i = 0; i < list.length; i++) {
      items.add(list[i].toString());
    }
    this.portSelector.setItems(items);
    Iterator rows = this.groupTable.getSelectedItems().iterator();

    // Each selected row's text is split on whitespace and only its last token is kept, so with
    // several rows the last one wins.
    while(rows.hasNext()) {
      String vs = rows.next().toString();
      StringTokenizer st = new StringTokenizer(vs);
      while(st.hasMoreElements()) {
        currentPorts = (String) st.nextElement();
      }
    }
    // Parentheses and commas all act as delimiters: "Fa0/1,Fa0/2" yields Fa0/1 and Fa0/2, and a
    // "(static)" suffix comes out as a separate token.
    StringTokenizer st1 = new StringTokenizer(currentPorts, "(),");

    while(st1.hasMoreElements()) {
      String memberPort = (String) st1.nextElement();
      memberPorts.add(memberPort);

    }
    memberPorts.add(currentPorts);

    this.portSelector.distribute(memberPorts);
  }

  public boolean applyChanges(FormComponent component) {

    String ports = new String("");
    Iterator rows = this.rows.iterator();
    Iterator pitr = this.portSelector.getRightValues().iterator();
    while(pitr.hasNext()) {
      // Each chosen port gets the "(static)" suffix and a comma, e.g. "Fa0/1(static),";
      // MulticastGroupPanel strips the parenthesised part again before it compares ports.
      ports = ports + (String) pitr.next() + "(static)" + ",";
    }
    String portValues = ports.substring(0, (ports.length()));
    this.portSelector.setRightStatus(true, null);
    while(rows.hasNext()) {
      final QuadString row = (QuadString) rows.next();
      // Rows are rewritten only when the port selector was changed, so opening and applying
      // without edits leaves the port string as it was.
      if(this.portSelector.isModified()) {
        row.fourth = portValues;
      }
    }
    this.groupTable.updateRange(0, (this.groupTable.getItemCount() - 1));
    return true;
  }
}
