/*
 * Port named Ethernet<module>/<port>, so module 0 port 3 gives Ethernet0/3. Its StatusLight3 panel
 * is created once per view and cached.
 */
package unnamed;

public class EthernetPort extends AbstractPort{
public EthernetPort(DeviceBase device, int moduleNumber, int portNumber){
	super(device, moduleNumber, portNumber);

	this.name = "Ethernet" + moduleNumber + "/" + portNumber;
}
public SelectablePanel getView(NodeView view){
	SelectablePanel res=(SelectablePanel)painters.get(view); 
	if(res==null){
		res = new StatusLight3(this, view);
		painters.put(view, res);
	}
	return res;
}
}
