/*
 * Opens a device's web management page in the browser. The constructor picks the first device
 * found in the session's current topics, falling back to the first switch of the "clusterdata"
 * session attribute. buildContent shows only a label when that device is a cluster manager, and
 * otherwise a device selector. applyChanges builds the target URL and opens it through
 * AppletNavigator. For a cluster manager, the URL uses the last token of the cluster summary;
 * otherwise it comes from the selected device. Failures are logged and shown as help text.
 */
package unnamed;

import java.net.URL;
import java.util.StringTokenizer;

public final class ClusterManagerLauncherPage extends PageBase {

	protected DeviceSingleSelector launcher;
	protected FormPanel statusPanel;
      protected DeviceBase device = null;
	/**
	 * The logger is static, so the two methods below swap it between logger 1 and logger 2 for
	 * every instance at once.
	 */
	private static CmsLogger statusLog = CmsLogger.getLogger(1);

	public void showWaitCursor() {
		statusLog = CmsLogger.getLogger(1);
	}

	public void showDefaultCursor() {
		statusLog = CmsLogger.getLogger(2);
	}

 	public ClusterManagerLauncherPage(HelpSession session) {
            super(session);            

	        NodeSearch nodes = new NodeSearch(session.getCurrentTopics());
	        device = nodes.findFirst();

	    	// Any exception here, such as a missing attribute or an empty switch list, is
	    	// swallowed and leaves device null.
	    	if(device == null) {
            	try {
            		Cluster curCluster = (Cluster)session.getSession().getAttribute("clusterdata");
            		device = (DeviceBase)curCluster.getSwitches().get(0);
    			} 
            	catch(Exception ex) {
            		//no cluster data available; device stays unset
    			}
	    	}
	}

	  public void buildContent() {
          // In the cluster-manager branch no selector is created, so launcher stays null;
          // applyChanges tests the same condition and then does not read it.
          if(this.device != null && this.device.isClusterManager()) {
              this.setTitle("Cluster Manager");
              this.setTitle2("lnchsmgr");
             
              this.setButtonFlags(49);
              this.addWidget(new LabelCellComponent("This will launch the Cluster Manager of this device."));             

          }
          else {            
            this.setTitle("Device Manager");      
            this.setTitle2("lnchsmgr");

            if(this.device != null) {
                // The selector starts with the found device preselected, or with nothing when no
                // device was found.
                launcher = new DeviceSingleSelector (super.context, new DeviceWrapper(this.device), this, true);                
            }
            else {
                launcher = new DeviceSingleSelector (super.context, null, this, true);
            }
            launcher.setFilterText(">Device>Device Manager...");
            attachChild(launcher);
          }
		  setFlagged(true);

		statusPanel = new FormPanel();
		addWidget(statusPanel);

		statusPanel.addChangeListener((LoadApplyListener)this);
	  }

	public void loadData(FormComponent cp) {
	}

	public boolean applyChanges(FormComponent formComponent) throws ValueFormatException {
	    	DeviceBase selectedDevice = null;
	    	String errorMessage = "";
	    	String idSid = null;
	    	// devMgr is true only when a device exists and is a cluster manager. It decides the
	    	// titles, the source of the launch target and the URL form.
	    	boolean devMgr = device != null && device.isClusterManager();

		String title = (devMgr) ? "Cluster Manager" : "Device Manager";
		String otherTitle = (devMgr) ? "Device Manager" : "Cluster Manager" ;

		if(device != null && devMgr) {
     		 try {
		  		String name = device.getClusterCli().getClusterSummary(""); //get the id,sid info
                String id = null;
					
				// With returnDelims set to true, the commas come back as tokens and the loop keeps
				// the last one. "a,b,c" gives "c", while "a,b," ends on "," and becomes "". An
				// empty summary leaves id null, so id.equals throws, the catch prints it, and
				// idSid stays null.
				StringTokenizer st = new StringTokenizer(name, ",", true);
      				while(st.hasMoreTokens()){ //take the id value from the string
      					id = st.nextToken();
      				}
      				
      				if(id.equals(","))
      					id = "";
      				
      				idSid = id;
      			} catch(Exception e) {
      				e.printStackTrace();
      			}
		}
		else {
			selectedDevice = this.launcher.getSelectedDevice();
		}
		statusLog.info(otherTitle + " - " + formComponent.toString());

		// When neither a cluster id nor a selected device is available, nothing is launched and
		// only the error is recorded.
		if(selectedDevice == null && idSid == null) {
			errorMessage = "Unable to launch " + title + " for this device.";
			statusLog.error(otherTitle + ": - " + errorMessage);
		}
		else {
        	try {
        		URL url;
                if(device != null && device.isClusterManager()) {
                    if(this.context.isLevelRestricted())
                        url = new URL("http://" + idSid + device.getPortSuffix() + "/homepage.htm");
                    else
				        url = new URL("http://" + idSid + device.getPortSuffix() + "/level/" + this.context.getLevel() + "/homepage.htm");
                }
        		else {
        			url = selectedDevice.getUrl();
				}
        		statusLog.info(otherTitle + ": Launching " + title + " via URL : " + url);
				AppletNavigator.showDocument(url,title);
        	} catch(Exception e) {
        		errorMessage = "Invocation of " + title + " failed - " + e.getMessage();
        		statusLog.error(otherTitle + ": - " + errorMessage);
        	}
		}
		// errorMessage still holds its initial literal unless an error path replaced it. When it
		// was replaced, the message is shown as help and the page reports failure.
		if(errorMessage != "") {
			showHelp(errorMessage);
			return false;
		}
		return true;
	}
}
