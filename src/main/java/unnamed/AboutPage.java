/*
 * Shows a read-only about page: a header with an image and an enlarged title, then a form holding
 * the software version of the cluster's command switch and the running Java version. buildContent
 * lays both value labels out empty and registers the page as its own load/apply listener. loadData
 * then fills the labels from the session's cluster data and a text file beside the code base.
 * applyChanges has nothing to save.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutPage extends PageBase implements LoadApplyListener {
  protected FormPanel content;
  protected LabelCellComponent versionLabel;
  protected LabelCellComponent pluginVersion;

  protected JPanel headerPanel;

  public AboutPage(HelpSession context) {
    super (context);
  }

  public void buildContent() {
    setCaption("About");
    JLabel ciscoLabel;

    content = new FormPanel();

    headerPanel = new JPanel();
    ciscoLabel = new JLabel(new ImageIcon(getClass().getResource(
          "/images/cisco.gif")), SwingConstants.LEFT);

    headerPanel.setLayout(new BorderLayout());
    headerPanel.add(ciscoLabel, BorderLayout.WEST);

    Font font = ciscoLabel.getFont();
    JLabel jl = new JLabel("Cluster Management Suite");
    // The title keeps the default label font's family and style but is six points larger, e.g. 12
    // becomes 18.
    jl.setFont(new Font(font.getName(), font.getStyle(), font.getSize() + 6));
    headerPanel.add(jl, BorderLayout.CENTER);

    content.attachNode(new ComponentPage(headerPanel));
    FormPanel info = new FormPanel(2);

    versionLabel = new LabelCellComponent("IOS Version:", "");
    info.attachNode(versionLabel);

    // Both branches create the same empty label; the value is filled in by loadData.
    if (System.getProperty("java.version") != null) {
      pluginVersion = new LabelCellComponent("Plug-in Version:", "");
    } else {
      pluginVersion = new LabelCellComponent("Plug-in Version:", "");
    }
    info.attachNode(pluginVersion);

    content.attachNode(info);
    addContent(content);
    this.addChangeListener((LoadApplyListener)this);
    this.setButtonFlags(1);
  }

  public void loadData(FormComponent l) throws ValueFormatException {
    try {
      Cluster cluster = (Cluster) super.context.getSession().getData("clusterdata");
      DeviceBase commander = cluster.getCommandSwitch();

      // Without an IP address on the command switch, the version label is left blank.
      if (commander.getIpAddress() != null) {
        versionLabel.updateText(commander.getVersion());

        // Appends the first line of version.text, read from the code base, to the version. If the
        // file is missing or unreadable, the exception is swallowed and the plain version set
        // above stays.
        try {
          URL url = new URL(super.context.getCodeBase(), 
          "version.text");

          BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));

          String str;

          if ((str = br.readLine()) != null) {	
            versionLabel.updateText(commander.getVersion() + " " + str);
          }

          br.close();
        } catch (Exception e) {
        }	
      } else {
        versionLabel.updateText("");
      }

      if (System.getProperty("java.version") != null) {
        pluginVersion.updateText(System.getProperty("java.version"));
      } else {
        pluginVersion.updateText("");
      }
    }catch (Exception e){System.out.println(e.getMessage());}


  }

  /**
   * Always succeeds, since the page edits nothing.
   */
  public boolean applyChanges(FormComponent l) throws ValueFormatException {
    return true;
  }
}
