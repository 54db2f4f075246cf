/*
 * Shows QoS statistics for the device chosen in an attached device/interface selector.
 * refreshStats drops any previous statistics panel and embeds either a QosStatistics or a
 * QosReportPage, depending on which statistics style the device's menus enable, and remembers it
 * as statsPage. loadData builds that page on the first call and only reloads it afterwards. A new
 * selection rebuilds it, and other selector events are forwarded to it.
 */
package unnamed;

public class QosReportsPage extends PageBase {
  protected DeviceInterfaceSelectorPanel reports;
  FormPanel reportsPanel;
  FormPanel lotrPanel;
  FormPanel vegasPanel = null;
PageBase statsPage;

public QosReportsPage(HelpSession superContext) {
	  super(superContext);
lotrPanel = null;
statsPage = null;
  }


  public void buildContent() {
    setTitle("QoS Reports");
    setTitle2("qosreprt");

    reports = new DeviceInterfaceSelectorPanel(context, null,null,this);
    reports.setFilterPattern(">Reports>QoS Reports...");
    reports.setListType(1);
    reports.setEventListener(this);
    attachChild(reports);

    reportsPanel = new FormPanel();
    addChild(reportsPanel);
    reportsPanel.setChangeListener(this);
    setButtonFlags(41);

  }

  public void refreshStats(){
	  DeviceBase data = reports.getSelectedDevice();
	  // Both old panels are removed before one is added, so at most one statistics panel is shown.
	  if(vegasPanel != null) {removePanel(vegasPanel);}
	  if(lotrPanel != null) {removePanel(lotrPanel);}
	   if (data.isMenuEnabled("QoS LOTR Style Statistics")) {
	 	  	  QosStatistics qs = new QosStatistics(context,reports);
                        statsPage = qs;
	 	  	  lotrPanel = new FormPanel();
	 	  	  lotrPanel.attachChild(qs);
	 	  	  addPanel(lotrPanel);

	     } else if (data.isMenuEnabled("QoS Vegas Style Statistics")) {
	            QosReportPage qrp = new QosReportPage(context,reports);
                    statsPage = qrp;
	            vegasPanel = new FormPanel();
	            vegasPanel.attachChild(qrp);
				addPanel(vegasPanel);
	     }
	   revalidateDialog();

  }


public void loadData(FormComponent source) {
    if (statsPage == null) {
        refreshStats();
    } else {
      statsPage.runAsync();
    }

}

  public void editingStarted(FormComponent source) {
    if (source.equals(reports)) {
      // Our selection has changed: build a new lotr/vegas panel.
      if (reports.isSelectionChanged()) {
                refreshStats();
                try {
                    statsPage.runAsync();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
      }
      else if (statsPage != null)
          statsPage.editingStarted(source);
    }
  }

}
