/*
 * Holds the shared state for a three-page system time section: month and day name tables, numeric
 * choice arrays built once in the constructor, and the cluster devices read from the context. The
 * pages are built with this dialog and read its private fields through the static accessors at the
 * bottom. Loading and applying both refresh the cluster list and the command switch, and applying
 * always returns true.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class SystemTimeDialog extends PageBase {
   private final String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
   private final String[] fullMonthNames = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
   private final List monthList;
   private final String[] dayNames;
   private final List dayList;
   private Integer[] hourValues;
   private Integer[] minuteValues;
   private TwoDigitNumber[] minuteOfDayValues;
   private final String timeFormat;
   private final String dateFormat;
   private DeviceBase[] clusterDevices;
   private DeviceBase clusterDevice;
   private TimeSettingsPage timePanel;
   private DaylightSavingDialog ntpPanel;
   private NtpPanel clockPanel;
   /**
    * Starts as logger 1; the two cursor methods above swap it between loggers 1 and 2.
    */
   private CmsLogger busyCursor;
   private boolean changed;

   public void showWaitCursor() {
      this.busyCursor = CmsLogger.getLogger(1);
   }

   public void showDefaultCursor() {
      this.busyCursor = CmsLogger.getLogger(2);
   }

   public SystemTimeDialog(HelpSession session) {
      super(session);
      this.dayNames = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
      this.dayList = Arrays.asList(this.dayNames);
      this.clusterDevice = null;
      this.busyCursor = CmsLogger.getLogger(1);
      this.changed = false;
      this.monthList = Arrays.asList(this.fullMonthNames);
      // MessageFormat-style patterns: the time pattern takes eight arguments and the date pattern
      // three, with integer formatting on most of the numeric slots.
      this.timeFormat = "{0,number,integer}:{1,number,integer}:{2,number} {3} {4} {5} {6,number,integer} {7,number,integer}";
      this.dateFormat = "{0} {1,number,integer} {2,number,integer}";
      // The 47 slots hold hour offsets from -23 to 23 at index offset+23, so -23 sits at index 0,
      // 0 at index 23 and 23 at index 46.
      this.hourValues = new Integer[47];

      int i;
      for(i = -23; i < 24; ++i) {
         this.hourValues[i + 23] = new Integer(i);
      }

      this.minuteValues = new Integer[60];

      for(i = 0; i < 60; ++i) {
         this.minuteValues[i] = new Integer(i);
      }

      // The 1441 entries cover every value from 0 to 1440 inclusive, each stored at the index
      // equal to its value.
      this.minuteOfDayValues = new TwoDigitNumber[1441];

      for(i = 0; i < 1441; ++i) {
         this.minuteOfDayValues[i] = new TwoDigitNumber(i);
      }

   }

   public void buildContent() {
      this.setTitle("System Time");
      this.setTitle2("timemgmt");
      SectionPanel sections = new SectionPanel();
      this.addContent(sections);
      // The three pages are added in this order, each given this dialog so it can reach the static
      // accessors.
      this.timePanel = new TimeSettingsPage(this, super.context, (ConstructorMarker)null);
      sections.addWizardPage(this.timePanel);
      this.ntpPanel = new DaylightSavingDialog(this, super.context, (ConstructorMarker)null);
      sections.addWizardPage(this.ntpPanel);
      this.clockPanel = new NtpPanel(this, super.context, (ConstructorMarker)null);
      sections.addWizardPage(this.clockPanel);
      sections.setChangeListener(this);
   }

   public void loadData(FormComponent component) {
      // The context is cast to TopologyBootContext, so this dialog requires that context type.
      this.clusterDevices = ((TopologyBootContext)super.context).getClusters();

      try {
         // The "clusterdata" session attribute must hold a Cluster. Both caught exceptions are
         // ignored, leaving the previous command switch in place, which is null before the first
         // successful read.
         this.clusterDevice = ((Cluster)super.context.getSession().getAttribute("clusterdata")).getCommandSwitch();
      } catch (HelpException e) {
      } catch (UnsupportedOperationException e) {
      }

   }

   /**
    * Repeats the refresh done by loadData, then returns true, so this dialog never blocks an
    * apply.
    */
   public boolean applyChanges(FormComponent component) {
      this.clusterDevices = ((TopologyBootContext)super.context).getClusters();

      try {
         this.clusterDevice = ((Cluster)super.context.getSession().getAttribute("clusterdata")).getCommandSwitch();
      } catch (HelpException e) {
      } catch (UnsupportedOperationException e) {
      }

      return true;
   }

   static Integer[] getHourValues(SystemTimeDialog dialog) {
      return dialog.hourValues;
   }

   static Integer[] getMinuteValues(SystemTimeDialog dialog) {
      return dialog.minuteValues;
   }

   static DeviceBase getClusterDevice(SystemTimeDialog dialog) {
      return dialog.clusterDevice;
   }

   static String[] getMonthNames(SystemTimeDialog dialog) {
      return dialog.monthNames;
   }

   static String[] getFullMonthNames(SystemTimeDialog dialog) {
      return dialog.fullMonthNames;
   }

   static boolean setChanged(SystemTimeDialog dialog, boolean changed) {
      return dialog.changed = changed;
   }

   static CmsLogger getBusyCursor(SystemTimeDialog dialog) {
      return dialog.busyCursor;
   }

   static DeviceBase[] getClusterDevices(SystemTimeDialog dialog) {
      return dialog.clusterDevices;
   }

   static TwoDigitNumber[] getMinuteOfDayValues(SystemTimeDialog dialog) {
      return dialog.minuteOfDayValues;
   }

   static List getMonthList(SystemTimeDialog dialog) {
      return dialog.monthList;
   }

   static boolean isChanged(SystemTimeDialog dialog) {
      return dialog.changed;
   }

   static String[] getDayNames(SystemTimeDialog dialog) {
      return dialog.dayNames;
   }
}
