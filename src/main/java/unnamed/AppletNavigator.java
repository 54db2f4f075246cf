package unnamed;

import java.applet.AppletContext;
import java.net.URL;

/**
 * Holds the applet context used to show documents.
 * The context can be set only once.
 * 
 */

public class AppletNavigator{
  private static AppletContext appletContext;

  public static void showDocument(URL url, String target){
    appletContext.showDocument(url, target);
  }

  public static void setAppletContext(AppletContext ac){
    // A second call throws, even with the same context; showDocument before any call fails on the
    // null context.
    if(appletContext == null) appletContext = ac;
    else throw new IllegalStateException("AppletContext has already been set");
  }
}
