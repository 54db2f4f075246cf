/*
 * Builds and runs the front panel window: it first shows a "Loading Network Data..." placeholder,
 * then hands a FrontPanelViewLoader to the session's thread pool to load the data in the
 * background. initView then builds the split layout. The device tree sits on the left and the
 * front panel stack sits on the right. FrontPanelMediator connects the two: it is registered as
 * the tree's listener and is given the panel. The class also serves as the print source (start,
 * stop, getBounds, setClosable) and as a single-window store for the page framework. Most methods
 * read frontPanelComponent or frontPanelCanvas, so they expect initView to have run first.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

/**
 * Front panel view window.
 */
public class FrontPanelView implements ClusterStore, Lifecycle, ContentHost, TopicSource, Refreshable2 {

    public HelpSession context;       // parent session context
    ClusterFramework session;
    
    protected ThreadPool frontPanelModel; // runs the background loading task
    DeviceBase[] devices; // device list
    DeviceTree frontPanelCanvas;
    JScrollPane canvasScroll;
    FrontPanelStackPanel frontPanelComponent;
    JScrollPane componentScroll;
    JSplitPane splitPane;
    PrintPreviewWindow window;
    Color savedBackground;
    private JRootPane rootPane;
    Cluster printer = null;
    FrontPanelMediator frontPanelController;
    protected static CmsLogger log = CmsLogger.getLogger(2);
    
    public FrontPanelView(HelpSession context) {
        this.context = context;
        // The session supplies the thread pool assigned to frontPanelModel, so the context must
        // already carry a session when this object is built.
        session = this.context.getSession();
        
        frontPanelModel = session.getConfig();
        this.context.setModal(false);
        
        // buildWindow reads window-related state and starts the loader, so it runs last, after
        // context, session and frontPanelModel are set.
        buildWindow();
    }
    
    public void refresh() {
        context.getPage().navigate("frntpnl");
    }
    
    /**
     * Creates the view window with a loading message and starts loading the network data
     * in the background.
     */
    private void buildWindow() {
        log.emit("FrontPanelView::construct()");
      
        // The window gets this object both as its Lifecycle and as its parent Refreshable2, so
        // window actions come back to start, stop and refresh here.
        window = new PrintPreviewWindow(this, context, "Front Panel View");
        window.setPreferredSize(new Dimension(900, 450));
        window.setPanel((Lifecycle)this);
        window.setParentWindow((Refreshable2)this);
        window.addState(new ClusterStartHandler(this));
        
        // The label is also passed to the loader below, so the background task can update or
        // replace the placeholder.
        JLabel label = new JLabel("Loading Network Data...", SwingConstants.CENTER);
        window.getContentPane().add(label, BorderLayout.CENTER);        
        window.setDisplayed(true);
                
        // The controller is created before the loader is submitted, so it already exists when the
        // device tree and panel are wired to it in initView.
        frontPanelController = new FrontPanelMediator(context);
        
        frontPanelModel.execute(new FrontPanelViewLoader(this, label));
        
        // The context holds this view as user data until store clears it.
        context.setUserData(this);
    }
       
    /**
     * Shows the one shared window; the page name is not checked.
     */
    public void unregister(String pageName) {
        window.show();
    }
    
    /**
     * Returns the same window for every page name, in line with isRegistered answering true for
     * any name.
     */
    public ManagedWindow lookup(String pageName) {
        return window;
    }
    
    public boolean isRegistered(String pageName) {
        return true;
    }
    
    /**
     * Closes the view with a message: any non-blank message is shown, the window is closed anyway and
     * the controller saves the settings.
     */
    public void store(String ipAddress, String errorMessage) {
        if (errorMessage != null && !errorMessage.trim().equals("")) {
            MessageDialog.showInfo(window, window.getTitle(), errorMessage);
        }
        // A PropertyVetoException from maximize is ignored, so the steps below still run.
        try {
            window.maximize();
        } catch (PropertyVetoException e) {}
        
        // Clearing the user data undoes the link set in buildWindow before the controller's
        // register call.
        context.setUserData((Object) null);
        frontPanelController.register();
    }  
        
    public List getTopics() {
        // Before initView has built the stack panel there are no topics, and callers get null
        // rather than an empty list.
        if (frontPanelComponent == null) {
            return null;
        }else {
            return frontPanelComponent.getTopics();
        }
    }
    
