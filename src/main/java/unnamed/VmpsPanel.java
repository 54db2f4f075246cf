/*
 * Shows VMPS settings of the model's current device in a form and pushes retry and reconfirmation
 * changes to devices. buildContent must run before loadData: it creates the local widgets and
 * stores the two VMPS address fields on the shared model. loadData fills each widget from a CLI
 * query and shows a read-only warning when the reply contains "Invalid input". applyChanges sends
 * each dirty numeric field to every eligible device in the model's list, not only the one shown.
 */
package unnamed;

class VmpsPanel extends PageBase {

    /**
     * Shared page holding the device list, the current index and the two VMPS address fields.
     */
    private final VmpsConfigPage model ;

    private LongField retries;
    private LongField reconfirmInterval;
    private MessageBox statusBox;
    private LabeledButton refreshButton;
    private StringField vqpVersion;

    public VmpsPanel(VmpsConfigPage model, HelpSession session) {
        super(session);
        this.model = model;
    }

  public void buildContent() {

    // start widget definitions ===========================================

    setTitle("VMPS Info");

   FormPanel p1 = new FormPanel(2);
   FormPanel p2 = new FormPanel();
           p2.setTitledBorder("Reconfiguration Status");
           p2.setSharedLayout(true);

    addPanel(p1);
    addPanel(p2);




    vqpVersion = new StringField("VLAN Query Protocol Version:",4);
    vqpVersion.setEnabled(false);
    vqpVersion.setEditable2(false);

    // Both address fields are stored on the model, so loadData reaches them through the model
    // rather than through fields of this class.
    VmpsConfigPage.setAcIpButton(model, new IpAddressField("Current VMPS:"));
    VmpsConfigPage.getAcIpButton(model).setEnabled(false);
    VmpsConfigPage.getAcIpButton(model).setEditable2(false);

    VmpsConfigPage.setCcIpButton(model, new IpAddressField("Primary VMPS:"));
    VmpsConfigPage.getCcIpButton(model).setEnabled(false);
    VmpsConfigPage.getCcIpButton(model).setEditable2(false);

    // The minimum and maximum arguments enforce the ranges named in the labels, 1 to 10 and 1 to
    // 120.
    retries = new LongField("Number of Retries:[1-10]",1L,10L);
    reconfirmInterval  = new LongField("Reconfirmation Interval:[1-120]",1L,120L);


    p1.attachNode(vqpVersion);
    p1.attachNode(VmpsConfigPage.getAcIpButton(model));
    p1.attachNode(VmpsConfigPage.getCcIpButton(model));
    p1.attachNode(retries);
    p1.attachNode(reconfirmInterval);

    statusBox = new MessageBox();
    statusBox.setSize(400,40);
    statusBox.setEnabled(false);
    statusBox.setEditable2(false);

  refreshButton = new LabeledButton("Refresh");

          p2.attachNode(statusBox);

    refreshButton.addListener(this);
    setListener((LoadApplyListener) this);

  }

  // end buildContent ===========================================

  //============================================================
  //
  // WIDGET EVENT HANDLERS
  //
  //============================================================

 public void loadData(FormComponent component)
    throws ValueFormatException
  {
      // load configuration data from the selected switch

      DeviceBase device = VmpsConfigPage.getVlanEntries(model)[VmpsConfigPage.getCurrentIndex(model)];
      // The device shown is the model's entry at its current index; each of the six CLI replies
      // below is checked separately for "Invalid input".
      CliDevice cli = device.getCliDevice();
      String address = device.getAddress();
      String action = cli.getVmpsReconfirmStatus(address);
      // Only a failed reconfirm-status query also marks the model dirty; the other failures just
      // set a warning on their own field.
      if(action.indexOf("Invalid input") != -1) {
                  statusBox.setWarning(false,"Not Supported in Read-Only mode.");
                  VmpsConfigPage.setDirty(model, true);
                 }
      else
        statusBox.setMessage(action);

      action = cli.getVmpsPrimary(address);
      if(action.indexOf("Invalid input") != -1) {
                  VmpsConfigPage.getCcIpButton(model).setWarning(false,"Not Supported in Read-Only mode.");
                 }
      else
      VmpsConfigPage.getCcIpButton(model).setValue(action);

      action = cli.getVmpsCurrent(address);
      if(action.indexOf("Invalid input") != -1) {
                  VmpsConfigPage.getAcIpButton(model).setWarning(false,"Not Supported in Read-Only mode.");
                 }
      else
      VmpsConfigPage.getAcIpButton(model).setValue(action);

      action = cli.getVmpsVersion(address);
      if(action.indexOf("Invalid input") != -1){
                 vqpVersion.setWarning(false,"Not Supported in Read-Only mode.");
                 }
      else
      vqpVersion.setValue(action);
      action = cli.getVmpsRetryCount(address);

      if(action.indexOf("Invalid input")!= -1){
                  retries.setWarning(false,"Not Supported in Read-Only mode.");
                 }
       else
      retries.setValue(new Long(action));

      action = cli.getVmpsReconfirmInterval(address);
      if(action.indexOf("Invalid input")!= -1) {
                   reconfirmInterval.setWarning(false,"Not Supported in Read-Only mode.");
                  }
       else
      reconfirmInterval.setValue(new Long(action));

  }

  /**
   * Writes to every device whose ">VLAN>VMPS..." menu is enabled and whose status is not "Down".
   * Once a device fails, the matching check flag stays false, yet later devices are still written.
   * With three devices where only the second rejects the retry count, the third still gets it,
   * retries shows a warning, and the method returns false.
   */
  public boolean applyChanges(FormComponent component)
    throws ValueFormatException
  {
      String result = null;
      String result2 = null;
      String result3 = null;
      boolean vmpsRetryCheck = true;
      boolean vmpsReconfirmCheck= true;
    for(int i=0;i < VmpsConfigPage.getVlanEntries(model).length;i++) {

      if(VmpsConfigPage.getVlanEntries(model)[i].isMenuEnabled(">VLAN>VMPS...") &&  !VmpsConfigPage.getVlanEntries(model)[i].getStatus().equals("Down")) {

                  CliDevice device = VmpsConfigPage.getVlanEntries(model)[i].getCliDevice();
                  String address = VmpsConfigPage.getVlanEntries(model)[i].getAddress();

                String errResult =null;
                           if (retries.isDirty()) {

                                  // The pending value is turned into a string by appending an
                                  // empty string before it is sent.
                                  errResult = device.setVmpsRetry(address,retries.getTempValue()+"");
                                  if(! checkResult(errResult)) {

                                      VmpsConfigPage.getMode2().error(errResult);
				      vmpsRetryCheck = false;
                                     }
                              }
                        if (reconfirmInterval.isDirty()) {

                                 errResult = device.setVmpsReconfirm(address,reconfirmInterval.getTempValue()+"");
                                 if(! checkResult(errResult)) {
                                      VmpsConfigPage.getMode2().error(errResult);
				      vmpsReconfirmCheck = false;
                                     }
                             }


	}
              }
          // Warnings are set only after all devices are done, and each reflects whether any device
          // failed for that field.
          retries.setWarning(vmpsRetryCheck,null);
          reconfirmInterval.setWarning(vmpsReconfirmCheck,null);
          return vmpsRetryCheck && vmpsReconfirmCheck ;
       }

    public void editingStarted(FormComponent component) {
        statusBox.runAsync();

    }

}
