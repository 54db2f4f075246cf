/*
 * Shows a form of up to four number spinners for one kind of queue limit, where queueType 1, 2 or
 * 3 picks the kind and its allowed range. buildContent must run first, since it sets the range and
 * creates the fields that loadData, applyChanges and editingStarted use. Data moves between the
 * fields and either a per-device QosTable or the selected interface profiles, depending on which
 * menu the device enables. The logger, the shared default of 25 and the class cache are static and
 * shared by all instances. The per-device constructor supplies only two fields and is the only one
 * that sets the settings table and the runner.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class QueueLimitTask extends PageBase {
  /**
   * Static, so the cursor methods below switch the logger for every instance at once.
   */
  private static CmsLogger logger = CmsLogger.getPrimary();
  private static boolean isSupported = false;
  /**
   * Shared by all instances; used by Set Defaults unless this instance loaded per-device data.
   */
  protected static Long defaultQueueValue = new Long (25);
  /**
   * Set to 50 only when loadData reads per-device data. When it is set, Set Defaults uses it
   * instead of the shared 25.
   */
  private Long deviceDefaultValue = null;
  
  protected int queueType;
  /**
   * Set by buildContent and used both in the field labels and as the spinner bounds. Both stay 0
   * until buildContent runs.
   */
  protected int minLimit = 0;
  protected int maxLimit = 0;
  
  protected ItemListPanel interfaceQueues;
  protected DeviceBase deviceConfig;
  protected QosTable deviceQueueSettings;
  protected NumberSpinnerField queueOneField;
  protected NumberSpinnerField queueTwoField;
  protected NumberSpinnerField queueThreeField;
  protected NumberSpinnerField queueFourField;
  protected LabeledButton setDefaultsButton;
  protected QosQueue taskRunner;

  /**
   * Only swaps the shared static logger that logTaskError writes to. Nothing else about the cursor
   * changes here.
   */
  public void showWaitCursor() {
	  logger = CmsLogger.getDefault();
  }

  public void showDefaultCursor() {
	logger = CmsLogger.getPrimary();
  }

  private void logTaskError (String logThis) {
	logger.error("QoSQueueSingleValueTask : " + logThis);
  }
 
  /**
   * Per-interface form: deviceQueueSettings and taskRunner stay null, so the per-device paths must
   * not run with this instance.
   */
  public QueueLimitTask(HelpSession context, ItemListPanel interfaceQueues,
    DeviceBase deviceConfig, int queueType) {
    super(context);
    this.queueType = queueType;
    this.interfaceQueues = interfaceQueues;
    this.deviceConfig = deviceConfig;
  }
  
  /**
   * Per-device form: interfaceQueues stays null, so buildContent creates only the queue 1 and
   * queue 2 fields.
   */
  public QueueLimitTask(HelpSession context, DeviceBase deviceConfig, QosTable settings, int queueType, QosQueue taskRunner) {
    super(context);
    this.queueType = queueType;
    this.deviceConfig = deviceConfig;
    deviceQueueSettings = settings;
    this.taskRunner = taskRunner;
  }

  public void buildContent() {
    // 1 = bandwidth, 2 = buffer, 3 = minimum reserves
    switch (queueType) {
      case 1:
        setPanelTitle("Bandwidth");
        QosQueueApi maxVal = null;
        try {
          // Resolves the QosQueueApi class once and caches it in the static field. If loading
          // fails, the method returns before any field is built, which leaves every field null.
          maxVal = (QosQueueApi)deviceConfig.getComponent(classForNameCache == null ? (classForNameCache = classForName("unnamed.QosQueueApi")) : classForNameCache, this);
        } catch(AclLoadException e) {
          e.printStackTrace();
          return;
        } 
        // For bandwidth, the device component supplies the bounds; buffer and minimum-reserve
        // types use the fixed ranges below.
        Range range = maxVal.getSelectionModel();
        minLimit = range.getLow();
        maxLimit = range.getHigh();
        break;
        
      case 2:
        setPanelTitle("Buffer");
        minLimit = 0;
        maxLimit = 100;
        break;
  
      case 3: 
        setPanelTitle("Minimum Reserves");
        minLimit = 1;
        maxLimit = 8;
        break;
        
      // With an unknown type no fields are created, so later calls that use the fields cannot work
      // on this instance.
      default: 
        logTaskError("Unknown type : " + queueType);
        return;
    }

    FormPanel form = new FormPanel(2);
    addWidget(form);
    
    // The label shows the range, so type 3 reads "Queue 1 [ 1 - 8 ] : ". Each spinner is
    // constructed with 7 and the min/max bounds.
    queueOneField = new NumberSpinnerField("Queue 1 [ " + minLimit + " - " + maxLimit + " ] : ",7,minLimit,maxLimit);
    queueOneField.setEventListener(this);
    form.attachNode(queueOneField);
    
    queueTwoField = new NumberSpinnerField("Queue 2 [ " + minLimit + " - " + maxLimit + " ] : ",7,minLimit,maxLimit);
   // For the buffer type on devices with this menu enabled, queue 2 is set unchecked, and
   // editingStarted fills it with 100 minus queue 1.
   if ((deviceConfig.isMenuEnabled("Per Device Ingress Queue Limit")) && (queueType == 2)) {
    queueTwoField.setChecked(false);
  }
    form.attachNode(queueTwoField);
    
    // Only the per-interface constructor sets interfaceQueues, so queue 3 and queue 4 exist only
    // in that mode.
    if (interfaceQueues != null) {
      queueThreeField = new NumberSpinnerField("Queue 3 [ " + minLimit + " - " + maxLimit + " ] : ",7,minLimit,maxLimit);
      form.attachNode(queueThreeField);
      
      queueFourField = new NumberSpinnerField("Queue 4 [ " + minLimit + " - " + maxLimit + " ] : ",7,minLimit,maxLimit);
      form.attachNode(queueFourField);
    }
    
    setDefaultsButton = new LabeledButton("Set Defaults");
    setDefaultsButton.setTextPosition(3);
    setDefaultsButton.setEventListener(this);
    addWidget(setDefaultsButton);

    // Queue 1 gets both an event listener and a change listener. It is the only spinner that
    // editingStarted reacts to.
    queueOneField.setChangeListener(this);
  }
  
 public void loadData(FormComponent triggerWidget) {

    // The per-device menu is checked first, so it wins when a device enables both modes.
    if (deviceConfig.isMenuEnabled("Per-Device Queue Configuration")) {
      
      int[] queueLimits = null;
      switch(queueType) {
        case 1:
          // Type 1 reads buffer A and type 2 reads buffer B. Type 3 has no per-device source and
          // is logged as unknown. Only the first two entries are shown.
          queueLimits = deviceQueueSettings.getBufferA();
          break;

        case 2:
          queueLimits = deviceQueueSettings.getBufferB();
          break;
          
        default:
          logTaskError("Unknown type : " + queueType);
          return;
      }

      queueOneField.setValue(queueLimits[0]);
      queueTwoField.setValue(queueLimits[1]);
      // 50 and 50 add up to 100, which is the total applyChanges demands for the buffer type, so
      // Set Defaults yields a valid pair here.
      deviceDefaultValue = new Long (50);
      return;
    }

    else if (deviceConfig.isMenuEnabled("Per-Interface Queue Configuration")) {
      List interfaceList = interfaceQueues.getSelectedItems();
  
      // Values are shown only when exactly one interface is selected. With none or several
      // selected, the fields are blanked and allowed empty, which makes applyChanges skip the
      // write.
      if (interfaceList.size() == 1) {
        QueueProfile queueInterface = (QueueProfile)interfaceList.get(0);
  
        int[] queueLimits = null;
        switch(queueType) {
          case 1:
            queueLimits = queueInterface.getInboundIds();
            break;
  
          case 2:
            // The selected profile is cast to QueueSettings here and to ArrayParameter for type 3.
            // The array returned must hold at least four entries.
            queueLimits = ((QueueSettings)queueInterface).getWeights();
            break;
            
          case 3:
            queueLimits = ((ArrayParameter)queueInterface).getValues();
            break;
            
          default:
            logTaskError("Unknown type : " + queueType);
            return;
        }

        queueOneField.setValue(queueLimits[0]);
        queueTwoField.setValue(queueLimits[1]);
        queueThreeField.setValue(queueLimits[2]);
        queueFourField.setValue(queueLimits[3]);
      }
      
      else {
        // The cast to Long picks the nullable-value overload, which leaves the field blank.
        queueOneField.setValue((Long)null);
        queueOneField.setAllowEmpty(true);
        
        queueTwoField.setValue((Long)null);
        queueTwoField.setAllowEmpty(true);
        
        queueThreeField.setValue((Long)null);
        queueThreeField.setAllowEmpty(true);
        
        queueFourField.setValue((Long)null);
        queueFourField.setAllowEmpty(true);
      }
    }
    return;
  }
  
  public boolean applyChanges(FormComponent triggerWidget) {
    int[] queueLimits = new int[4];
    // Per-device values are written only when queue 1 or queue 2 has been edited. Otherwise
    // control falls through to the per-interface check.
    if ((queueOneField.isDirty() || queueTwoField.isDirty()) && (deviceConfig.isMenuEnabled("Per-Device Queue Configuration"))) {
      // The long spinner value is narrowed to int; the spinner bounds keep it in range.
      queueLimits[0] = (int)queueOneField.getLongValue();
      queueLimits[1] = (int)queueTwoField.getLongValue();

      switch(queueType) {
        case 1:
          deviceQueueSettings.setBufferA(queueLimits);
          break;
  
        case 2:
          // The values are stored before the sum is checked, so a false return still leaves them
          // in deviceQueueSettings. For example, 60 and 30 add up to 90, so the message is shown.
          deviceQueueSettings.setBufferB(queueLimits);

          // When setting the values for per-device qos... total should be 100.
          if((queueLimits[0]+queueLimits[1]) != 100) {
            showMessage("The sum of limits should be equal to 100.");
            return false;
          }

          break;
          
        default:
          logTaskError("Unknown type : " + queueType);
          return false;
    }

      // Called only after a successful store; taskRunner comes from the per-device constructor.
      taskRunner.onSectionSelected(0);
      return true;
    }
    
    else if (deviceConfig.isMenuEnabled("Per-Interface Queue Configuration")) {
      if (interfaceQueues == null) {
        return true;
      }

      // Any blank field means the multi-selection state set by loadData, so nothing is written and
      // the apply is still reported as successful.
      if ((queueOneField.getText2().equals("")) || (queueTwoField.getText2().equals("")) 
        || (queueThreeField.getText2().equals("")) || (queueFourField.getText2().equals(""))) {
        return true;
      }

      queueLimits[0] = (int)queueOneField.getLongValue();
      queueLimits[1] = (int)queueTwoField.getLongValue();

      queueLimits[2] = (int)queueThreeField.getLongValue();
      queueLimits[3] = (int)queueFourField.getLongValue();

      List selected = interfaceQueues.getSelectedItems();
      
      Iterator interfaceIterator = selected.iterator();
      // Every selected interface receives the same four values, read again from the fields on each
      // pass.
      while(interfaceIterator.hasNext()) {
        QueueProfile queueInterface = (QueueProfile)interfaceIterator.next();

        queueLimits[0] = (int)queueOneField.getLongValue();
        queueLimits[1] = (int)queueTwoField.getLongValue();

        queueLimits[2] = (int)queueThreeField.getLongValue();
        queueLimits[3] = (int)queueFourField.getLongValue();
        
        switch(queueType) {
          case 1:
            queueInterface.setInboundIds(queueLimits);
            break;
    
          case 2:
            ((QueueSettings)queueInterface).setWeights(queueLimits);
            break;
            
          case 3:
            ((ArrayParameter)queueInterface).setValues(queueLimits);
            break;
            
          default:
            logTaskError("Unknown type : " + queueType);
            return false;
        }
      }

      // Clear the error flags
      queueOneField.setError(true,null);
      queueTwoField.setError(true,null);
      queueThreeField.setError(true,null);
      queueFourField.setError(true,null);
      
      // Tells the list that its selected items were changed, after all profiles have been updated.
      interfaceQueues.modifySelected();

      return true;
    }
    
   // If neither menu is enabled, or nothing per-device was edited and per-interface is off,
   // nothing changes.
   return true;
  }
  
  @Override
  public void editingStarted(FormComponent widget) {

    if (widget == setDefaultsButton) {
      switch(queueType) {
        case 1:
        case 2:
          // The per-device default of 50 takes precedence over the shared 25.
          Long defaultValue = (deviceDefaultValue != null) ? deviceDefaultValue : defaultQueueValue;
          queueOneField.setTextValue(defaultValue);
          queueTwoField.setTextValue(defaultValue);
          // The null checks cover the per-device form, which has no queue 3 or queue 4 fields.
          if (queueThreeField != null) {
            queueThreeField.setTextValue(defaultValue);
          }
          if (queueFourField != null) {
            queueFourField.setTextValue(defaultValue);
          }
          break;
          
        case 3:
          // Minimum reserves default to 1, 2, 3 and 4, which all fall inside the 1–8 range.
          queueOneField.setTextValue(new Long (1));
          queueTwoField.setTextValue(new Long (2));
          queueThreeField.setTextValue(new Long (3));
          queueFourField.setTextValue(new Long (4));
          break;
          
        default:
          logTaskError("Unknown type : " + queueType);
          return;
    }
    }
   else if (widget == queueOneField) {
      if ((deviceConfig.isMenuEnabled("Per Device Ingress Queue Limit")) && (queueType == 2)) {
        // This keeps the two buffer limits adding up to 100: typing 70 sets queue 2 to "30".
        int value2= (100) - ((int)queueOneField.getLongValue());
        queueTwoField.setText(Integer.toString(value2));
      }
    }
   
  }
  
  /**
   * Lazily filled by the first buildContent for the bandwidth type and shared by all instances.
   */
  static Class classForNameCache;
  
  static Class classForName(String name) {
	    try {
	      return Class.forName(name);
	    } catch(ClassNotFoundException e) {
	      // Turns the checked exception into an Error, so callers need no catch block.
	      throw new NoClassDefFoundError(e.getMessage());
	    }
  }
}
