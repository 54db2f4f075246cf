/*
 * Port named FastEthernet<module>/<port>, or just FastEthernet<module> when portNumber is -1
 * (module 1 then gives FastEthernet1). Its StatusLight2 panel is created once per view and cached.
 */
package unnamed;

public class FastEthernetPort3 extends AbstractPort{
public FastEthernetPort3(DeviceBase device, int moduleNumber, int portNumber){
	super(device, moduleNumber, portNumber);
	if(portNumber == -1){
		this.name = "FastEthernet" + moduleNumber;
	}else{
		this.name = "FastEthernet" + moduleNumber + "/" + portNumber;
	}
}
public SelectablePanel getView(NodeView view){
	SelectablePanel res=(SelectablePanel)painters.get(view); 
	if(res==null){
		res=new StatusLight2(this,view);
		painters.put(view,res);
	}
	return res;
}
}