    /**
     * Initialize view components
     */
    protected void initView() {
        log.emit("FrontPanelView::initFrontPanelView()");
        // The cast requires the context to be a TopologyBootContext; any other HelpSession type
        // throws ClassCastException here.
        devices = ((TopologyBootContext)context).getClusters();
        
        frontPanelCanvas =  new DeviceTree();
        // Registering the tree with the shared ToolTipManager is needed for its tooltips to show.
        ToolTipManager.sharedInstance().registerComponent(frontPanelCanvas);
        canvasScroll = new JScrollPane(frontPanelCanvas);
        canvasScroll.getVerticalScrollBar().setUnitIncrement(10);
        canvasScroll.getHorizontalScrollBar().setUnitIncrement(10);
        // The 150-pixel preferred width matches the divider location set below, so the tree starts
        // at its full preferred width.
        canvasScroll.setPreferredSize(new Dimension(150, 100));

        frontPanelComponent = new FrontPanelStackPanel();   
        componentScroll = new JScrollPane(frontPanelComponent);          
        componentScroll.getVerticalScrollBar().setUnitIncrement(10);
        componentScroll.getHorizontalScrollBar().setUnitIncrement(10);
        
        // The panel's scroll pane sits inside its own JRootPane, which gives the right-hand side
        // its own content and glass layers.
        rootPane = new JRootPane();
        rootPane.getContentPane().add(componentScroll);
        
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, canvasScroll, rootPane);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(150);
        
        window.getContentPane().add(splitPane, BorderLayout.CENTER);        

        
        // The glass pane and scroll pane must be set on the stack panel before the controller is
        // given the panel, so the controller finds them in place.
        frontPanelComponent.setGlassPane2(new RectanglePanel());
        frontPanelComponent.setScrollPane(componentScroll);
        frontPanelController.setDeviceSelection(frontPanelCanvas);
        frontPanelController.setPanel(frontPanelComponent);
        // The controller is added as a listener last, after it holds both the tree and the panel,
        // so tree events reach a fully wired mediator.
        frontPanelCanvas.addDeviceTreeListener(frontPanelController);
    }
    
    public void setStatus(String statusField, String statusValue) {
        // Passes the pair straight to the device tree; calling this before initView throws
        // NullPointerException because frontPanelCanvas is still null.
        frontPanelCanvas.setDeviceAlias(statusField, statusValue);
    }
    
    public NodeView getViewModel() 
    {
         return frontPanelComponent;
    }
    
    public void start() {
            
            // The desktop acts as the printer; when it is absent the call is only logged and
            // nothing prints.
            Printer printComponent = context.getDesktop();
            
            if (printComponent == null) {
                log.emit("FrontPanelView.print(): no printer");
                return;
            }
            
            printComponent.setPrintable(this);
            printComponent.print();
    }
            
    public void stop() {
            Printer printer = context.getDesktop();
            if (printer == null) {
                    log.emit("FrontPanelView.printPreview(): no printer");
                    return;
            }
            // Registers this view as the printable before the preview opens, the same setup start
            // uses before printing.
            printer.setPrintable(this);
            printer.showPreview();
    }
   
   
    public JComponent getContentComponent() {
        return frontPanelComponent;
    }
    
    public Rectangle2D getBounds() {
            // The print area is the panel's full preferred size anchored at the origin; a 900x450
            // preferred size gives a rectangle (0,0,900,450).
            Dimension size = this.frontPanelComponent.getPreferredSize();
            return new Rectangle2D.Double(0.0,0.0,size.getWidth(),size.getHeight());
    }
    
    public void setClosable(boolean isprint) {
        // True saves the current background and paints the panel white. False restores the saved
        // colour. Calling with false before any true restores a null background.
        if (isprint) {
            try {
                savedBackground = frontPanelComponent.getBackground();
                frontPanelComponent.setBackground(new Color(255,255,255));
            } catch (NullPointerException npe) {
                // A NullPointerException, for example when the panel has not been built yet, is
                // only logged.
                log.error(new StringBuffer( "FrontPanelView.setPrintMode(1): "
                ).append(npe).append(" caught").toString());
            }
        }else {
            try {
                frontPanelComponent.setBackground(savedBackground);
            } catch (NullPointerException npe) {
                log.error(new StringBuffer("FrontPanelView.setPrintMode(2): "
                ).append(npe).append(" caught").toString());
            }
        }
    }
    
    public FrontPanelMediator getController() {
        return this.frontPanelController;
    }
      
}
