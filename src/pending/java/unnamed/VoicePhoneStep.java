/*
 * Builds a wizard page for picking which interfaces of one device have IP phones, and passes the
 * selected non-static interfaces to an embedded NativeVlanWizard. buildContent lists every port of
 * the device as available and preselects the ports the owner wizard reports as having a phone.
 * Both the chooser and the NativeVlanWizard report changes to editRow. Each chooser change reruns
 * collectDynamicInterfaces, which reads every selected interface's VLAN mode over the device's
 * CLI, and its result sets the NativeVlanWizard's entries and enabled state.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class VoicePhoneStep extends PageBase
{
    FormPanel page2;
    DualListPanel interfaceChooser;
    DeviceWrapper device;
    NativeVlanWizard connectionPoints;
    private final VoiceWizard parent5;

    VoicePhoneStep(VoiceWizard owner, HelpSession ctx, DeviceWrapper dev)
    {
        super(ctx);
        parent5 = owner;
        device = dev;
        connectionPoints = null;
        setPageNames(new Object[] {"Guide"});
    }

    public void buildContent()
  {
      setTitle2("voicewiz");
      page2 = new FormPanel();
      page2.setSharedLayout(true); // Make embedded compounds all have the same borders.
      page2.setTitle("Select IP Phone Connection Points For " + device.device.getDisplayName());
      page2.setTitledBorder(device.device.getDisplayName());
      this.addPanel(page2);
      List phones = VoiceWizard.findPhoneInterfacesOf(parent5, device.device, true); // all interfaces with an IP phone.
      Vector assigned = new Vector();
      Vector unassigned = new Vector();
      String portname;
      VlanTableModel interf;
      for (Iterator it = device.device.collectPorts().iterator(); it.hasNext(); )
      {
          portname = (String)it.next();
          interf = new VlanTableModel(parent5, portname, 1);
          // Every port goes into the available list, and a phone port is also added to the
          // selected list as the same model object.
          unassigned.add(interf);
          if (phones.contains(portname)) assigned.add(interf);
      }
      interfaceChooser = new DualListPanel("Available Interfaces", "Selected Interfaces", unassigned, assigned);
      interfaceChooser.setController((RowEditor)this);
      page2.attachNode(interfaceChooser);
      // The NativeVlanWizard starts with no entries; editRow fills it once the selection changes.
      connectionPoints = new NativeVlanWizard(parent5, super.context, device.device, new Vector());
      connectionPoints.setController((RowEditor)this);
      attachChild(connectionPoints);
  }

  protected void onDispose()
  {
      page2.showHelp("vocwiz5");
  }

    // Sets the sequence numbers of the selected static access interfaces and returns the other selected interfaces.
    // Returns an empty list if the CLI fails:
    List collectDynamicInterfaces()
    {
        CliDevice cli = device.device.getCliSource();
        String devname = device.device.getName();
        List results = new Vector();
        try
        {
            for (Iterator it = interfaceChooser.getRightValues().iterator(); it.hasNext(); )
            {
                VlanTableModel vlan = (VlanTableModel)it.next();
                if (cli.getVlanMode(devname, vlan.name).equals("Static Access")) // get the vlan membership
                {
                    // Integer.parseInt throws NumberFormatException on a non-numeric reply, and
                    // that exception is not caught here.
                    vlan.sequence = Integer.parseInt(cli.getVmpsReconfirmInterval(devname, vlan.name)); // get the sequence number and set it in the table model.
                }
                else results.add(vlan);
            }
        }catch (CliException x)
        {
            // Interfaces already collected are dropped, so a CLI failure looks the same as having
            // no dynamic interfaces.
            return new Vector();
        }

        return results;
    }

    public void editRow(FormComponent page)
    {
        if (page == interfaceChooser)
        {
            List results = collectDynamicInterfaces();
            // An empty list, whether from all-static selections or from a CLI failure, leaves the
            // old entries untouched and sets state 3 instead.
            if (!results.isEmpty())
            {
                connectionPoints.updateEntries(results);
                connectionPoints.setEnabledState((byte) 2);
            }
            else connectionPoints.setEnabledState((byte) 3);
        }
    }
}
