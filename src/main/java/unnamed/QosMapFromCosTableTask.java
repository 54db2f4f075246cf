/*
 * Edits an eight-entry CoS mapping table for the device chosen in policySource, either CoS to
 * queue ID (mode 0) or CoS to threshold (mode 1). readMappingFromDevice picks the source of the
 * current values from the device's menu capabilities and the interface side. That source is a
 * QosTable slot, the device's QosMapApi or QosQueueApi, or the selected QueueProfile. On apply,
 * collectIndexedValues turns the table rows into an array indexed by CoS. applyChanges stores that
 * array back into the QosTable, the selected profiles, or, for mode 0 with no side, the device
 * itself. After storing into the QosTable or the profiles, mapState is notified through
 * onSectionSelected.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class QosMapFromCosTableTask extends
    BaseQosMapTask {
  /**
   * 0 selects the CoS to queue ID map and 1 the CoS to threshold map. Any other value leaves the
   * title unset and makes several methods return null.
   */
  protected int mode=0;

  protected QosTable mapTable;
  protected QosQueue mapState;
  protected QosQueueApi qosSettings;

  protected ItemListPanel interfaceSelection;

/**
 * Static, so resetLogger and usePrimaryLogger switch the logger for every instance at once.
 */
private static CmsLogger logger = CmsLogger.getDefault();

