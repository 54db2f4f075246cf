/*
 * Record-table model for one device's ports: it hides priority and power columns unless the
 * matching menus are enabled, loads status, priority and power data from the CLI device, and gives
 * each port speed, duplex and flow control choices. addObserver sets up an ObjectTable's columns
 * and editors from the column settings, then fills it from buildRows.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class PortPropertiesModel extends AbstractRecordTable
{
    private DeviceBase system;
    private CliDevice device;
    private String portName;

    private PortColumnModel settings;

    protected String[] flowControlValues = { "Any" , "None" , "Symmetric", "Asymmetric" }; 
    protected String[] duplexValues = { "auto", "half", "full" };
    protected String[] speedValues = { "auto", "10", "100" };
    protected String[] autoValues = { "auto" }; 
    protected String[] autoOnlyValues = { "auto" };
    protected String[] halfFullValues = { "half", "full" };
    protected String[] fixed100Values = { "100" };
    /**
     * Refers to the same array as duplexValues, so gigabit ports get the auto, half and full
     * choices.
     */
    protected String[] defaultDuplexValues = duplexValues;
    protected String[] gigabitSpeedValues = { "auto", "10", "100", "1000" };
    

    public PortPropertiesModel( DeviceBase system )
    {
        super(); 

        this.system = system;
        device = system.getCliDevice();
        portName = system.getDeviceName();

        settings = new PortColumnModel();
        
        if ( !system.isMenuEnabled("802Dot1p") )
          settings.hidePriorityColumn();
        // Power details are hidden whatever the menus say; the power column and power settings are
        // hidden only without the "tel" menu.
        configHelper.hidePowerDetails();
        if ( !system.isMenuEnabled("tel") )
        {
          settings.hidePowerColumn();
          configHelper.hidePower();
        }
        rows = device.getInterfaceStatus( portName );
    }

    protected void loadSettings()
    {

      // Each table is reloaded only when its menu is enabled, otherwise keeping its earlier value;
      // interface status is always reloaded.
      if ( system.isMenuEnabled("802Dot1p") )
        hints = device.getPortPriorityDefaultRows( portName );
      if ( system.isMenuEnabled("tel") )
      {
        labels = device.getPortPowerConfigured( portName );
        descriptions = device.getPortPowerActual( portName );
      }
      rows = device.getInterfaceStatus( portName );
    }


    /**
     * Returns the <code>String</code> array from which the first row gets its choices.
     *
     */
    public String[] getPortNames( String row )
    {
        AbstractPort port = system.findPort(row);
      
        // The "Fa" test is on the row name, the others on the found port's type: an "Fa" row with
        // a FastEthernetPort gets only "100", other "Fa" rows get auto/10/100, a GigabitPort adds
        // 1000, and anything else, including a null port, gets only "auto".
        if ( row.startsWith( "Fa" ) )
        {
            if ( port instanceof FastEthernetPort )
                return fixed100Values;
            return speedValues;
        }
        else if ( port instanceof GigabitPort )
            return gigabitSpeedValues;

        return autoOnlyValues;
    }

    /**
     * Returns the <code>String</code> array from which the second row gets its choices.
     *
     */
    public String[] getPortValues( String row )
    {
        AbstractPort port = system.findPort(row);

        // Mirrors getPortNames for duplex: a FastEthernetPort under "Fa" gets half/full, other
        // "Fa" rows auto/half/full, a GigabitPort the default duplex list, the rest only "auto".
        if ( row.startsWith( "Fa" ) )
        {
            if( port instanceof FastEthernetPort )
                return halfFullValues;
            return duplexValues;
        }
        else if ( port instanceof GigabitPort )
          return defaultDuplexValues;

        return autoValues;
    }

  public String[] getRowOptions( int selectedRow )
  {
    selectRecord( selectedRow );
    return getPortNames( currentRecord.portName );
  }

  public String[] getItemOptions( int selectedRow )
  {
    selectRecord( selectedRow );
    return getPortValues( currentRecord.portName );
  }

  /**
   * Creates an empty row bound to the column settings.
   */ 
  protected Port newRowBuilder()
  {
    return new EditableRow( settings );
  }

  protected List buildRows()
  {
      List rows = super.buildRows(); 
      if ( rows == null )
         return Collections.EMPTY_LIST;

      String[] names = device.getPortFlowControlRows( portName );
      for( int i=0; i<rows.size(); i++ )
      {
        EditableRow te = (EditableRow)rows.get( i );
        // A null parent result becomes an empty list; flow-control values match rows by index, so
        // the device's array needs at least as many entries as rows, and only rows not starting
        // with "Gi" get an editable flow-control cell.
        te.setValue( names[i] );
        if ( !te.getColumnText().startsWith( "Gi" ) )
          te.getCell( settings.getFlowControlColumn() ).setEditable( true );
      }
      return rows;
  }

  public int getPortCount() 
  {
    return settings.getVlan();
  }

  /**
   * Builds the row structure for a port.
   *
   */
  public TableRow2 getPort( String rowStructure )
  {
    TableRow2 row = new TableRow2();

    // A structure containing "Fa" anywhere is only checked; any other is checked but hidden and
    // disabled, with the flow control choices as columns.
    if ( rowStructure.indexOf("Fa") != -1 )
    {
        row.checked = true;
    }
    else
    {
        row.columns = flowControlValues ;
        row.enabled = false;

        row.checked = true;
        row.visible = false;
    }
    
    return row;
  }

  public void addObserver( ObjectTable t )
  {
    if ( t == null )
        return;

    t.setColumnNames( settings.getColumnNames() );
    t.setColumnEditable( settings.getVisibleFlags() );

    t.setColumnSortable( settings.getFixedColumns() );
    
    ComboBoxWidget rcb = new ComboBoxWidget(flowControlValues);
    t.setCellEditor( settings.getFlowControlColumn(), rcb );
    t.setCellEditor( settings.getIndex(), new StringField() );

    int hindex = settings.getAge();
    // The age and end editors are set only when the settings report a real column, not noColumn.
    if ( hindex  != settings.noColumn )
      t.setCellEditor( hindex, new ComboBoxWidget(autoNeverChoices) );

    hindex = settings.getEnd(); 
    if ( hindex  != settings.noColumn )
      t.setCellEditor( hindex, new ComboBoxWidget(vlanPriorityChoices) );
    
    t.setCellEditor( settings.getNumber(), this.createOptionsModel() );
    t.setCellEditor( settings.getCost(), this.createChoiceModel(system.isMenuEnabled("portfast_trunk")) );

    t.addRows( buildRows() );
  }

  public void removeObserver( ObjectTable t )
  {
    // Unlike addObserver, the table here gets configHelper's visible titles and buildTableRows,
    // with no null check.
    t.setColumnNames( configHelper.getVisibleTitles() );
    t.addRows( buildTableRows() );
  }
}
