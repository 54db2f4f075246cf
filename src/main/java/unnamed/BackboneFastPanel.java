/*
 * Shows and toggles the BackboneFast setting of the device selected in the spanning tree window,
 * working entirely from CLI reply text. buildContent creates an Enable checkbox and a status box.
 * loadData fills them by querying the device. applyChanges sends a new setting only when the
 * checkbox was edited, checks the reply for error words, then queries again. Replies are judged by
 * substring search, so their wording decides the checkbox state, the read-only handling and the
 * status layout.
 */
package unnamed;

import java.util.StringTokenizer;

class BackboneFastPanel extends PageBase {
    private CheckBoxField enableBox;
    private MessageBox statusText;

    private final SpanningTreeWindow switchManager;
    /**
     * Set to 400 and read only as the width of the status box.
     */
    private int timeoutSeconds;

    public BackboneFastPanel(SpanningTreeWindow switchManager, HelpSession context) {
        super(context);
        this.switchManager = switchManager;
        this.timeoutSeconds = 400;
    }

    public void buildContent() {
        setTitle("Backbone Fast");

        FormPanel panel = new FormPanel();
        attachNode(panel);
        panel.setSharedLayout(true);

        enableBox = new CheckBoxField("Enable");
        panel.attachNode(enableBox);
        enableBox.setLayout(this);
        enableBox.setPainter(this);

        // The variable is reused for a second, titled panel; the first panel stays attached with
        // the checkbox in it.
        panel = new FormPanel();
        attachNode(panel);
        panel.setSharedLayout(true);

        panel.setTitledBorder("BackboneFast Status");

        statusText = new MessageBox();
        statusText.applyFont();
        panel.attachNode(statusText);
        statusText.setSize(this.timeoutSeconds, 180);
    
    }

    public void loadData(FormComponent widget) {
        refreshStatus();
        
    }

    public boolean applyChanges(FormComponent widget) {
        // An unedited checkbox means there is nothing to send, which counts as success.
        if(!enableBox.isDirty()) {
            return true;
        }

        boolean currentValue = enableBox.getPendingValue();
        // fetchBackboneFast sends the setting and updates the checkbox from the reply before the
        // reply is checked for errors. A true result means the error was shown and the change is
        // refused.
        if(reportErrorIfAny(fetchBackboneFast(currentValue))) {
            return false;
        } else {
            refreshStatus();
            return true;
        }
    }
    
    
    public void editingStarted(FormComponent widget) {
        if(widget.equals(enableBox)) {
            // The status box is visible only while the checkbox's pending value is on, even before
            // anything is applied.
            if(!enableBox.getPendingValue()) {
                statusText.setVisible(false);
            } else {
                statusText.setVisible(true);
            }
        }
    }
    
    
    protected String fetchBackboneFast(boolean opType) {
        final DeviceBase swInfo = SpanningTreeWindow.getNavPanel(switchManager).getSelectedDevice();
    
		// The reply to the set request is both the returned result and the source of the
		// checkbox's new state and caption.
		String cliString = swInfo.getCliSource().getBackboneFastStatus(swInfo.getIdentifier(), opType);
		boolean enabled = isStateEnabled(cliString);
        enableBox.setCheckedWithText(enabled, cliString);

        return cliString;
        
    }
    
    protected void refreshStatus() {
        final DeviceBase swInfo = SpanningTreeWindow.getNavPanel(switchManager).getSelectedDevice();

		String cliString = swInfo.getCliSource().getUpgradeStatus(swInfo.getIdentifier());
		// A reply containing "Invalid input" marks the window read-only and returns before any
		// status text is laid out.
		if(cliString.indexOf("Invalid input") != -1) {
			enableBox.setCheckedWithText(false, "Not Supported in Read-Only mode.");
			statusText.setError(false, "Not Supported in Read-Only mode.");
			SpanningTreeWindow.setReadOnlyWarning(switchManager, true);
			return;
		} else if ( cliString.indexOf("disabled") > -1 ){
			enableBox.setChecked2(false);
			statusText.setText(" ");
		} else 
			enableBox.setChecked2(true);

        // Only a reply without "disabled" arrives here checked. That reply must have at least
        // three lines, which are copied unchanged as a header.
        if(enableBox.isChecked()) {
            // Align each "name : value" line into a fixed-width column.
            StringTokenizer st1 = new StringTokenizer(cliString, "\n");
            StringBuffer sb = new StringBuffer();
            if(st1.hasMoreTokens()) {
                sb.append(st1.nextToken()).append("\n");
                sb.append(st1.nextToken()).append("\n").append(st1.nextToken());
            }
            sb.append("\n");
            
            while(st1.hasMoreTokens()) {
                // Each later line is split on ':' into name/value pairs. For "Port count : 4", the
                // trimmed name is padded with spaces to 60 characters, followed by " : " and the
                // untrimmed " 4". A name of 60 or more characters gets no padding, and each name
                // needs a value token after it.
                StringTokenizer st2 = new StringTokenizer(st1.nextToken(), ":");
                while(st2.hasMoreTokens()) {
                    String temp = st2.nextToken().trim();
                    sb.append(temp);
                    for(int i=temp.length(); i < 60; i++) {
                        sb.append(" ");
                    }
                    sb.append(" : ").append(st2.nextToken()).append("\n");
                }
            }
            statusText.setText(sb.toString());        
        }
        
    }
        
    
    protected boolean isStateEnabled(String cliString) {
        // "enabled" must appear and "disabled" must not, so a reply naming both states reads as
        // off.
        return cliString.indexOf("enabled") > -1 && cliString.indexOf("disabled") == -1;
    }

    protected boolean reportErrorIfAny(String cliString) {
        // The match is case-sensitive; "nvalid" catches both "Invalid" and "invalid".
        if((cliString.indexOf("Error") > -1) || (cliString.indexOf("fail") > -1) || (cliString.indexOf("nvalid") > -1)) {
            showError(cliString);
            return true;
        }
        return false;
    }
}
