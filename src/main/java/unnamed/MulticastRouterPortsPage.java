package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Moves device ports between available and router lists and writes the choice back as a
 * comma-separated value.
 */
public class MulticastRouterPortsPage extends PageBase{
    protected DualListPanel routerPorts;
    private DeviceBase device;
    private Iterator portIterator=null;
    private DataTablePanel		configTask ;
    
    
    List selectedPorts = new Vector();
    MulticastRouterPortsPage (HelpSession p, DataTablePanel c, DeviceBase device) {
        super(p);
        configTask = c;
        this.device = device;
    }
    
    public void buildContent() {
        setTitle("Modify Multicast Router Ports");
        setTitle2("igmpmmrp");
        routerPorts = new DualListPanel("Available Ports","Router Ports",null,null);
        routerPorts.setLeftSelectAllSelected(true);
        addLayout(routerPorts);
        routerPorts.setChangeListener(this);
        routerPorts.setEditorListener(this);
        
    }
    
    
    public void loadData (FormComponent c) throws ValueFormatException {
        String portName = null;
        
        //To get the list of ports for this device we use the CliEngine's getPortNames call
        //with the device's id
        String[] devicePorts = device.getCliEngine().getPortNames(device.getDeviceId());
        
        //addint all the ports of this device to the avaliable port list
        
        
        List	allPorts = new Vector(devicePorts.length);
        for (int i = 0; i < devicePorts.length; i++){
            allPorts.add(devicePorts[i]);
        }
        
        //here we are setting ports on the avaliable ports list box on the big list
        routerPorts.setItems(allPorts);
        
        
        
        Iterator iterator = configTask.getSelectedItems().iterator();
        
        // Only the first selected row seeds the router list.
        if(iterator.hasNext()){
            
            KeyValuePair igmMrp = (KeyValuePair) iterator.next();
            String cvalue = igmMrp.value;
            
            //since there may be more that one link there should be a string tokenizer to put
            //multiple link on the right side
            StringTokenizer st = new StringTokenizer(cvalue,",()");
            while(st.hasMoreElements()){
                String pname = (String) st.nextElement();
                selectedPorts.add(pname);
            }
            routerPorts.distribute(selectedPorts);
        }
    }
    
    
    
    
    public boolean applyChanges (FormComponent c){
        
        String cmd="";
        String tprt;
        for(Iterator iterator = configTask.getSelectedItems().iterator() 	;iterator.hasNext();) {
            
            KeyValuePair kv = (KeyValuePair)iterator.next();
            cmd = "";
            
            //Here is the place that we build the string that would be put in the list box
            List portList = routerPorts.getRightValues();
            for (int i = 0; i < portList.size(); i++){
                tprt = (String)portList.get(i);
                // Each port gets "(static)," so two ports become "p1(static),p2(static)," before
                // the trailing comma is cut.
                cmd = cmd + tprt +"(static),";
            }
            if(routerPorts.getRightValues().size()==0){
                // Empty list: a single space, which the substring below trims to "".
                cmd = " ";
            }
            kv.value = cmd.substring(0,cmd.length()-1);
        }
        configTask.updateRange(0, configTask.getItemCount()-1);
        routerPorts.setRightStatus(true,null);
        return true;
    }
}
