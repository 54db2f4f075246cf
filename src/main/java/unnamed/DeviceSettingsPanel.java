/*
 * Form page for the device-wide 802.1X timers and the reauthentication switch, built by
 * buildContent and filled by setValues from the parent Dot1xPanel. editingStarted keeps Set
 * Defaults enabled only while some field differs from the default set (60, 30, 2, 3600, Disable),
 * and it enables or locks the reauthentication period from the combo box. applyChanges gets the
 * Dot1xSettings service of the device selected in the parent's tree. It then either restores the
 * device defaults in one call or sends each changed field in turn, stopping at the first failure.
 */
package unnamed;

class DeviceSettingsPanel extends PageBase {


    private LabeledButton setDefaultsButton;
    private LongField quietPeriod;
    private LongField transmitPeriod;
    private LongField maxRequests;
    private ComboBoxWidget reauthBox;
    private LongField reauthPeriod;
    private FormPanel formPanel;
    /**
     * Parent page, used only to reach its device selector through Dot1xPanel.getPortTree.
     */
    private final Dot1xPanel owner;

    public DeviceSettingsPanel(Dot1xPanel owner, HelpSession context) {
        super(context);
        this.owner = owner;
        setDefaultsButton = null;
        quietPeriod = null;
        transmitPeriod = null;
        maxRequests = null;
        reauthBox = null;
        reauthPeriod = null;
        formPanel = null;

    }

    /**
     * Must run before setValues, resetDefaults, editingStarted or applyChanges, because those
     * dereference widgets that stay null until here.
     */
    public void buildContent() {

        this.setPanelTitle("Device Settings");
        // construct the form
        setDefaultsButton = new LabeledButton("Set Defaults");
        quietPeriod = new LongField("Quiet Period (Secs): [0 - 65535]", 60, 0, 65535);
        transmitPeriod = new LongField("Transmission Period (Secs): [1 - 65535]", 30, 1, 65535);
        maxRequests = new LongField("Max Requests: [1 - 10]", 2, 1, 10);

        reauthBox = new ComboBoxWidget("Enable Reauthentication:", new String[] {"Enable", "Disable"});

        // The upper bound is 2^32 − 1, which is beyond int range, so it is parsed as a long.
        reauthPeriod = new LongField("Reauthentication Period (Secs): [1 - 4294967295]", 3600, 1, Long.parseLong("4294967295"));

        formPanel = new FormPanel(2);

        formPanel.attachNode(quietPeriod);
        formPanel.attachNode(transmitPeriod);
        formPanel.attachNode(maxRequests);
        formPanel.attachNode(reauthBox);
        formPanel.attachNode(reauthPeriod);

        addWidget(formPanel);
        addWidget(setDefaultsButton);

        setDefaultsButton.setAccessLevel(3);

        reauthBox.setPainter(this);
        setDefaultsButton.setPainter(this);

        quietPeriod.setPainter(this);
        transmitPeriod.setPainter(this);
        maxRequests.setPainter(this);
        reauthPeriod.setPainter(this);


    }

    public void setValues(long quiet, long tx, long req, long reauth, String reauthBool) {
        quietPeriod.setValue(quiet);
        transmitPeriod.setValue(tx);
        maxRequests.setValue(req);
        reauthPeriod.setValue(reauth);
        reauthBox.setInitialValue(reauthBool);
        editingStarted(quietPeriod); // Set Defaults follows the values read, as it follows an edit
    }

    /**
     * Only puts the default text into the fields; nothing reaches the device until applyChanges.
     * applyChanges recognises this exact set of values and issues the default-config call instead
     * of per-field writes.
     */
    void resetDefaults() {
        quietPeriod.setText("60");
        transmitPeriod.setText("30");
        maxRequests.setText("2");
        reauthPeriod.setText("3600");
        reauthBox.setSelectedValue("Disable");
    }

