/*
 * Swing action that holds an ActionBase plus selection flags, an icon array, a toolbar button, a
 * panel and a menu path. Before a popup is built, PopupMenuHelper writes the current selection
 * into the topology's items and asks updateState whether to show the action. When run, the action
 * maximizes the workspace display panel, then hands the workspace frame to the topology and
 * initializes it. refreshIcon copies getIcon onto the stored button.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * Action shown in a popup menu or on a button; running it closes the link display panel and
 * initializes its topology command against the workspace frame.
 */
public class MenuAction extends AbstractAction implements IconAction {  
    /**
     * PopupMenuHelper.show writes the current selection into this object's items field just before
     * it calls updateState.
     */
    public ActionBase topology;
    private Component component;
    private NamedItem panel;
    private boolean multiSelectable;
    private boolean singleSelectable;
    private Icon icons[];
    private ToolbarButton button;
    private String[] menuPath;

    public MenuAction(ActionBase topology, String name) {
        super(name);
        this.topology = topology;
    }

    public MenuAction(ActionBase topology, String name, Icon icon) {
        super(name, icon);
        this.topology = topology;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    protected Component getComponent() {
        return this.component;
    }

    public void setMultiSelectable(boolean multiSelectable) {
        this.multiSelectable = multiSelectable;
    }

    public boolean isMultiSelectable() {
        return this.multiSelectable;
    }

    public void setSingleSelectable(boolean singleSelectable) {
        this.singleSelectable = singleSelectable;
    }

    public boolean isSingleSelectable() {
        return this.singleSelectable;
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isEnabledForSelection() {
        return true;
    }

    /**
     * Returns whether the action should appear, and sets the enabled state only when it does. For
     * example, with 3 items selected and multiSelectable false, it returns false and leaves the
     * enabled flag as it was. With one item selected, availability depends only on isAvailable,
     * and enabled depends only on isEnabledForSelection.
     */
    protected boolean updateState() {
        Selectable[] selected = topology.getItems();
        boolean multiSelection = selected.length > 1;
        boolean available = (!multiSelection || isMultiSelectable()) && isAvailable();
        if (available)
            setEnabled((!multiSelection || isMultiSelectable()) && isEnabledForSelection());
        return available;
    }

    protected void setButton(ToolbarButton button) {
        this.button = button;
    }

    protected ToolbarButton getButton() {
        return this.button;
    }

    public void setPanel(NamedItem panel) {
        this.panel = panel;
    }

    public NamedItem getPanel() {
        return this.panel;
    }

    public void setMenuPath(String[] menuPath) {
        this.menuPath = menuPath;
    }

    public String[] getMenuPath() {
        return this.menuPath;
    }

    /**
     * Does nothing when Workspace.getFrame() returns null. A veto from maximize is printed but
     * does not stop the rest. The frame is assigned to the topology before initialize is called.
     */
    public void actionPerformed(ActionEvent event) {
        Frame parentFrame = null;
        Frame frame = Workspace.getFrame();
        if ((frame != null) && frame instanceof Frame)
            parentFrame = frame;

        if (parentFrame != null) {
            try {
                Workspace.ensureDisplayPanel().maximize();
            } catch (PropertyVetoException ignored) {
                ignored.printStackTrace();
            }

            topology.frame = parentFrame;
            topology.initialize();
        }
    }    

    public void setIcons(Icon[] icons) {
        this.icons = icons;
    }

    public Icon[] getIcons() {
        return this.icons;
    }

    /**
     * True only for a non-null array whose elements are all non-null, so an empty array gives
     * true. The loop stops at the first null element.
     */
    public boolean hasIcons() {
        Icon icons[] = getIcons();
        boolean hasIcons = icons != null;
        int i = 0;
        while (hasIcons && i < icons.length) {
            hasIcons &= icons[i] != null;
            i++;
        }
        return hasIcons;
    }

    /**
     * With this implementation, refreshIcon sets the button's icon to null.
     */
    public Icon getIcon() {
        return null;
    }

    /**
     * Does nothing until a button has been stored with setButton.
     */
    public void refreshIcon() {
        AbstractButton button = getButton();
        if (button != null) button.setIcon(getIcon());
    }
}
