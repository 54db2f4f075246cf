/*
 * Adds a device label row above the base panel's content and, on each router change, sets it to
 * the device's display name before the base class handles the change.
 */
package unnamed;

   class DeviceLabelPanel extends DevicePanelBase {
      LabelCellComponent deviceLabel;
   
      public DeviceLabelPanel(HelpSession context) {
         super(context);
      }
   
      public void buildContent() {
         FormPanel formpanel = new FormPanel(2);
         addSection(formpanel);
         deviceLabel = new LabelCellComponent("Device: ", " ");
         formpanel.attachNode(deviceLabel);
         super.buildContent();
      }
   
      public void onRouterChanged(DeviceBase device) {
         deviceLabel.updateText(device.getDisplayName());
         super.onRouterChanged(device);
      }
   }
