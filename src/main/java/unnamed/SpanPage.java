/*
 * Page that pairs a single-device selector with a work area page chosen by the selected device's
 * type and menu flags. Both loadData and a selection change call updateWorkArea. A selection
 * change then runs the work area asynchronously. isEditing defers to the work area, so loadData or
 * a selection event must come first.
 */
package unnamed;

public class SpanPage extends PageBase {

  private DeviceSingleSelector spanPanel;
  private PageBase workArea;
  LabeledButton workaroundBox;

  public SpanPage(HelpSession session) {
    super(session);
  }

  public void buildContent() {
    setTitle("SPAN");
    setTitle2("spanwin");
    spanPanel = new DeviceSingleSelector(context);
    spanPanel.setFilterText(">Port>SPAN...");
    workaroundBox = new LabeledButton("Workaround");
    workaroundBox.setVisible(false);
    workaroundBox.setEnabled(false);
    workaroundBox.setBordered(false);
    addWidget(spanPanel);
    addChild( workaroundBox);
    spanPanel.setPainter((EditorEventListener)this);
    workaroundBox.setLayout((LoadApplyListener)this);
  }

  public void loadData(FormComponent source)
    throws ValueFormatException {
    updateWorkArea();
  }

  public void editingStarted(FormComponent source) {
    updateWorkArea();
    workArea.runAsync();
  }

  // replaces the work area with the page matching the selected device type
  void updateWorkArea() {
    DeviceBase tdevice = spanPanel.getSelectedDevice();
    // Stack and switch devices get the binding page. Other devices are split by two menu flags,
    // checked in order, with the port monitor panel as the last case.
    if ( (tdevice instanceof StackDevice)||
         (tdevice instanceof SwitchBase)) {
      // Each branch keeps the current work area when it already has the wanted type. Otherwise it
      // removes that area and adds a new one, so repeated selections of a similar device reuse one
      // page.
      if (!(workArea instanceof DeviceBindingPage)) {
        if (workArea != null) {
          removePage(workArea);
        }
        workArea = new DeviceBindingPage(this, context, null);
        addWidget(workArea);
      }
    }
    else {
      // A null selection fails both instanceof tests and reaches this call, so a device must be
      // selected here.
      if (tdevice.isMenuEnabled( "is_vegas_switch")) {
        if (!(workArea instanceof DeviceSettingsPage)) {
          if (workArea != null) {
            removePage(workArea);
          }
          workArea = new DeviceSettingsPage(this, context, null);
          addWidget(workArea);
        }
      }
      else {
        if (tdevice.isMenuEnabled( "is_calhounII_running")) {

           if (!(workArea instanceof DeviceDetailTask)) {
              if (workArea != null) {
                removePage(workArea);
              }
              workArea =  new DeviceDetailTask(this,
                                                    context, null);
              addWidget(workArea);
            }
          } else {
          if (!(workArea instanceof PortMonitorPanel)) {
            if (workArea != null) {
              removePage(workArea);
            }
            workArea = new PortMonitorPanel(this, context,
                                                 null);
            addWidget(workArea);
          }
        }
      }
    }
    // Runs on every path, even when the work area was kept.
    revalidateDialog();
  }

  // the checks of the session live in the work area's page
  public boolean isEditing() {
    return workArea.isEditing();
  }

    /**
     * Static accessor that lets other package classes reach a page's device selector.
     */
    static DeviceSingleSelector getSpanPanel(SpanPage owner)
    {
        return owner.spanPanel;
    }
}