private static boolean debugEnabled = true;

  static Class qosQueueApiClass;
  static Class qosMapApiClass;

  public void resetLogger() {
    logger = CmsLogger.getDefault();
  }

  public void usePrimaryLogger() {
    logger = CmsLogger.getPrimary();
  }

  private void logError(String message) {
    logger.error("QoSMapFromCoSTableTask: ERROR : " + message);
  }

  public QosMapFromCosTableTask(HelpSession superContext, DeviceSingleSelector targetList, ItemListPanel interfaceSelection, QosQueue mapState) {
    super(superContext,targetList);
    this.interfaceSelection = interfaceSelection;
    this.mapState = mapState;
  }

  public QosMapFromCosTableTask(HelpSession superContext,
                                DeviceSingleSelector targetList,
                                int mode,
                                QosTable mapTable,
                                QosQueue mapState,
                                int interfaceSide) {
    super(superContext,targetList, interfaceSide);
    this.mode = mode;
    this.mapTable = mapTable;
    this.mapState = mapState;
  }

  public void buildContent() {
    super.buildContent();

    switch (mode) {
      case 0:
        setTitle("CoS QueueID");
        break;
      case 1:
        setTitle("CoS Threshold");
    }

    // load the queue settings component
    try {
      // Loaded once at build time because getValueRange2 needs the queue count in mode 1. If
      // loading fails, the stack trace is printed and qosSettings stays null.
      qosSettings = (QosQueueApi) policySource.getSelectedDevice().getComponent(qosQueueApiClass == null ? (qosQueueApiClass = loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, this);
    }
    catch (AclLoadException ex) {
      ex.printStackTrace();
    }

  }

  protected String getColumnNames()[] {
    switch (mode) {
      case 0:
        return new String[] {
            "CoS", "Queue ID"};
      case 1:
        return new String[] {
            "CoS", "Threshold"};
      default:
        return null;
    }
  }

  protected int[] getValueRange2() {
    switch (mode) {
      case 0: {
        // On side 1 of a device with per-device mapping, only queues 1 and 2 are offered; every
        // other mode 0 case gets the range 1 to 4.
        if(device.isMenuEnabled("Per Device COS to QID Mapping") && interfaceSide == 1) {
          return new int[] {1,2};
        }
        return new int[] {1,4};
      }
      case 1: {
        // The threshold range runs from 1 up to the queue count reported by QosQueueApi.
        int size = qosSettings.getCount();

        return new int[] {1,size};
      }
      default:
        return null;
    }
  }

  protected int[] readMappingFromDevice() throws Exception {
    QosMapApi qosIds = (QosMapApi) device.getComponent(qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this);
    QosQueueApi qosSettings = (QosQueueApi) device.
        getComponent(qosQueueApiClass == null ? (qosQueueApiClass = loadClass("unnamed.QosQueueApi")) : qosQueueApiClass, this);

    switch (mode) {
      case 1: {
        // A threshold map exists only when maps are kept per direction: side 1 reads slot 0 and
        // side 2 reads slot 1. Any other side, or a device without per-direction maps, yields
        // null.
        if (device.isMenuEnabled("QoS Maps are specified per Ingress/Egress Direction")) {
          if (interfaceSide == 1) {
            return mapTable.getSenary(0);
          }
          if (interfaceSide == 2) {
            return mapTable.getSenary(1);
          }
          
        }
        else
          logError("QoSThreshold mapping for "+device.getDisplayName()+"called. There is no maping...");
        // Exit if no mapping is obtained
        return null;
      }
      case 0: {
        if (device.isMenuEnabled("Per Device COS to QID Mapping")) {
          if (device.isMenuEnabled("QoS Maps are specified per Ingress/Egress Direction")) {
            if (interfaceSide == 1) {
              return mapTable.getQuinaryAt(0);
            }
            if (interfaceSide == 2) {
              return mapTable.getQuinaryAt(1);
            }
            // Reached only for a side other than 1 or 2. The device-wide IDs come from QosMapApi
            // unless queues are configured per interface, in which case the table's general map is
            // used.
            if (!device.isMenuEnabled("Per-Interface Queue Configuration") ) {
              return qosIds.findIds((String) null);
            }
            else {
              return mapTable.getQuinary();
            }
          }

          // Without per-direction maps, the device-wide mapping is read from the queue settings.
          return qosSettings.getRanges();
        }
        else {
          // The case where you set a value per interface/ per direction on each interface...
          if (device.isMenuEnabled("Per Interface COS to QID Mapping")) {
            // With exactly one interface selected, its own mapping is shown. With none or several,
            // the rows are labelled 0 to 7 and no values are loaded, so the user fills in only the
            // entries to change.
            if (interfaceSelection.getSelectedItems().size() == 1) {
              QueueProfile qp = (QueueProfile) interfaceSelection.getSelectedItems().get(0);
              return qp.getMappedIds();
            }
            else {
              String strings[] = new String[8];
              for (int i = 0; i < 8; i++) {
                strings[i] = new Integer(i).toString();
              }
              setRowLabels(strings);
              return null;
            }
          }
          else {
            return null;
          }
        }
      } default:
        return null;
    }
  }

  protected int[] getDefaultValues() {
    int[] defaults = new int[8];
    // For example, mode 0 on side 1 gives 1,1,1,1,2,2,2,2, mode 0 on any other side gives
    // 1,1,2,2,3,3,4,4, and mode 1 gives eight 1s.
    for (int i = 0; i <= 7; i++) {
      if (mode == 1) {
        defaults[i] = 1;
      }
      else if (mode == 0) {
        if(interfaceSide == 1)
          defaults[i] = (i / 4) + 1;
        else
          defaults[i] = (i / 2) +1;
      }
    }
    return defaults;
  }

  protected int[] collectIndexedValues() {
    int[] queues = null;
    if (rowLabels != null) {
      // With explicit row labels the array has one slot per table row; otherwise it runs up to the
      // last index.
      queues = new int[table.itemCount()];
    }
    else {
      queues = new int[getLastIndex() + 1];
    }

    for (Iterator j = table.getRows().iterator(); j.hasNext(); ) {
      ValueList element = (ValueList)j.next();
	    int index = parseRowIndex(element.getItem(0));
      int queueId = 0;
      if(element.getItem(1) != null) {
	queueId = ((Long)element.getItem(1)).intValue();
      } else {
	// An empty cell becomes -1, which the multi-profile merge in applyChanges treats as keeping
	// the profile's existing value.
	queueId = -1;
      }
      // Each row is placed at its parsed index minus startIndex, so rows may arrive in any order.
      // An index outside the array throws ArrayIndexOutOfBoundsException.
      queues[index - startIndex] = queueId;
    }

    return queues;
  }

  protected void applyMap(CliDevice cliDevice, String session, Integer[] queueIds) throws CliException {

    QosTable qosSettings = null;
    int j = 1;
    switch (mode) {
      case 0: {
          if (interfaceSide == 1) {
            mapTable.setQuinary(0, collectIndexedValues());
          }
          else if (interfaceSide == 2) {
            mapTable.setQuinary(1, collectIndexedValues());
          }
          else {
            // With no interface side, the queue IDs are written straight to the device and the
            // method returns without notifying mapState. A failure to load QosMapApi is only
            // logged.
            try {
              ((QosMapApi) device.getComponent(qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this)).addIdsTo(QosUtils.toIntegers(collectIndexedValues()), null);
            }
            catch (AclLoadException ex1) {
              logError(ex1.getMessage());
            }
	    return;
          }
          mapState.onSectionSelected(0);
          break;
        }
      case 1:
        // For thresholds only sides 1 and 2 are valid; any other side is logged and nothing is
        // stored.
        if(interfaceSide == 1) {
          mapTable.setSenary(0, collectIndexedValues());
        }
        else if (interfaceSide == 2) {
          mapTable.setSenary(1, collectIndexedValues());
        }
        else {
          logError("CoSThresholdMap : Unexpected value for interfaceSide : "+interfaceSide);
          return;
        }
        mapState.onSectionSelected(0);
        break;
    }
  }

   public boolean applyChanges(FormComponent source) throws Exception {
     if (source == table) {
       if((table.isModified())) {
         boolean save = true;
         String session = null;
         collectChangedValues();
         if(interfaceSelection == null) {
           // No queueSelector
           device = policySource.getSelectedDevice();
           applyMap(device.getCliDevice(), device.getEsn(), QosUtils.toIntegers(collectIndexedValues()));
         }
         else {
           // When none or several profiles are selected, each profile keeps its own entry wherever
           // the table cell was left empty. For example, table values -1,3,-1 merged into a
           // profile holding 1,1,2 give 1,3,2.
           if(interfaceSelection.getSelectedItems().size() != 1) {
             Iterator ps = interfaceSelection.getSelectedItems().iterator();
             while(ps.hasNext()) {
               QueueProfile pa = (QueueProfile)ps.next();

               // Here we've got a confict. We need to map values that are known.
               int mil[] = collectIndexedValues();
               int laj[] = pa.getMappedIds();
               for(int i = 0; i < laj.length; i++) {
                 if(mil[i] != -1)
                   laj[i] = mil[i];
               }

               pa.setMappedIds(laj);

             }
           }
           else {
             QueueProfile pa = (QueueProfile)interfaceSelection.getSelectedItems().get(0);
             pa.setMappedIds(collectIndexedValues());
           }
           mapState.onSectionSelected(1);
         }

         // No apply, just set

         List dels = table.getRemovedItems();
         // Removals are marked as applied one by one before the table's remaining pending changes
         // are committed.
         for (Iterator j = dels.iterator(); j.hasNext(); ) {
           ValueList deleted = (ValueList) j.next();
           table.applyRemoval(deleted, true, null);
         }
         table.applyChanges(save, session);

         return true;
       }
     }
 		return true;
   }
	static Class loadClass(String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