    public void editingStarted(FormComponent editor) {
        if(editor.equals(setDefaultsButton)) {
            resetDefaults();
        } else if(editor.equals(reauthBox)) {
            reauthPeriod.setEditable(((String)reauthBox.getCurrentValue()).equals("Enable"));
        }
        // Set Defaults is disabled only when every field already holds its default. Any difference
        // enables it, and so does a field whose value cannot be read as a number (the exception
        // path).
        boolean flag = false;
        try {
            if(((String)reauthBox.getCurrentValue()).equals("Disable") && quietPeriod.getTempValue().longValue() == 60L && transmitPeriod.getTempValue().longValue() == 30L && maxRequests.getTempValue().longValue() == 2L && reauthPeriod.getTempValue().longValue() == 3600L)
            {
                flag = false;
            } else
            {
                flag = true;
            }
        }
        catch(Exception exception) {
            flag = true;
        }
        setDefaultsButton.setEnabledFlag(flag);
    }

    public void loadData(FormComponent editor) throws ValueFormatException {
        return;
    }

    public boolean applyChanges(FormComponent fc) throws Exception {
        // The service class is loaded once and cached in dot1xSettingsClass. The device is read
        // from the parent's tree at apply time, so it is the one selected now.
        Dot1xSettings dot1xSettings = (Dot1xSettings)Dot1xPanel.getPortTree(owner).getSelectedDevice().getService(dot1xSettingsClass == null ? (dot1xSettingsClass = loadClass("unnamed.Dot1xSettings")) : dot1xSettingsClass, this);
        boolean flag = true;
        String s = "";


        // check if this is done due to Default Button
        if(new Long("60").equals(quietPeriod.getTempValue()) && new Long("30").equals(transmitPeriod.getTempValue()) && new Long("2").equals(maxRequests.getTempValue()) && new Long("3600").equals(reauthPeriod.getTempValue()) && reauthBox.getSelectedValue().equals("Disable"))
        {

            // Matching defaults are applied with a single getDefaultConfig call. Its result string
            // is set on all five fields whether it succeeded or not.
            s = dot1xSettings.getDefaultConfig();
            if(isSuccess(s))
            {
                flag = true;
            }
            else
            {
              flag = false;
            }
            quietPeriod.setError(flag, s);
            transmitPeriod.setError(flag, s);
            maxRequests.setError(flag, s);
            reauthPeriod.setError(flag, s);
            reauthBox.setError(flag, s);

        }
        else
        {
            // check quiet period
              if(quietPeriod.isDirty()) {
                // Quiet period is checked first, so flag is still true here. Each later check also
                // requires flag, so after the first failure the remaining dirty fields are neither
                // sent nor given a setError call.
                s = dot1xSettings.getQuietPeriod(quietPeriod.getTempValue().longValue());
                if(isSuccess(s))
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
               quietPeriod.setError(flag, s);
            }



              // check Tx period
              if(transmitPeriod.isDirty() && flag) {
                s = dot1xSettings.getTxPeriod(transmitPeriod.getTempValue());
                if(isSuccess(s))
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
                transmitPeriod.setError(flag, s);

            }

            // check Max requests
            if(maxRequests.isDirty() && flag) {
                s = dot1xSettings.getMaxRequests(maxRequests.getTempValue().longValue());
                if(isSuccess(s))
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }

                maxRequests.setError(flag, s);
            }
            // check Reauth Period
            if(reauthPeriod.isDirty() && flag) {
                s = dot1xSettings.getReauthPeriod(reauthPeriod.getTempValue());
                if(isSuccess(s))
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }

                reauthPeriod.setError(flag, s);
            }

            // check Reauth on/off
            if(reauthBox.isDirty() && flag) {
                s = dot1xSettings.getReauthentication(reauthBox.getSelectedValue().equals("Enable"));
                if(isSuccess(s))
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
                reauthBox.setError(flag, s);

            }




        }

        // False when the default-config call or any sent field failed; true otherwise, including
        // when no field was dirty.
        return flag;
    }

    static Class dot1xSettingsClass;

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError, an unchecked
     * error, so callers need no catch clause.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
