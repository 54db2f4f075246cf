/*
 * Edits the weighted round-robin bandwidth weights of four queues on the device chosen in the
 * owning selector. loadData reads the current weights and the WRR state from the device's
 * QosQueueApi component. When Auto-QoS is offered, it also records whether the checker reports
 * availability, which Set Defaults uses. editingStarted keeps the queue fields enabled only while
 * WRR is checked. applyChanges writes the WRR flag if it changed and then, only while WRR stays
 * checked, all four weights; it relies on loadData having set config.
 */
package unnamed;

import java.util.Collections;

public class BandwidthPage extends PageBase {

  private DeviceSingleSelector owner;
  private DeviceBase config;
  private NumberSpinnerField queue1;
  private NumberSpinnerField queue2; 
  private NumberSpinnerField queue3;
  private NumberSpinnerField queue4;
  private LabeledButton setDefaults;
  private CheckBoxField enableWrr;
 private boolean autoQosEnabled;

public BandwidthPage(HelpSession superContext, DeviceSingleSelector owner) {
	  super(superContext);

	  this.owner = owner;
  }
  public void buildContent() {
   setTitle("Bandwidth");

   enableWrr = new CheckBoxField("Enable WRR");
   enableWrr.setEventListener(this);

   addChild(enableWrr);

   FormPanel valuePanel = new FormPanel(2);
   addChild(valuePanel);

   queue1 = new NumberSpinnerField(
       "Queue 1 [ 1 - 255 ] : ", 7, 1, 255);

   valuePanel.addChild(queue1);

   queue2 = new NumberSpinnerField(
       "Queue 2 [ 1 - 255 ] : ", 7, 1, 255);

   valuePanel.addChild(queue2);

   queue3 = new NumberSpinnerField(
       "Queue 3 [ 1 - 255 ] : ", 7, 1, 255);

   valuePanel.addChild(queue3);


   queue4 = new NumberSpinnerField(
       "Queue 4 [ 1 - 255 ] : ", 7, 1, 255);

   valuePanel.addChild(queue4);

   setDefaults = new LabeledButton("Set Defaults");
   setDefaults.setAccessLevel(3);
   setDefaults.setEventListener(this);

   addChild(setDefaults);

   queue1.setChangeListener(this);

 }

 public void loadData(FormComponent source) throws Exception {
   config = owner.getSelectedDevice();

   // When the device treats queue 4 as a priority queue, a weight of 0 is accepted for it;
   // otherwise queue 4 keeps the same 1 to 255 range as the other queues.
   if (config.isMenuEnabled("Queue 4 As Priority Queue")) {
     queue4.setLabelText("Queue 4 [ 0 - 255 ] : ");
     queue4.setRange(0, 255);
   } else {
     queue4.setLabelText("Queue 4 [ 1 - 255 ] : ");
      queue4.setRange(1, 255);
   }



   config.getCliDevice();
   // The component class is looked up by name once and cached in qosQueueApiClass; later calls reuse it.
   QosQueueApi acl = (QosQueueApi)config.getComponent(qosQueueApiClass == null ? (qosQueueApiClass = BandwidthPage.loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, this);

   // Reset on every load so that a device without Auto-QoS does not inherit the value from a
   // previously selected device.
   autoQosEnabled = false;
   if (config.isMenuEnabled(">Device>QoS>Auto-QoS...")) {
     AbstractChecker checker = (AbstractChecker)config.getComponent(abstractCheckerClass == null ? (abstractCheckerClass = BandwidthPage.loadClass("unnamed.AbstractChecker")) : abstractCheckerClass,
         this);
     autoQosEnabled = checker.isAvailable2();
   }


   try {
     boolean available = acl.isValidName(null);

     int [] values = acl.parseRanges(null);

     // A fourth value of -1 is replaced by 25 so the field holds an in-range value.
     if (values[3] == -1) {
       values[3] = 25;
     }

     queue1.setValue(values[0]);
     queue2.setValue(values[1]);
     queue3.setValue(values[2]);
     queue4.setValue(values[3]);

     enableWrr.setChecked2(available);
     queue1.setEditable(available);
     queue2.setEditable(available);
     queue3.setEditable(available);
     queue4.setEditable(available);

   }
   catch (CliException ex) {
     // On failure the fields keep the values they held before, and the page stays open.
     showError("The system was not able to obtain bandwidth information about this device.");
   }

 }

 public boolean applyChanges(FormComponent source) throws Exception {

   config.getCliDevice();
   config.getEsn();

   QosQueueApi acl = (QosQueueApi)config.getComponent(qosQueueApiClass == null ? (qosQueueApiClass = BandwidthPage.loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, this);

   try {

     if (enableWrr.isDirty()) {
       // The flag sent is the negation of the checkbox, so checking Enable WRR passes false.
       acl.setAllowAll(!enableWrr.getPendingValue(), Collections.EMPTY_LIST);
       enableWrr.setError(true, null);
     }

     // With WRR unchecked the weights are not written: their error markers are cleared and the
     // apply still counts as successful.
     if (!enableWrr.getPendingValue()) {
       queue1.setError(true, null);
       queue2.setError(true, null);
       queue3.setError(true, null);
       queue4.setError(true, null);
	   return true;
     }

     int [] values = new int [4];

     // The spinner ranges keep each value within 0 to 255, so narrowing the long to int loses
     // nothing.
     values[0] = (int)queue1.getLongValue();
     values[1] = (int)queue2.getLongValue();
     values[2] = (int)queue3.getLongValue();
     values[3] = (int)queue4.getLongValue();

     acl.addRanges(values, null, false);


     queue1.setError(true, null);
     queue2.setError(true, null);
     queue3.setError(true, null);
     queue4.setError(true, null);
	 return true;
  }
   catch (CliException ex) {
     showError(ex.getMessage());
	 return false;
   }

 }
 public void editingStarted(FormComponent source) {

   if (source == enableWrr) {
     boolean available = enableWrr.getPendingValue();

     queue1.setEditable(available);
     queue1.setEnabled(available);
     queue2.setEditable(available);
     queue2.setEnabled(available);
     queue3.setEditable(available);
     queue3.setEnabled(available);
     queue4.setEditable(available);
     queue4.setEnabled(available);

     setDefaults.setEnabled(available);

   }

   if (source == setDefaults) {

     // Set Defaults only changes pending field values: WRR follows the Auto-QoS availability seen
     // at load time, and every queue gets 25. Nothing reaches the device until applyChanges runs.
     enableWrr.setSelectedValue(autoQosEnabled);
     queue1.setTextValue(new Long(25));
     queue2.setTextValue(new Long(25));
     queue3.setTextValue(new Long(25));

     queue4.setTextValue(new Long(25));



   }


 }

	static Class qosQueueApiClass;

static Class abstractCheckerClass;
	static Class loadClass(String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
