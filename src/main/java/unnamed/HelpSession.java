/*
 * Builds the shared state of a help session from the launching applet. Construction reads the code
 * base and takes the advertised access level either from applet parameters, when launched from a
 * file URL, or from a "/level/N/" segment of the served URL. The other collaborators (desktop,
 * page controller, icon cache, toolbar, cluster session) are only stored and handed back.
 * Print-preview windows are kept in a most-recent-first list: pushWindow moves a window to the
 * front, and getCurrentWindow and getCurrentTopics read that front entry.
 */
package unnamed;

import cisco.dsbu.cms.boot.external.BootApp;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Holds the shared state used by the help windows.
 */
public class HelpSession {
  private URL codeBase;
  public ProgressPanel frame;
  private ManagedWindow frame_;
  /**
   * Holds PrintPreviewWindow objects, most recently pushed first; index 0 is the current window.
   */
  private List windows;
  private Printer desktop;
  private int advertisedLevel;
  private LogLevel helpLevel;
  public String title;
  private HtmlPageController page;
  private LaunchManager toolbar;
  private IconCache listener;
  protected ClusterFramework session;
  protected Object userData;
  protected boolean modal;
  /**
   * Static, so every session shares one logger; resetLogger replaces it for all of them.
   */
  protected static CmsLogger logger = CmsLogger.getLogger(1); 
  public boolean debug = false;
  private boolean debugMode;
  private PrintPreviewDesktop context;
  Lifecycle menuBarHolder;
  JMenu windowMenu = new JMenu("Window");

  public HelpSession(BootApp app) {
      init(app);

    windows = new LinkedList();

    helpLevel = LogLevel.forLevel(4);

  }

  private void init(BootApp app) {

    codeBase = app.getCodeBase();

    AppletNavigator.setAppletContext(app.getAppletContext());

    // A file: code base means the page was opened locally, so the device address must come from
    // applet parameters; otherwise the level is parsed from the served URL.
    if (codeBase.getProtocol().startsWith("file")) {
      readParameters(app);
    } else {
      parseLevel();
    }

    /* Strip the level part off the code base when the level is restricted.
     */
    try {
      if (isLevelRestricted() && codeBase.toString().indexOf("/level/") != -1) {
        codeBase = new URL("http://", codeBase.getHost(), String.valueOf(codeBase.getPort()));
      }
    } catch (Exception e) {
    }
  }


  private void readParameters(BootApp app) {
    String deviceIp = app.getParameter("device");
    String port;
    if (deviceIp == null) {
      logger.error("There is no device parameter in " + codeBase +
                   "\nAdd <PARAM NAME = \"device\" value = \"ip_address\"> " +
                   "to the file." );
    }

    port = app.getParameter("port");
    if (port == null) {
      port = "";
    } else {
      // The port is wrapped as ":port/" so the file follows the slash; with no port, the file is
      // appended straight after the host.
      port = ":" + port + "/";
    }

    String file = app.getParameter("file");
    if (file == null) file = "";

    String deb = app.getParameter("debug");
    if (deb != null && deb.equalsIgnoreCase("true")) {
        debug = true;
        resetLogger();
        logger.emit("Running in debug mode.");
    }

    String lev = app.getParameter("level");
    if (lev == null) {
      // A missing level defaults to 15; a non-numeric value makes parseInt throw
      // NumberFormatException, which is not caught here.
      advertisedLevel = 15;
    } else {
      advertisedLevel = Integer.parseInt(lev);
    }


    // If the URL cannot be built, the trace is printed and codeBase keeps its file: value.
    try {
      codeBase = new URL("http://" + deviceIp + port + file);
      logger.emit("CMS: Launching from file using URL - " + codeBase);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void resetLogger() {
    logger = CmsLogger.getLogger(1);
  }

  public void setContext(PrintPreviewDesktop ppd) {
    context = ppd;
  }

  public PrintPreviewDesktop getContext() {
    return context;
  }

   void setPage(HtmlPageController page) {
	this.page = page;
  }

   public HtmlPageController getPage() {
	return page;
  }

   public JComponent getMenu() {
	return windowMenu;
  }


  /**
   * Reads the number after "/level/", e.g. ".../level/7/app/" gives 7. The number must be followed
   * by a slash, because the end index is the next "/". With no "/level/" segment, the level is 15.
   */
  private void parseLevel() {
    String tag = "/level/";

    String codeBaseStr = codeBase.toString();
    int indexStart = codeBaseStr.indexOf(tag);
    int indexEnd;

    if (indexStart >= 0) {
      indexStart += tag.length();
      indexEnd = codeBaseStr.indexOf("/", indexStart);
      advertisedLevel = Integer.parseInt(codeBaseStr.substring(indexStart, indexEnd));
    } else {
      advertisedLevel = 15;
    }
  }


  public URL getCodeBase() {
    return codeBase;
  }


  public int getLevel() {
    return advertisedLevel;
  }


  /**
   * Both level checks compare advertisedLevel against helpLevel, which is LogLevel.forLevel(4);
   * what counts as meeting it is decided by LogLevel.
   */
  public boolean isLevelAllowed() {
    return helpLevel.meetsInfo(advertisedLevel);
  }

  public boolean isLevelRestricted() {
    return helpLevel.meetsDebug(advertisedLevel);
  }

  protected void setListener(IconCache newListener) {
    listener = newListener;
  }

  public IconCache getListener() {
    return listener;
  }

  // The image cache under the other names its callers use.
  public IconCache getImageCache() { return listener; }
  public IconCache getImageLoader() { return listener; }
  public IconCache getImages() { return listener; }

   void setFrame(ManagedWindow newFrame) {
    frame_ = newFrame;
  }

   ManagedWindow getFrame() {
    return frame_;
  }

   /**
    * Removing first keeps each window in the list at most once, e.g. push A, push B, push A gives
    * [A, B].
    */
   void pushWindow(PrintPreviewWindow win) {
    windows.remove(win);
    windows.add(0, win);
  }

   /**
    * If the front window is removed, the next most recently pushed one becomes current.
    */
   void removeWindow(PrintPreviewWindow win) {
    windows.remove(win);
  }

  public PrintPreviewWindow getCurrentWindow() {
    if (windows.size() > 0) {
      return (PrintPreviewWindow) windows.get(0);
    } else {
      return null;
    }
  }

  /**
   * Returns null, not an empty list, when no window is current.
   */
  public java.util.List getCurrentTopics() {
    PrintPreviewWindow window = getCurrentWindow();
    if(window == null){
        return null;
    }else{
        return window.getPageList();
    }
  }


  public void setDesktop(Printer frame) {
    desktop = frame;
  }

  public Printer getDesktop() {
    return desktop;
  }

  public ClusterFramework getSession() {
    return session;
  }

  public void setSession(ClusterFramework session) {
    this.session = session;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public boolean isModal() {
    return modal;
  }

  public void setUserData(Object data) {
    userData = data;
  }

  public Object getUserData() {
    return userData;
  }

  public boolean isDebugMode() {
    return debugMode;
  }

  public void setToolbar(LaunchManager toolbar) {
      this.toolbar = toolbar;
  }

  public LaunchManager getToolbar() {
      return toolbar;
  }
}
