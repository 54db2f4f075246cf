package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 *  MenuBarInstaller is responsible for displaying the menu structure at the
 *  top of the client window.
 */
public class MenuBarInstaller extends AbstractMenuBuilder {
    /**
     * Menu entries are drawn through a help-aware renderer.
     */
    public MenuBarInstaller(final HelpSession context, MenuTree menu) {
        super(context, menu);
        this.customRenderer = new HelpMenuBuilder(context);

    }

    //this is used to populate the menuBar (the top of the window)
    protected JComponent createRootComponent() {
        return new JMenuBar();
    }

    protected ActionListener createActionListener(MenuEntry entry) {

        return new MenuEntryListener(context, entry);
    }

    /**
     * Swing components may only be touched on the event dispatch thread, so off that thread the
     * work is posted back there.
     */
    public void initialize() {
        // If we are running on a non-AWT thread, we reschedule the processing
        // to run on the AWT event dispatch thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            try{
                SwingUtilities.invokeLater(new PollTask(this));
            } catch(Exception float_on_to_the_next_catch_clause) {
                float_on_to_the_next_catch_clause.printStackTrace();
            }
            // Returns at once; the menu bar is installed later on the event thread.
            return;
        }
        JRootPane root = this.context.getContext().getRootPane();
        root.setJMenuBar((JMenuBar)this.rootComponent);
        // The toolbar goes in the north area of the content pane, alongside the menu bar.
        root.getContentPane().add(this.toolBar, BorderLayout.NORTH);
        this.dispose();
    }

    /**
     * Revalidates and repaints both components so entries that changed after display become
     * visible.
     */
    public void dispose(){
    	this. rootComponent.revalidate();
    	this.rootComponent.repaint();
    	
    	this.toolBar.revalidate();
    	this.toolBar.repaint();
    	
    	
    }
}
