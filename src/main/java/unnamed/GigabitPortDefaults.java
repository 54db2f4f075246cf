/*
 * Port settings page that separates ports by a "Gi" name prefix: rows for other ports get editable
 * receive and send cells, while getPort fills a row with flow-control values only for "Gi" ports.
 */
package unnamed;

class GigabitPortDefaults extends PortSettingsPage2
{

  public GigabitPortDefaults(DeviceBase device)
  {
    super(device);
  }

  protected void configureRow(EventB row)
  {
    if (!row.getPortName().startsWith("Gi"))
    {
      row.getCell(portFeatures.getReceiveIndex()).setEditable2(true);
      row.getCell(portFeatures.getSendIndex()).setEditable2(true);
    }
  }
  public TableRow2 getPort(String portName)
  {
  TableRow2 port=new TableRow2();
    // Any other name returns a new TableRow2 whose fields keep their defaults.
    if (portName.startsWith("Gi")) {
      port.columns=flowControlValues;
      port.enabled=true;
      port.checked=false;
      port.visible=true;
    }
   return port;
  }
}
