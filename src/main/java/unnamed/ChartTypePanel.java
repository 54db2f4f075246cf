/*
 * Abstract page that builds a chart editor: an options form with chart type, zoom increment, time
 * span, log scaling and zoom buttons, above a chart panel with its scroll bar. Subclasses must
 * supply supportsStacking, setupChart and loadData, and may override the allowsLineAndArea,
 * onBeforeBuild and onInit hooks. buildContent runs these in a fixed order: onBeforeBuild first,
 * setupChart once the chart panel sits in its container, then onInit before the forms are
 * attached. Each widget change goes through editingStarted, which forwards it to the chart panel
 * or the poller. A one-second timer started in the constructor drives the next-poll label, and
 * onDispose2 stops it together with the poller.
 */
package unnamed;

import custom.CiscoChartPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javachart.chart.Chart;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

public abstract class ChartTypePanel extends PageBase
  implements EditorEventListener, LoadApplyListener
{
  protected HelpSession context;
  protected CiscoChartPanel chartPanel;
  protected JPanel chartContainer;
  protected ComponentPage chartSettings;
  protected FormPanel optionsPanel;
  /**
   * Static, so all instances share it, and each buildContent call replaces it with the list of the
   * page built last.
   */
  public static List chartTypes;
  protected ComboBoxWidget chartTypeChoice;
  protected CheckBoxField timeSpanButton;
  public static List zoomLevels;
  /**
   * Index into zoomLevels; 4 selects "100%". Being static, a change made through setDefaultZoom
   * affects pages built afterwards.
   */
  public static int defaultZoomIndex = 4;
  protected ComboBoxWidget zoomChoice;
  protected CheckBoxField logScalingBox;
  protected LabeledButton zoomInButton;
  protected LabeledButton zoomOutButton;
  protected ChartScroller poller;
  protected int pollIntervalMs = 5000;
  protected int maxPoints = 100;
  protected LabelCellComponent nextPollLabel;
  /**
   * Ticks every 1000 ms but has no listener until buildContent adds the ClockUpdater, so ticks
   * before that do nothing.
   */
  protected Timer refreshTimer = new Timer(1000, null);

  private final String imageBasePath = "/images/";

  public ChartTypePanel(HelpSession paramConfigContext)
  {
    super(paramConfigContext);
    this.context = paramConfigContext;
    this.refreshTimer.start();
  }

  public void buildContent()
  {
    onBeforeBuild();
    ArrayList localArrayList = new ArrayList();
    // Resulting order, e.g. with stacking and line/area allowed: Line, Bar, Stack Bar, Area, Stack
    // Area; without line/area but with stacking: Bar, Stack Bar; without stacking and without
    // line/area: only Bar.
    if (supportsStacking())
    {
      if (allowsLineAndArea())
        localArrayList.add("Line");
      localArrayList.add("Bar");
      localArrayList.add("Stack Bar");
      if (allowsLineAndArea())
        localArrayList.add("Area");
      if (allowsLineAndArea())
        localArrayList.add("Stack Area");
    }
    else
    {
      if (allowsLineAndArea())
        localArrayList.add("Line");
      localArrayList.add("Bar");
      if (allowsLineAndArea())
        localArrayList.add("Area");
    }
    chartTypes = localArrayList;

    this.optionsPanel = new FormPanel(false);
    this.chartTypeChoice = new ComboBoxWidget("Type:", chartTypes, null);
    this.chartTypeChoice.setEnabled(false);
    this.optionsPanel.attachNode(this.chartTypeChoice);

    // Ordered from largest to smallest zoom, so index 4 is "100%" and lower indexes zoom in
    // further.
    zoomLevels = Arrays.asList(new String[] { "200%", "175%", "150%", "125%", "100%", "75%", "50%", "25%" });

    this.zoomChoice = new ComboBoxWidget("Increment List:", zoomLevels, zoomLevels.get(defaultZoomIndex));
    this.zoomChoice.setEnabled(false);
    this.timeSpanButton = new CheckBoxField("Define Time Span");
    this.timeSpanButton.setEnabled(false);
    this.zoomOutButton = new ZoomOutAction(this, null, "Zoom:");
    ImageIcon localImageIcon1 = (ImageIcon)this.context.getListener().getIcon("/images/zoom_out16.gif");
    this.zoomOutButton.setIcon(localImageIcon1);
    this.zoomInButton = new ZoomInAction(this, null);
    ImageIcon localImageIcon2 = (ImageIcon)this.context.getListener().getIcon("/images/zoom_in16.gif");
    this.zoomInButton.setIcon(localImageIcon2);
    this.optionsPanel.attachNode(this.zoomChoice);
    this.optionsPanel.attachNode(this.timeSpanButton);
    this.logScalingBox = new CheckBoxField("Log Scaling");
    this.logScalingBox.setEnabled(false);
    this.optionsPanel.attachNode(this.logScalingBox);

    this.chartPanel = new CiscoChartPanel();
    this.chartPanel.getChart().getYAxis().setTitleRotated(true);
    this.chartPanel.getChart().setLegendVisible(true);
    this.chartPanel.setShowCheckboxes(true);
    this.chartPanel.setZoomable(false);
    this.chartPanel.clearAllDatasets();
    // Type 0 is the code editingStarted uses for "Line".
    this.chartPanel.setChartType(0);
    ((JComponent)this.chartPanel).setPreferredSize(new Dimension(650, 300));
    this.chartContainer = new JPanel();
    this.chartContainer.setMinimumSize(new Dimension(650, 300));
    this.chartContainer.setLayout(new BorderLayout());
    this.chartContainer.add(this.chartPanel);
    // The chart panel was added without a constraint, so BorderLayout puts it in the centre with
    // the scroll bar below it.
    this.chartContainer.add(this.chartPanel.getScrollBar(), "South");
    // Runs only once chartPanel exists and sits in its container, so subclasses can configure the
    // chart before it is wrapped in a ComponentPage.
    setupChart();
    this.chartSettings = new ComponentPage(this.chartContainer);
    FormPanel chartPage = new FormPanel();
    chartPage.attachNode(this.chartSettings);
    chartPage.setTitledBorder("");
    this.chartSettings.setListener((LoadApplyListener)this);
    this.nextPollLabel = new LabelCellComponent("Next poll:", "0:00");
    LabelCellComponent localLabel = this.nextPollLabel;
    // The label the ClockUpdater receives is the same nextPollLabel shown on the page.
    this.refreshTimer.addActionListener(new ClockUpdater(this, localLabel));

    // Every widget exists at this point, but none is attached to the page yet.
    onInit();
    attachNode(this.optionsPanel);
    attachNode(chartPage);


    setButtonFlags(33);
    // Listeners are registered only after construction, so the initial type selection below is
    // applied through a direct editingStarted call instead.
    this.timeSpanButton.addListener((EditorEventListener)this);
    this.logScalingBox.addListener((EditorEventListener)this);
    this.zoomChoice.addListener((EditorEventListener)this);
    this.chartTypeChoice.addListener((EditorEventListener)this);
    if (localArrayList.size() > 0)
    {
      // Selects the first entry and pushes it to the chart, e.g. "Line" gives chart type 0, or
      // "Bar" gives type 1 when line and area are not allowed.
      this.chartTypeChoice.setSelectedValue(localArrayList.get(0));
      editingStarted(this.chartTypeChoice);
    }
  }

  protected abstract boolean supportsStacking();

  protected boolean allowsLineAndArea()
  {
    return true;
  }

  protected void onInit()
  {
  }

  protected abstract void setupChart();

  /**
   * Selects the zoom the page starts with, as an index into zoomLevels, and applies it.
   */
  protected void setDefaultZoom(int index)
  {
    // index must lie in 0..7, otherwise zoomLevels.get throws IndexOutOfBoundsException after
    // defaultZoomIndex has already been changed.
    defaultZoomIndex = index;
    this.zoomChoice.setSelectedValue(zoomLevels.get(index));
    editingStarted(this.zoomChoice);
  }

  protected void onBeforeBuild()
  {
  }

  public void editingStarted(FormComponent paramWidget)
  {
    // Dispatches on the identity of the widget; components other than these four are ignored.
    if (paramWidget == this.chartTypeChoice)
    {
      String str2 = (String)this.chartTypeChoice.getSelectedValue();
      if (str2.equals("Line"))
        this.chartPanel.setChartType(0);
      if (str2.equals("Bar"))
        this.chartPanel.setChartType(1);
      if (str2.equals("Stack Bar"))
        this.chartPanel.setChartType(2);
      if (str2.equals("Area"))
        this.chartPanel.setChartType(3);
      if (str2.equals("Stack Area"))
        this.chartPanel.setChartType(4);
    }
    else if (paramWidget == this.zoomChoice)
    {
      String str1 = (String)this.zoomChoice.getSelectedValue();
      try
      {
        // strip the trailing '%' and turn the percentage into a factor
        double d = Double.valueOf(str1.substring(0, str1.length() - 1)).doubleValue() / 100.0D;
        // E.g. "150%" becomes "150" and then 1.5, and "25%" becomes 0.25. This requires poller to
        // be non-null. Text that does not parse is ignored and the zoom is left unchanged.
        this.poller.setZoom(d);
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }
    else if (paramWidget == this.timeSpanButton)
    {
      // When checked, the chart allows zooming and the increment list is locked; when unchecked,
      // the chart's zoom is undone and the list reset to index 4 ("100%"), not to
      // defaultZoomIndex.
      if (this.timeSpanButton.getPendingValue())
      {
        this.chartPanel.setZoomable(true);
        this.zoomChoice.setEditable2(false);
      }
      else
      {
        this.chartPanel.unZoom();
        this.chartPanel.setZoomable(false);
        this.zoomChoice.setEditable2(true);
        this.zoomChoice.setSelectedValue(zoomLevels.get(4));
      }
    }
    else if (paramWidget == this.logScalingBox)
    {
      this.chartPanel.setLogScaling(this.logScalingBox.getPendingValue());
    }
  }

  public abstract void loadData(FormComponent paramWidget)
    throws Exception;

  protected void onDispose2()
  {
    // poller may be null here; the refresh timer is stopped either way.
    if (this.poller != null)
      this.poller.stop();
    this.refreshTimer.stop();
  }
}
