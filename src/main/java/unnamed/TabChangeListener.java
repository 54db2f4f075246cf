/*
 * Tab listener that sets the active dialog's busy flag from the newly selected tab of a section
 * panel. It returns at once while the wizard's onOk reports true or when there are no tabs.
 * Starting at the panel's first component, it follows getParent links until one wraps the selected
 * tab's component. When a match and an active dialog exist, busy slot zero follows that
 * component's dirty flag.
 */
package unnamed;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
    
    private final SectionPanel owner;
    
    TabChangeListener(SectionPanel owner) {
        this.owner = owner;
    }
    
    /**
     * Marks the dialog busy while the panel of the selected tab has not been loaded yet.
     */
    public void stateChanged(ChangeEvent changeEvent) {
        if (owner.wizard.onOk())
            return;
        if (owner.tabs.getTabCount() == 0)
            return;
        Component currentPanel = owner.tabs.getSelectedComponent();
        FormComponent rootPanel = owner.getFirstComponent();
        FormComponent foundPanel = null;
        while (rootPanel != null) {
            if (currentPanel == rootPanel.getComponent()) {
                foundPanel = rootPanel;
                break;
            }
            rootPanel = rootPanel.getParent();
        }
        // When no component in the chain matches the selected tab, the busy slot is left as it
        // was.
        if (foundPanel != null) {
            WizardDialog activeDialog = owner.wizard.getActiveDialog();
            if (activeDialog == null)
                return;
            if (foundPanel.dirty) {
                activeDialog.setBusySlot(true, WizardDialog.busySlotZero);
            } else {
                activeDialog.setBusySlot(false, WizardDialog.busySlotZero);
            }
        }
    }
    
}
