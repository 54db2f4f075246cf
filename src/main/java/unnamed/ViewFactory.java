/*
 * Chooses the port settings view for a device by testing its type in a fixed order, so a device
 * matching several types gets the first branch that applies. Some branches also check the device's
 * version string to pick between two views.
 */
package unnamed;

public class ViewFactory {
   public PortSettingsSource create(DeviceBase device) {
      if (device instanceof HostDevice) {
         return new PortSettingsTableModel(device);
      } else if (device instanceof PortConfigCapable) {
         return new PortConfigPage(device);
      } else if (!(device instanceof Catalyst2900Base) && !(device instanceof SwitchModelBase)) {
         if (device instanceof CommonSwitch) {
            return device.getVersion().indexOf("12.0(1)WC") != -1 ? new PortConfigLegacyTable(device) : new PortConfigTable(device);
         } else if (device instanceof Catalyst3550Base) {
            return new PortSettingsPage2(device);
         } else if (device instanceof Catalyst2950LreBase) {
            return new LoopbackInterfaceModel(device);
         } else if (device instanceof CatalystSwitchBase) {
            return device.getVersion().indexOf("12.1(4)EA1") != -1 ? new GigabitPortDefaults(device) : new PortPropertiesModel(device);
         } else {
            // Any other device gets the state table if it is a StackDevice or SwitchBase, and the
            // default panel otherwise.
            return (PortSettingsSource)((!(device instanceof StackDevice) && !(device instanceof SwitchBase)) ? new DefaultSettingsPanel(device) : new PortStateTableModel(device));
         }
      } else {
         return device.getVersion().indexOf("12.0(1)WC") != -1 ? new PortConfigLegacyTable(device) : new PortConfigTable(device);
      }
   }
}
