package unnamed;

import java.util.Iterator;

public class SystemReloadCommand extends PageBase {
    private MultiDeviceSelector reloadDevices;
    
    public SystemReloadCommand(HelpSession _context) {
        super(_context);
    } //contstructor

    /**
     * The selector lists stack members too, so they can be chosen for reload.
     */
    protected void buildContent() {
        setTitle("System Reload");
        setTitle2("reloaddg");
        setButtonFlags(49);
        setOkText("Reload");
        //Create the list of selectable devices.
        reloadDevices = new MultiDeviceSelector(super.context);
        //Attach the device selection input field to this panel.
        attachChild(reloadDevices);
        //Tell the MultiDeviceSelector to show stack members.
        reloadDevices.setShowStackMembers(true);
        FormComponent form = new FormPanel();
        //Attach an empty form element.
        attachNode(form);
        //Register this panel with the form.
        form.setLayout((LoadApplyListener)this);
    } //method buildContent
    
    public void loadData(FormComponent content) throws ValueFormatException {
    } //method loadData
    
    /**
     * Each selected device has any pending reload cancelled first so that only the new one-minute
     * reload stays scheduled.
     */
    public boolean applyChanges(FormComponent parent) throws ValueFormatException {
        //Loop through each device selected in the multiselector,
        //cancel any pending reload and then schedule a reload for
        //one minute from now.
        Iterator iterator = reloadDevices.getSelectedDevices().iterator();
        while(iterator.hasNext()) {
            DeviceWrapper wrapper = (DeviceWrapper)iterator.next();
            DeviceBase target = wrapper.device;
            CliDevice cli = target.getCliDevice();
            String switchName = target.getDeviceName();
            // Cancelling before scheduling avoids an earlier pending reload firing instead of the
            // new one.
            cli.cancelReload(switchName);
            cli.reloadInMinutes(switchName, 1);
        } //while
        showMessage("The selected devices will reload in 1 minute.");
        return(true);
    } //method onConfirm
} //class SystemReloadCommand
