/*
 * Writes the edited cells of a port table row back to the device through its CliDevice, with one
 * CLI setter per dirty column. Each handler expands the row's short interface name and applies the
 * common columns located by the row's layout. It then applies the columns specific to that row
 * type, which are absent when the column model reports its noColumn sentinel.
 */
package unnamed;

class PortSettingsApplier implements ResultHandler
	{
  DeviceBase device;
  CliDevice cli;
  String deviceId;

  /**
   * Caches the device's CLI and name so that every later write targets the same device.
   */
  public PortSettingsApplier(DeviceBase device)
  {
    this.device = device;
    cli = device.getCliDevice();
    deviceId = device.getDeviceName();
  }

private void applyPortFields(Port portRow, PortMetrics metrics)
{
	RowContainer row = (RowContainer)portRow;
	String interfaceName = InterfaceNameConverter.expandName(portRow.getName());
	int idx;
	ConfigurableItem editor;

	// An index of -1 means the layout has no such column. A present column is sent only when its
	// editor is dirty, so untouched values are not rewritten.
	if ((idx = metrics.getIndex()) != -1)
	{
		editor = row.getPort(idx);
		if (editor.isDirty())
		{
			String  port = (String)editor.getValue();
			cli.setDescription(deviceId,interfaceName,port);
		}
	}

	if ((idx = metrics.getNumber()) != -1)
	{
		editor = row.getPort(idx);
		if (editor.isDirty())
		{
			String value = (String)editor.getValue();
			cli.setInterfaceEnabled(deviceId,interfaceName,value);
		}
	}

	if ((idx = metrics.getVlan()) != -1)
	{
		editor = row.getPort(idx);
		if (editor.isDirty())
		{
			String port = (String)editor.getValue();
			cli.setVlanAssignment(deviceId,interfaceName,port);
		}
	}

	if ((idx = metrics.getFlags()) != -1)
	{
		editor = row.getPort(idx);
		if (editor.isDirty())
		{
			String value = (String)editor.getValue();
			cli.setDuplex(deviceId,interfaceName,value);
		}
	}

	if ((idx = metrics.getCost()) != -1)
	{
		editor = row.getPort(idx);
		if (editor.isDirty())
		{
			String settings = (String)editor.getValue();
			// Value translation: "enable" becomes "Trunk" when the device enables portfast_trunk.
			// Otherwise any non-empty value gets a "d" appended, e.g. "enable" becomes "enabled"
			// and "disable" becomes "disabled"; an empty string is sent unchanged.
			if (device.isMenuEnabled("portfast_trunk") && settings.equals("enable"))
				settings = "Trunk";
			else if (settings.length() != 0)
				settings += 'd';
			cli.setPortfast(deviceId,interfaceName,settings);
		}
	}

	if ((idx = metrics.getAge()) != -1)
	{
		editor = row.getPort(idx);
		if (editor.isDirty())
		{
			String wait = (String)editor.getValue();
			cli.setPortTimeout(deviceId,interfaceName,wait);
		}
	}

	if ((idx = metrics.getEnd()) != -1)
	{
		editor = row.getPort(idx);
		if (editor.isDirty())
		{
			String value = (String)editor.getValue();
			cli.setPriorityDefault(deviceId,interfaceName,value);
		}
	}
}

public void handleEditableRow( EditableRow row )
{
    String interfaceName = InterfaceNameConverter.expandName( row.getName() );
	PortColumnModel modelColumns = row.table;
	// The common columns are written before this row type's own flow control column.
	applyPortFields(row ,row.layout);
	// SPECIFIC STUFF
	int idx;
	ConfigurableItem editor;
	if ((idx = modelColumns.getFlowControlColumn()) != modelColumns.noColumn)
	{
	    editor = row.getPort(idx);
		if (editor.isDirty())
		{
		    String value = (String)editor.getValue();
			cli.setFlowControl(deviceId,interfaceName,value);
        }
	}
}

/**
 * Beyond the common columns, this row type carries separate receive and send settings, each
 * written only when its editor is dirty.
 */
public void handleEventB( EventB pkt )
{
    String interfaceName = InterfaceNameConverter.expandName( pkt.getName() );
    PortTableColumns table = pkt.columns;
    CliDevice ciscoCli = cli;
	applyPortFields(pkt,pkt.layout);
	// SPECIFIC STUFF
	int idx;
	ConfigurableItem editor;

	if ((idx = table.getReceiveIndex()) != table.noColumn)
	{
	    editor = pkt.getPort(idx);
		if (editor.isDirty())
		{
		    String value = (String)editor.getValue();
			ciscoCli.setReceiveMode(deviceId,interfaceName,value);
        }
	}

	if ((idx = table.getSendIndex()) != table.noColumn)
	{
	    editor = pkt.getPort(idx);
		if (editor.isDirty())
		{
		    String value = (String)editor.getValue();
			ciscoCli.setSendMode(deviceId,interfaceName,value);
        }
	}
}

public void handleCellTextSetter( CellTextSetter payload )
{
    String interfaceName = InterfaceNameConverter.expandName( payload.getName() );
    PortColumns portColumns = payload.table;
	applyPortFields(payload,payload.layout);
	int idx;
	ConfigurableItem editor;
	// SPECIFIC STUFF
	if ((idx = portColumns.getFlowControlIndex()) != portColumns.noColumn)
	{
	    editor = payload.getPort(idx);
		if (editor.isDirty())
		{
		    String value = (String)editor.getValue();
			cli.setFlowControl(deviceId,interfaceName,value);
        }
	}
}
}
