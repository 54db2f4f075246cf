/*
 * Builds table rows of per-port settings from values a subclass supplies by row index, and makes
 * the choice converters used by the port editors. Both row builders call loadSettings once,
 * guarded by the initialized flag, then read getRowCount and call the per-index getters for each
 * index from 0 upward. buildRows fills Port objects from newRowBuilder, while buildTableRows fills
 * PortRow3 objects that all share the configHelper made in the constructor. Port lookup and
 * observer registration are left to subclasses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class PortTableBase implements PortSettingsSource
{

	/**
	 * Choice lists handed to EnableCommandConverter by the model factories below;
	 * staticAccessChoices adds a third entry to the enable/disable pair.
	 */
	protected String[] autoNeverChoices = { "auto","never" };
	protected String[] enableChoices = { "enable","disable" };
	protected String[] staticAccessChoices = { "enable","disable",
			"enable when static access" };
	protected String[] enableDisableChoices = { "enable","disable" };
	protected String[] vlanPriorityChoices =
	{ "0","1","2","3","4","5","6","7" };

	/**
	 * Built by whichever constructor runs and passed to every PortRow3 that buildTableRows makes,
	 * so those rows share one instance.
	 */
	protected InterfaceColumns configHelper;
	/**
	 * Set after the first loadSettings call by either builder, so settings load once per object
	 * however often rows are rebuilt; nothing here resets it.
	 */
	protected boolean initialized = false;

	abstract protected String getPortName( int portIndex );

	abstract protected String getPortDescription( int portIndex );

	abstract protected String getAdminStatus( int portIndex );

	abstract protected boolean isEnabled( int portIndex );

	abstract protected String getSpeed( int portIndex );

	abstract protected String getDuplexMode( int portIndex );

	abstract protected String getMode( int portIndex );

	abstract protected String getVlanName( int portIndex );

	abstract protected String getNotes( int portIndex );

	abstract protected String getLabel( int portIndex );

	abstract protected String getTooltip( int portIndex );

	abstract protected String getPriority( int portIndex );

	abstract protected String[] getRowOptions( int portIndex );

	abstract protected String[] getItemOptions( int portIndex );

	abstract protected String getHelpText( int portIndex );

	abstract protected String getStatusText( int portIndex );

	abstract protected int getRowCount();

	abstract protected Port newRowBuilder();

	abstract protected void loadSettings();

	PortTableBase()
	{
		configHelper = new InterfaceColumns();
	} //end ctor

	PortTableBase( boolean bSecondaryExternalPort )
	{
		configHelper = new InterfaceColumns( bSecondaryExternalPort );
	} //end ctor



	/**
	 * Makes one Port per index from newRowBuilder; notes and tooltip are set only when their
	 * getter returns non-null, so otherwise the row keeps its own value.
	 */
	protected List buildRows()
	{
		// lazy loading of data
		if ( !initialized )
		{
			loadSettings();
			initialized = true;
		} //end if not yet initialized

		final int rowCount = getRowCount();
		// With no ports the shared immutable empty list is returned, so callers must not add to
		// the result in that case.
		if ( rowCount == 0 )
			return Collections.EMPTY_LIST;

		String name;
		final List rows = new ArrayList();
		for ( int i = 0; i < rowCount; i++ )
		{
			name = getPortName( i );
			final Port row = newRowBuilder();
			row.setPortName( name );
			row.setVlanName( getVlanName( i ) );

			row.setEnabled( isEnabled( i ) );

			// optional values
			String prop = getNotes( i );
			if ( prop != null )
				row.setNotes( prop );
			prop = getTooltip( i );
			if ( prop != null )
				row.setTooltip( prop );

			// populate combo boxes using items and options
			row.setOptions( getItemOptions( i ),
			getAdminStatus( i ) );
			row.setRowOptions( getRowOptions( i ),
			getPortDescription( i ) );
			row.setPriority( getPriority( i ) );

			rows.add( row );
		} //end for all ports
		return rows;
	} //end buildRows


	/**
	 * Same lazy load and empty-list rule as buildRows; inline power, priority and flow control are
	 * set only from a non-null label, help text and status text.
	 */
	protected List buildTableRows()
	{
		// lazy loading of data
		if ( !initialized )
		{
			loadSettings();
			initialized = true;
		} //end if not yet initialized

		final int rowCount = getRowCount();
		if ( rowCount == 0 )
			return Collections.EMPTY_LIST;

		String name;
		final List rows = new ArrayList();
		for ( int i = 0; i < rowCount; i++ )
		{
			name = getPortName( i );

			final PortRow3 row = new PortRow3(configHelper);
			row.setName( name );
			row.setDescription( getVlanName( i ) );

			row.setOperStatus(  getMode(i) );
			row.setSpeed( getDuplexMode( i ) );
			row.setDuplex( getSpeed( i ) );

			// "null" means the value is omitted
			final String prop = getLabel( i );
			if ( prop != null )
				row.setInlinePower( prop );

			// "null" means the value is omitted
			String helpText = getHelpText( i );
			if ( helpText != null )
				row.setPriority( helpText );

			// "null" means the value is omitted
			helpText = getStatusText( i );

			if ( helpText != null )
				row.setFlowControl( helpText );

			rows.add( row );
		} //end for all ports
		return rows;
	} //end buildTableRows



	protected ConfigurableItem createChoiceModel( boolean bStaticAccess )
	{
		if(bStaticAccess)
		return new EnableCommandConverter( staticAccessChoices );
		else
		return new EnableCommandConverter( enableDisableChoices );
	} //end createChoiceModel

	/**
	 * Maps a raw status to a display word. For example "Checked" gives "enabled", "" or
	 * "UNCHECKED" gives "disabled", and "Enable when static access" contains "static" once lowered
	 * and gives "enabled when static access"; null and anything else give "NA".
	 */
	protected String normalizeStatus(String status)
	{
         if(status==null) return "NA";
		final String caps = status.toLowerCase();
		if ( caps.equals( "checked" ) )
		return "enabled";
		else if ( caps.equals( "unchecked" ) || status.equals( "" ) )
		return "disabled";
		else if ( caps.indexOf( "static" ) != -1 )
		return "enabled when static access";
		else
		return "NA";
		}  //end normalizeStatus


	/**
	 * Same converter class as createChoiceModel, built over enableChoices and returned as a
	 * ComboBoxWidget.
	 */
	protected ComboBoxWidget createOptionsModel()
	{
		return new EnableCommandConverter( enableChoices );
	} //end createOptionsModel

	public abstract int getPortCount();
	public abstract TableRow2 getPort(String deviceAddress);
	public abstract String[] getPortValues(String key);
	public abstract String[] getPortNames(String deviceAddress);
	public abstract 	void removeObserver(ObjectTable table);
	public abstract void addObserver(ObjectTable table);

} //end class PortTableBase
