/*
 * A gigabit port named GigabitEthernet followed by its numbers joined with slashes: (0, 2) gives
 * GigabitEthernet0/2, and (1, 3, 4) gives GigabitEthernet1/3/4.
 */
package unnamed;

public class GigabitPort
    extends AbstractPort
{    

    /**
     * Set through setPortNumber. 0 gives a LedIcon, 1 a StatusLed, and anything else, including
     * this default, a StatusLight3.
     */
    protected int portType = -1;

    public GigabitPort(DeviceBase chassis, int portNumber, int group){
        super(chassis, portNumber, group);
        name = new StringBuffer().append("GigabitEthernet").append(portNumber).append("/").append(group).toString();
    }

    public GigabitPort(DeviceBase chassis, int portNumber, int bank, int group){
        super(chassis, portNumber, bank, group);
        name = new StringBuffer().append("GigabitEthernet").append(portNumber).append("/").append(bank).append("/").append(group).toString();
    }
    
    public void setPortNumber(int portType){
        this.portType = portType;
    }
     
    public SelectablePanel getView(NodeView mode) {

		// A view is built once per mode, so changing portType after getView does not replace that
		// mode's existing view.
		SelectablePanel view = (SelectablePanel)super.painters.get(mode);
		if(view == null) {
            if(portType == 0){
                view = new LedIcon(this, mode);
			}else if (portType == 1){
				view = new StatusLed(this, mode);
            }else{
                view = new StatusLight3(this, mode);
            }
            super.painters.put(mode, view);
		}
		return view;
    }    

}
