/*
 * Adds one static route to the route table of the owning StaticRoutingPanel. Loading the
 * destination field resets the inputs and fills the gateway combo with a blank entry, a
 * manual-entry choice and the device's flagged interfaces; choosing the manual entry enables a
 * gateway IP field. On apply, a manual gateway is checked against the connected routes, with a
 * confirmation if none match, and the route is added either with that gateway or with the chosen
 * interface.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

   public class StaticRouteEdit extends PageBase {
      protected StringField destinationField;
      protected StringField maskField;
      protected ComboBoxWidget gatewayCombo;
      protected IpAddressField customGatewayField;
      FormPanel destinationPanel;
      FormPanel gatewayPanel;
      FormPanel routePanel;
      private final StaticRoutingPanel owner;
   
      public StaticRouteEdit(StaticRoutingPanel staticroutingpanel, HelpSession configcontext) {
         super(configcontext, 2);
         owner = staticroutingpanel;
      }
      
      public void buildContent() {
         setHeading("Add Static Route");
         setTitle2("statrnew");
         destinationPanel = new FormPanel(2);
         destinationPanel.setDelegating(true);
         destinationPanel.setSharedLayout(true);
         addSection(destinationPanel);
         destinationField = new IpAddressField("Destination/Network IP:");
         destinationPanel.attachNode(destinationField);
         maskField = new IpAddressField("Network Mask:");
         destinationPanel.attachNode(maskField);
         routePanel = new FormPanel(2);
         routePanel.setDelegating(true);
         routePanel.setSharedLayout(true);
         addSection(routePanel);
         routePanel.attachNode(new LabelCellComponent("Gateway IP or Outgoing Interface:"));
         gatewayPanel = new FormPanel(1);
         routePanel.attachNode(gatewayPanel);
         gatewayCombo = new ComboBoxWidget("");
         gatewayPanel.attachNode(gatewayCombo);
         customGatewayField = new IpAddressField("");
         customGatewayField.setOptional(true);
         gatewayPanel.attachNode(customGatewayField);
         gatewayCombo.setPainter(this);
         onSelectionChange(false);
         setFlagged(true);
         gatewayCombo.setController(this);
         destinationField.setLayout(this);
      }
   
      protected void onDispose() {
         destinationPanel.showHelp("ipsr3");
         routePanel.showHelp("ipsr4");
      }
   
      /**
       * With true, resets the inputs and rebuilds the gateway choices; with false, adds the
       * entered route, returning false only when the user declines the unreachable-gateway
       * warning.
       */
      private boolean processRoute(boolean flag) throws ValueFormatException {
         
      // reset the fields and list the gateway choices
         if (flag) {
            // A CLI failure is rethrown as ValueFormatException, so the load fails before any
            // field is reset.
            DeviceBase device = StaticRoutingPanel.getOwner(owner).navLink.getSelectedDevice();
            InterfaceInfoParser deviceinterface;
            try {
               deviceinterface = device.getCliDevice().getInterfaceInfo(device.getEsn());
            } catch (CliException e) {
               throw new ValueFormatException(e.getMessage());
            }
            Iterator iterator = deviceinterface.getInterfaces().iterator();
            ArrayList arraylist = new ArrayList();
            // The first two entries are a blank item and the manual-entry sentinel that
            // applyChanges and editingStarted compare against; interfaces follow only when their
            // flag is set.
            arraylist.add("");
            arraylist.add("Enter Gateway IP");
            while (iterator.hasNext()) {
               AddressEntry address = (AddressEntry) iterator.next();
               if (address.flag)
                  arraylist.add(address.first);
            }
            destinationField.setValue("");
            maskField.setValue("");
            gatewayCombo.setItems(arraylist);
            gatewayCombo.setInitialValue(null);
            return true;
         }
         
      // add the entered route to the route table
         String destination = destinationField.getTempValue();
         String mask 		= maskField.getTempValue();
         String gateway 		= null;
         String interface2 	= "";
         // A null selection adds nothing and still returns true.
         if ((gateway = (String) gatewayCombo.getSelectedValue()) != null) {
            if (gateway.equals("Enter Gateway IP")) {
               gateway = customGatewayField.getTempValue();
               boolean reachable = false;
               List list1 = StaticRoutingPanel.getOwner(owner).routingConfig.getConnectedRoutes();
               // Stops at the first connected route whose network contains the gateway; with an
               // empty route list the gateway counts as unreachable.
               for (int i = 0; !reachable && i < list1.size(); i++)
                  reachable = IpAddressUtil.matchesNetwork((String)list1.get(i), gateway);

               if (!reachable) {
                  boolean done = confirm("WARNING\nMake sure you entered correct IP address of gateway.\nThis IP address seems to be not in a connected network.\nDo you want to continue?");
                  if (!done)
                     return false;
               }
               // Row columns are destination, mask, gateway and interface, so a manual gateway
               // leaves the interface empty.
               StaticRoutingPanel.getRouteTable(owner).addOrUpdateItem(new ObjectArray(new String []{destination, mask, gateway, interface2}));
            } else {
               // Any other choice is an interface: its name fills the interface column and the
               // gateway column is empty.
               interface2 = (String) gatewayCombo.getCurrentValue();
               gateway = "";
               StaticRoutingPanel.getRouteTable(owner).addOrUpdateItem(new ObjectArray(new String []{destination, mask, gateway, interface2}));
            }
         }
         return true;
      }
   
      public void loadData(FormComponent widget) throws ValueFormatException {
         if (widget == destinationField) {
            processRoute(true);
         }
      }
   
      /**
       * Each apply tries to add the route; the widget argument is not checked.
       */
      public boolean applyChanges(FormComponent widget) throws ValueFormatException {
         return processRoute(false);
      }
      
      public void editingStarted(FormComponent widget) {
         if (widget == gatewayCombo) {
            Object obj = null;
            String interface3;
            if ((interface3 = (String) gatewayCombo.getSelectedValue()) != null) {
               // The sentinel makes the gateway field required and editable and clears its
               // warning; any other choice clears the field, makes it optional and locks it.
               if (interface3.equals("Enter Gateway IP")) {
                  customGatewayField.setWarning(false, null);
                  customGatewayField.setOptional(false);
                  customGatewayField.setEditable2(true);
               } else {
                  customGatewayField.setOptional(true);
                  customGatewayField.setValue("");
                  customGatewayField.setEditable2(false);
               }
            }
         }
      }
      
      /**
       * Returns true for any non-blank selection, including the manual-entry sentinel.
       */
      public boolean isEditing() {
         // A missing or blank selection shows the selection warning.
         if (gatewayCombo.getSelectedValue() == null || gatewayCombo.getSelectedValue().equals("")) {
            gatewayCombo.setWarning(true, "Select a value.");
            return false;
         } else {
            return true;
         }
      }
   
   }
