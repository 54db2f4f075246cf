/*
 * Edits one of four DSCP maps chosen by mapType, each with its own title, column names, allowed
 * range, default values, and place where the data is read from and stored. The map is read and
 * written through a QosMapApi device component, the QosTable and QosQueue objects passed in, or
 * the selected interface QueueSettings. When the device lacks the "DSCP Values 0-63 Supported"
 * menu, rows are labelled with DSCP names and indexed by DSCP value up to 56 instead of 0 to 63.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class DscpQosMapTask extends BaseQosMapTask 
{
  /**
   * Shared by all instances; showWaitCursor and showDefaultCursor replace it for every instance at
   * once.
   */
  private static CmsLogger logger;
  private static boolean enabled;
  
  public void showWaitCursor() {
	    logger = CmsLogger.getDefault();
  }
  
  public void showDefaultCursor() {
	    logger = CmsLogger.getPrimary();
  }
  
  private void logMessage(String msg) {
	    logger.error(new StringBuffer().append("QoSMapFromDSCPTableTask : ").append(msg).toString());
  }

  static
  {
    logger = CmsLogger.getDefault();
    enabled = true;
  }
	
  /**
   * By the titles in buildContent: 0 is policed DSCP, 1 is DSCP to CoS, 2 is DSCP to threshold and
   * 3 is DSCP to queue ID.
   */
  protected int mapType;
  protected ItemListPanel interfaceMaps;
  protected QosQueueApi thresholdInfo;
  protected QosTable deviceMaps;
  protected QosQueue configState;

  public DscpQosMapTask(HelpSession wizardContext, DeviceSingleSelector policySource)
  {
    this(wizardContext, null, policySource, null, 0);
  }

  public DscpQosMapTask(HelpSession wizardContext, DeviceSingleSelector policySource, int mapType)
  {
    this(wizardContext, null, policySource, null, mapType);
  }

  public DscpQosMapTask(HelpSession wizardContext, DeviceSingleSelector policySource, int mapType, QosTable configData, QosQueue configState, int interfaceSide)
  {
    // Delegates to the five-argument constructor, then keeps the table and state that applyChanges
    // writes for types 2 and 3.
    this(wizardContext, policySource, null, mapType, interfaceSide);
    deviceMaps = configData;
    this.configState = configState;
  }

  public DscpQosMapTask(HelpSession wizardContext, QosQueue configState, DeviceSingleSelector policySource, ItemListPanel interfaceMaps, int mapType)
  {
    super(wizardContext, policySource);
    this.interfaceMaps = interfaceMaps;
    this.configState = configState;
    this.mapType = mapType;
  }

  public DscpQosMapTask(HelpSession wizardContext, DeviceSingleSelector policySource, ItemListPanel map, int mapType, int interfaceSide)
  {
    super(wizardContext, policySource, interfaceSide);
    interfaceMaps = map;
    this.mapType = mapType;
  }

  public void buildContent()
  {
    super.buildContent();

    switch (mapType)
    {
      case 0:
        setTitle("Policed DSCP");
        break;

      case 1:
        setTitle("DSCP CoS");
        break;

      case 2:
        setTitle("DSCP Threshold");
        break;

      case 3:
        setTitle("DSCP Queue ID");
        break;

      default:
        break;
    }

    try
    {
      DeviceBase dev = policySource.getSelectedDevice();
      if (dev != null)
      {
        // thresholdInfo stays null unless a device is selected when the page is built.
        thresholdInfo = (QosQueueApi) dev.getComponent(loadClass("unnamed.QosQueueApi"), this);
      }
    }
    catch (AclLoadException ex)
    {
      ex.printStackTrace();
    }
  }

  protected String[] getColumnNames()
  {
    switch (mapType)
    {
      case 0: 
        return new String[]{"DSCP", "To DSCP"};
        
      case 1:
        return new String[]{"DSCP", "CoS"};
      
      case 2:
        return new String[]{"DSCP", "Threshold"};
        
      case 3:
        return new String[]{"DSCP", "Queue ID"};
        
      default:
        break;
    }
    return null;
  }

  /**
   * The two-entry arrays are minimum and maximum bounds, so editRow never checks membership
   * against them. For type 3, interfaceSide 1 allows queues 1 to 2 and interfaceSide 2 allows
   * queues 1 to 4. Any other side is logged and the method returns null.
   */
  protected int[] getValueRange2()
  {
    switch (mapType)
    {
      case 0:
        return new int[]{0, 63};
        
      case 1:
        return new int[]{0, 7};
        
      case 2:
        // Threshold upper bound is the count from the QosQueueApi component loaded in buildContent; this
        // fails if no device was selected then.
        int max = thresholdInfo.getCount();
        return new int[]{1, max};
        
      case 3:
        if (interfaceSide == 1)
        {
          return new int[]{1, 2};
        }
        else if (interfaceSide == 2)
        {
          return new int[]{1, 4};
        }
        logMessage("QoSMapFromDSCPTableTask:getValueRange() called with unexpected interfaceSide - " + interfaceSide);
        break;
        
      default:
        break;
    }
    return null;
  }

  /**
   * Returns "Error" when the component reports failure and null on success; applyChanges treats a
   * non-null result as a reason to stop. Type 0 sends index-ordered values and type 1 sends
   * row-ordered values. Other types are only logged, and success stays true.
   */
  protected String applyMappingToDevice() throws Exception
  {
    boolean success = true;
    QosMapApi qos = (QosMapApi) super.device.getComponent(loadClass("unnamed.QosMapApi"), this);
    List empty = null;
    switch (mapType)
    {
      case 0:
        success = qos.addIdList(QosUtils.toIntegers(collectIndexedValues()));
        break;
      case 1:
        success = qos.removeIdList(QosUtils.toIntegers(collectRowValues()));
        break;

      default:
        logMessage("QoSMapFromDSCPTableTask.setMappingOnDevice() called withunknown type : " + mapType);
        break;
    }

    if (!success)
    {
      return "Error";
    }
    return null;
  }

  /**
   * Unlike the base version, an empty value cell is stored as -1. The array length is the row
   * count only when rowLabels are set and 0-63 is supported; otherwise it is getLastIndex() + 1,
   * which is 57 in DSCP-name mode. There the row named for DSCP 46 fills slot 46.
   */
  protected int[] collectIndexedValues()
  {
    int[] v = null;
    
    if (rowLabels != null && device.isMenuEnabled("DSCP Values 0-63 Supported"))
      v = new int[ table.getItemCount() ];
    else
      v = new int[ getLastIndex() + 1 ];
    
    for (Iterator i = table.getItemList().iterator(); i.hasNext();)
    {
      ValueList row = (ValueList) i.next();
      int index = parseRowIndex(row.getItem(0));
      int value;
      if (row.getItem(1) != null)
        value = ((Long) row.getItem(1)).intValue();
      else
        value = -1;
      v[index-startIndex] = value;
    }
    return v;
  }

  protected int[] readMappingFromDevice() throws Exception
  {
	int i;
    device = policySource.getSelectedDevice();
    device.getCliDevice();
    device.getEsn();
    QosMapApi qos = (QosMapApi) device.getComponent(loadClass("unnamed.QosMapApi"), this);
    // Devices without full 0-63 support show the fixed DSCP names; the others fall back to numeric
    // labels.
    if (!device.isMenuEnabled("DSCP Values 0-63 Supported"))
    {
      setRowLabels(QosUtils.DSCP_NAMES);
    }
    else
    {
      setRowLabels((Object[])null);
    }

    switch (mapType)
    {
      case 0:
        return qos.getAllIds();
        
      case 1:
        return qos.getIds();
        
      case 2:
        DeviceBase dev = policySource.getSelectedDevice();
        // Per-device thresholds use tertiary slot 0 for side 1 and slot 1 for side 2, and the
        // combined tertiary data for any other side.
        if (dev.isMenuEnabled("DSCP to Threshold (Per Device)"))
        {
          if (interfaceSide == 1)
          {
            return deviceMaps.getTertiaryAt(0);
          }

          if (interfaceSide == 2)
          {
            return deviceMaps.getTertiaryAt(1);
          }
          return deviceMaps.getTertiary();
        }

        if (dev.isMenuEnabled("DSCP to Threshold (Per Interface)"))
        {
          // A single selected interface shows its own thresholds. With several selected, 64
          // numeric rows are shown with empty values, so applyChanges can merge only the cells the
          // user fills.
          if (interfaceMaps.getSelectedItems().size() == 1)
          {
            return ((QueueSettings) interfaceMaps.getSelectedItems().get(0)).getThresholds();
          }
          String[] labels = new String[64];
          i = 0;
          while(i < labels.length)
          {
		    labels[i] = (new Integer(i)).toString();
			i++;
          }
          setRowLabels(labels);
          return null;
        }
        // neither threshold mode is supported: continue with the queue ID lookup
      case 3:
        // Queue IDs come from primary slot 0 or 1 by side; any other side falls through and
        // returns null.
        if (interfaceSide == 1)
        {
          return deviceMaps.getPrimary(0);
        }
        if (interfaceSide == 2)
        {
          return deviceMaps.getPrimary(1);
        }
        break;
      default:
        break;
    }
    
    return null;
  }

  /**
   * With 0-63 support there are 64 entries. Type 0 maps each value to itself, type 1 uses i/8 (46
   * gives 5), type 2 uses 1, and type 3 uses i/32 + 1 on side 1 (40 gives 2) or i/16 + 1 on side 2
   * (40 gives 3). Any other type or side leaves 0.
   */
  protected int[] getDefaultValues()
  {
    int[] vals = null;
    
    if (device.isMenuEnabled("DSCP Values 0-63 Supported"))
    {
      vals = new int[ 64 ];
      
      for (int i=0; i<vals.length; i++)
      {
        switch (mapType)
        {
          case 0:
            vals[i] = i;
            break;
          case 1:
            vals[i] = i/8;
            break;
          case 2:
            vals[i] = 1;
            break;
          case 3:
            if (interfaceSide == 1)
            {
              vals[i] = i / 32 + 1;
            }
            else if (interfaceSide == 2)
            {
            	vals[i] = i / 16 + 1;
            }
            break;
          default:
            break;
        }
      }
    }
    else
    {
      // In DSCP-name mode there are 57 entries indexed by DSCP value 0 to 56, matching
      // getLastIndex. Type 1 sets only the named code points and gives the rest -1; type 0 and the
      // other types keep all zeros.
      vals = new int[ 57 ];
      
      switch (mapType)
      {
        case 0:
        	break;
          
        case 1:
          for (int i=0; i<vals.length; i++)
          {
            switch (i)
            {
              case 0:
                vals[i] = 0;
                break;
              case 8:
              case 10:
                vals[i] = 1;
                break;
              case 16:
              case 18:
                vals[i] = 2;
                break;
              case 24:
              case 26:
                vals[i] = 3;
                break;
              case 32:
              case 34:
                vals[i] = 4;
                break;
              case 40:
              case 46:
                vals[i] = 5;
                break;
              case 48:
                vals[i] = 6;
                break;
              case 56:
                vals[i] = 7;
                break;
              default:
                vals[i] = -1;
              	break;
            }
          }
          break;
       
        default:
         break;
      }
    }
    return vals;
  }

   protected int parseRowIndex(Object rowLabel)
   {
      if (!device.isMenuEnabled("DSCP Values 0-63 Supported"))
      {
         return QosUtils.parseDscpValue((String) rowLabel);
      }

      return super.parseRowIndex(rowLabel);
   }


   protected int getLastIndex()
   {
      // A fixed 56 makes every collected array span DSCP values 0 to 56, whatever the number of
      // rows.
      if (!device.isMenuEnabled("DSCP Values 0-63 Supported"))
      {
         return 56;
      }
      return super.getLastIndex();
   }


	/**
	 * Acts only when the table is the source and has unsaved edits; any other call returns true.
	 */
	public boolean applyChanges(FormComponent source) throws Exception
	{
		if (source == table && table.isDirty())
		{
			// Type 3 stores the full values in the primary slot and the changed-only values, with
			// -1 for untouched entries, in the secondary slot. Side 1 uses slot 0 and any other
			// side uses slot 1. It returns before the table's applyAllChanges call at the end.
			if (mapType == 3)
			{
				if (interfaceSide == 1)
				{
					deviceMaps.setPrimary(0, collectIndexedValues());
					deviceMaps.setSecondary(0, collectChangedValues());
				}
				else
				{
					deviceMaps.setPrimary(1, collectIndexedValues());
					deviceMaps.setSecondary(1, collectChangedValues());
				}
				configState.onSectionSelected(0);
				return true;
			}
			if (mapType == 2)
			{
				switch (interfaceSide)
				{
					case 0:
						// With several interfaces selected, each keeps its old threshold wherever
						// the collected value is -1; if values[5] is -1, oldValues[5] is left as
						// it was. A single selection is replaced outright.
						if (interfaceMaps.getSelectedItems().size() != 1)
						{
							for (Iterator i = interfaceMaps.getSelectedItems().iterator(); i.hasNext(); )
							{
								QueueSettings settings = (QueueSettings) i.next();
								int[] values = collectIndexedValues();
								int[] oldValues = settings.getThresholds();
								for (int j = 0; j < oldValues.length; j++)
								{
									if (values[j] != (-1))
									{
										oldValues[j] = values[j];
									}
								}
								settings.setThresholds(oldValues);
							}
						}
						else
						{
							((QueueSettings) interfaceMaps.getSelectedItems().get(0)).setThresholds(collectIndexedValues());
						}
						configState.onSectionSelected(1);
						break;
					case 1:
						deviceMaps.setTertiary(0, collectIndexedValues());
						deviceMaps.setQuaternary(0, collectChangedValues());
						configState.onSectionSelected(0);
						break;
					case 2:
						deviceMaps.setTertiary(1, collectIndexedValues());
						deviceMaps.setQuaternary(1, collectChangedValues());
						configState.onSectionSelected(0);
						break;
					default:
						logMessage((new StringBuffer()).append("Unknown interfaceSide : ").append(interfaceSide).toString());
						break;
				}
			}
			else
			{
				// A failed device write returns false and leaves the table's edits unapplied.
				if (applyMappingToDevice() != null)
				{
					return false;
				}
			}
			table.applyAllChanges(true, null);
			return true;
		}
		return true;
	}

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so callers need not catch a checked
   * exception.
   */
  static Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
