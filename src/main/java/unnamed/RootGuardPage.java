package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Page that lists each interface's root guard status and lets the user enable or disable it.
 */
class RootGuardPage extends PageBase
	{
		private ObjectTable table;
		private final SpanningTreeWindow owner;

		public RootGuardPage( SpanningTreeWindow parent,HelpSession session )
		{
			super(session);
			owner = parent;
		} //end ctor

	  public void buildContent()
	  {
			setTitle( "Root Guard" );
			setTitle2( "rootgrdw" );

			// set properties for the table
			table = new ObjectTable( super.context,
				new String[] { "Interface","Status" } );
			// Column 6 is passed even though the table has only two columns.
			table.setSortColumn( 6 );
			table.setColumnEditable( new boolean[] { false,true } );
			table.setButtonsEnabled( false );

			// set the editor for the status column
			EnableCommandConverter format = new EnableCommandConverter(
					new String[] { "enable","disable" } );
			table.setCellEditor2( 1,format );
			addWidget(table);
			table.addChangeListener( this );
	  }	//end buildContent


		/**
		 * 	 @see unnamed.PageBase#loadData(FormComponent)
		 */
		public void loadData( FormComponent source ) throws ValueFormatException
		{
			// populate the table
			final DeviceBase device = SpanningTreeWindow.getNavPanel(owner).getSelectedDevice();
			final CliDevice cli = device.getCliSource();
			final String address = device.getAddress();

			table.clearRows();
			populateRows( device,cli,address );
		}	//end refresh


		public void populateRows( DeviceBase device,CliDevice cli,String address )
		{
			String[] descriptions;
			String[] statuses;
			final List portNames = new ArrayList();
			final List portStatuses = new ArrayList();
			String portName;

			descriptions = cli.getPortNameRows( address );
			// Only the first line is checked: if the device rejects the command, the page becomes
			// read-only and no rows are added. An empty array would throw here.
			if ( descriptions[0].indexOf("Invalid input") != -1 )
			{
				SpanningTreeWindow.setReadOnlyWarning( owner,true );
				return;
			} //end if invalid input

			// Statuses are read by the same index as the descriptions, so both arrays must have
			// the same length.
			statuses = cli.getRootGuardStates( address,descriptions );
			final List rows = new ArrayList();
			String status;
			for( int i = 0; i < descriptions.length; i++ )
			{
				portName = descriptions[i];
				PortUplinkRow aRow = new PortUplinkRow( owner );
				aRow.setDescription( portName );
				status = statuses[i];
				aRow.setStatus( status );
				rows.add( aRow );
			} //end for all port descriptions
			table.addRows( rows );
		} //end populateRows


		/**
		 * @see unnamed.FormComponent#applyChanges()
		 */
		public boolean applyChanges( FormComponent source ) throws ValueFormatException
		{
			final DeviceBase device = SpanningTreeWindow.getNavPanel(owner).getSelectedDevice();
			final CliDevice cli = device.getCliSource();
			final String address = device.getAddress();
			boolean bSuccess = true;
			String result = null;

			if ( table.hasAnyActiveRows() )
			{
				final List pendingRows = table.getActiveRows();

				// check if root guard is getting enabled on any of the ports
				boolean bEnabling = false;
				PortUplinkRow aRow;
				String status;
				for( int i = 0, len = pendingRows.size(); i < len; i++ )
				{
					aRow = (PortUplinkRow)pendingRows.get(i);
					status = aRow.getStatus();
					// The check is case-sensitive against "Enable", so the lowercase "enable"
					// editor choice does not match it.
					if ( status.indexOf("Enable") != -1 )
					{
						bEnabling = true;
						break;
					}
				} //end for all pending rows

				// give warning if enabling
				if ( bEnabling )
				{
					final StringBuffer msg = new StringBuffer( 150 );
					msg.append("The root guard ensures that the port on which it is enabled is the designated port.\n");
					msg.append("A port with enabled root guard will be moved into listening state and will stop forwarding data\n");
					msg.append("if it receives superior BPDUs.\n");
					msg.append("Do you want to continue with root guard setting?");
					// return without applying changes
					if ( !confirm(msg.toString()) )
						return true;
				}	//end if root guard enabled
				
				// apply changes
				String portName;
				boolean bValid;
				for ( int i = 0, len = pendingRows.size(); i < len; i++ )
				{
					aRow = (PortUplinkRow)pendingRows.get(i);
					portName = aRow.getDescription();
					status = aRow.getStatus();
					result = cli.setRootGuard( address,portName,status );
					bValid = isSuccess(result);

					table.applyRowStateAt(aRow, bValid,
					1, null);
					// Every pending row is still applied after a failure; the overall result is
					// false if any row failed.
					bSuccess &= bValid;
					if (!bValid)
					{
						table.applyRowStateAt(aRow, false, 1, result );
						showError( result);
					}

				} //end for all pending rows
				table.setValidationMessage(bSuccess, null);

			} //end if table has pending changes
			refreshState();
			return bSuccess;
		} //end applyChanges()


	} //end class RootGuardPage
