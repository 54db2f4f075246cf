/*
 * Builds a page with one numeric field for the web server port, and fills it with the port the
 * page itself was served from. On apply it asks for confirmation, sends the new value through the
 * command switch's CLI adapter, and then points the browser at the same host on the new port. A
 * failed CLI send is shown to the user and stops the redirect, and a declined dialog returns false
 * before anything is sent.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HttpPortTask extends PageBase
{
  protected LongField portField;

  private static CmsLogger log = CmsLogger.getLogger(1);

  public void showWaitCursor()
  {
    log = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor()
  {
    log = CmsLogger.getLogger(2);
  }

  public HttpPortTask(HelpSession context)
  {
    super(context);
  }

  public void buildContent()
  {
    setTitle("HTTP Port");
    setTitle2("httpcfg");

    setButtonFlags(49);
    // The field is 5 wide and limited to 0 through 65535, the range of a TCP port number.
    portField = new LongField("HTTP Port:", 5L);
    portField.setRange(0L, 65535L);
    addWidget(portField);

    portField.setEditorListener(this);
    portField.setChangeListener(this);
  }

  public void loadData(FormComponent source)
    throws ValueFormatException
  {
    if (source == portField)
    {
      String port = Integer.toString(super.context.getCodeBase().getPort());

      // URL.getPort returns -1 when the code base has no explicit port, so the HTTP default of 80
      // is shown instead.
      if (port.equals("-1"))
      {
        port = "80";
      }

      portField.setValue(Integer.parseInt(port));
    }
  }

  public boolean applyChanges(FormComponent source)
    throws ValueFormatException
  {
    if (source == portField)
    {
      log.emit("HTTPPortTask: updateDeviceFromMirror");

      // Answering no returns false and sends nothing.
      if (!MessageDialog.askYesNo(lookup((String)null), "HTTP Port Configuration",
                                  "<html>Changing the HTTP port will require restarting "
                                  + "the browser<P>with the new port number appended to "
                                  + "the current URL (i.e. :"
                                  + portField.getTempValue() + ").<P>"
                                  + "<CENTER>Are you sure you want to do this?"
                                  + "</CENTER><P></html>"))
      {
        return false;
      }

      List errorList = new ArrayList();

      Cluster selfContainedCluster = null;

      try
      {
        selfContainedCluster =
          (Cluster)context.getSession().getCachedData("clusterdata");
      }
      catch (Exception e)
      {
        log.emit("HTTPPortTask: updateDeviceFromMirror failed - " + e);

        return false;
      }

      // Only CliException is collected here; other exceptions propagate out of applyChanges.
      try
      {
        DeviceBase comsw = selfContainedCluster.getCommandSwitch();
        ClusterCli adapter = comsw.getClusterCli();
        adapter.splitLongCommand(String.valueOf(portField.getTempValue()));
      }
      catch (CliException e)
      {
        errorList.add(e.toString());
      }

      if (errorList.size() > 0)
      {
        StringBuffer failReason = new StringBuffer();
        Iterator msgs = errorList.iterator();
        log.emit("HTTPPortTask: updateDeviceFromMirror failed.");

        while (msgs.hasNext())
        {
          failReason.append((String)msgs.next());
        }

        log.emit(failReason.toString());
        showError(failReason.toString());

        return false;
      }

      try
      {
        log.emit("HTTPPortTask: Reloading applet from " +
          context.getCodeBase().getProtocol() + "://" + 
          context.getCodeBase().getHost() + ":" +
                 portField.getTempValue() + "/hompage.htm");

        AppletNavigator.showDocument(new URL(
                                             context.getCodeBase().getProtocol()
                                             + "://" +
          context.getCodeBase().getHost() + ":" +
          portField.getTempValue() + "/" + "homepage.htm"), "_self");
      }
      catch (MalformedURLException e)
      {
        // A malformed URL is only reported on standard error, and applyChanges still returns true.
        System.err.println("Unable to redirect the browser to the correct location - " + e.getMessage());
      }
    }

    return true;
  }
}
