/*
 * Tree node for one alarm profile row that starts with three inactive "NOTHING" action states and
 * records, as a string, the panel's index for the kind of status its first port value names.
 */
package unnamed;

class PortStatusRow extends TreeNode
{
  private String status;  // Port Status
  private final AlarmProfilesPanel source;

  public PortStatusRow( AlarmProfilesPanel source, PortView port )
  {
    super( port );
    this.source = source;
    status = null;
    getNodeModel().setEditable2( false );
    addDefaultRows();

    // Checks run in the order Link, Operating, Forwarding, FCS, so the first match wins; with no
    // match the status stays null.
    String label = port.getPort(0).getValue().toString();
    if ( label.indexOf("Link") != -1 )
    {
      setStatus( String.valueOf(AlarmProfilesPanel.getLinkIndex(source)) );
    }
    else if ( label.indexOf("Operating") != -1 )
    {
      setStatus( String.valueOf(AlarmProfilesPanel.getOperatingIndex(source)) );
    }
    else if ( label.indexOf("Forwarding") != -1 )
    {
      setStatus( String.valueOf(AlarmProfilesPanel.getForwardingIndex(source)) );
    }
    else if ( label.indexOf("FCS") != -1 )
    {
      setStatus( String.valueOf(AlarmProfilesPanel.getFcsIndex(source)) );
    }
  }

  private void setStatus( String status )
  {
    this.status = status;
  }

  private String getStatus()
  {
    return status;
  }

  public void addDefaultRows()
  {
    setActionState( 0, false, "NOTHING" );
    setActionState( 1, false, "NOTHING" );
    setActionState( 2, false, "NOTHING" );
  }

  /**
   * Static accessor for the private status.
   */
  static String statusOf( PortStatusRow psr )
  {
    return psr.getStatus();
  }

}
