/*
 * Builds the management VLAN page: a device selector filtered by this task, plus a
 * ManagementVlanPage view. Cluster data is read from the session at construction. buildContent
 * sets vlanUnsupported from the command switch type and whether it is fixed; when it is set, the
 * selector is not attached and matches rejects every device. A selection change starts the view's
 * asynchronous run.
 */
package unnamed;

/**
 * Flow task for management VLAN configuration
 */
 
public final class ManagementVlanTask extends PageBase implements PortPredicate {

    /**
     * Host selection table.
     */
    private DeviceSingleSelector vlanTable;
    
    private ManagementVlanPage vlanTaskView;
    
    Cluster clusterData;
    
    boolean vlanUnsupported;
    
    public ManagementVlanTask(HelpSession ctx) {
        super(ctx);
        
        try {
            this.clusterData = (Cluster) ctx.getSession().getAttribute("clusterdata");
        } catch(HelpException e) {}
    }    
    
    public void buildContent() {
    
        this.setPageTitle("Management VLAN");
        this.setTitle2("mgmtvlan");
        
        this.vlanTable = new DeviceSingleSelector(super.context);
        Cluster cluster = clusterData;
        DeviceBase cs = cluster.getCommandSwitch();
        // True only if the command switch is one of these four types and the cluster reports it as
        // fixed.
        if ((cs instanceof SwitchModelBase ||
             cs instanceof Catalyst2900Base ||
             cs instanceof CatalystSwitchBase ||
             cs instanceof CommonSwitch) && clusterData.isCommandSwitchFixed() )
        {
            vlanUnsupported = true;
        }
	 else
	    vlanUnsupported = false;
	 
        this.vlanTable.setDeviceFilter(this);
        if(!vlanUnsupported)
            this.attachChild(this.vlanTable);
        
        this.vlanTaskView = new ManagementVlanPage(this,super.context);
        this.attachChild(this.vlanTaskView);
        this.vlanTable.setPainter((EditorEventListener) this);
    }
    
    public void editingStarted(FormComponent source) {
        this.vlanTaskView.runAsync();
    }

    public boolean matches(DeviceBase dev) {
        
        if(vlanUnsupported)
            return false;
	 
        else if(dev.isMenuEnabled(">VLAN>Management VLAN..."))
            return true;
            
        return false;
    }
    static DeviceSingleSelector getVlanTable(ManagementVlanTask el){
        return el.vlanTable;
    }
}
