/*
 * Wizard page that shows, in a read-only message box, the configuration command lines built from
 * the wizard's current choices, one line per entry. On activation it triggers a load of the wizard
 * data, then joins the strings returned by clusterSet.buildConfig() into the box. The page
 * registers itself as notifier on the box and on a checkbox, so an added node rebuilds the text,
 * while a removed node shows the footer and checks the finish bar.
 */
package unnamed;

import java.util.Iterator;

class CliSequencePage extends PageBase implements NodeListener {
    
    private final ConfigurationPanel wizardData;
    MessageBox sequenceDialog;
    
    CliSequencePage(ConfigurationPanel wizardData,
                    HelpSession session) {
        super(session);
        this.wizardData = wizardData;
    }
    
    public void buildContent() {
        setTitle("Configuration CLI Sequence");
        setPageNames(new Object[]{"Guide"});
        setTitle2("endwiz");
        
        sequenceDialog = new MessageBox("Configuration CLI Sequence", "", false);
        sequenceDialog.setEditable(false);
        sequenceDialog.setNotifier(this);
        addWidget(sequenceDialog);
        
        CheckBoxField advanced = new CheckBoxField();
        advanced.setAccessLevel(0);
        advanced.setNotifier(this);
        addWidget(advanced);
    }
    
    /**
     * The sequence is worked out from the wizard's choices when its step is entered
     */
    protected void onActivate() {
        ConfigurationPanel.triggerLoad(wizardData);
        Iterator iterator = wizardData.clusterSet.buildConfig().iterator();
        StringBuffer buf = new StringBuffer();
        while (iterator.hasNext()) {
            // Every entry from buildConfig is cast to String; an entry of another type would throw
            // ClassCastException here.
            String string = (String)iterator.next();
            buf.append(string);
            buf.append("\n");
        }
        sequenceDialog.setText(buf.toString());
    }
    
    protected void onDispose() {
        sequenceDialog.showHelp("wizcli");
    }
    
    
    public void onNodeAdded(FormComponent child) {
        onActivate();
    }
    
    public void onNodeRemoved(FormComponent child) {
        wizardData.footerPanel.setVisibleAsync(true);
        // the sequence seen, Finish has it to apply through the hidden finish widget
        wizardData.finishButtonBar.setChecked(true);
    }
    
}
