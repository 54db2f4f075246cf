/*
 * Form page offering two HTTP authentication choices in a radio group, loaded from the owner's
 * status bar and, when changed, written to the cluster of each of the owner's cluster members.
 */
package unnamed;

class HttpAuthPage extends PageBase
{
    private RadioOptionGroup authMethods;

    private final UserPasswordPanel owner;

    public HttpAuthPage( UserPasswordPanel owner, HelpSession hr  )
    {
        super( hr );

        this.owner = owner;
    }

    public void buildContent()
    {
      setTitle( "HTTP Authentication" );

      String[] values = { "Enable Password", "Local User Name/Password" };
      authMethods = new RadioOptionGroup( values );

      authMethods.setPainter( this );

      this.attachNode( authMethods );
      setLayout( this );
    }

    public void editingStarted( FormComponent wid )
    {
        if ( wid != authMethods )
          return;

        // Choosing the local user option sets a warning when the owner's enable password panel has
        // no local privileged user.
        if ( (authMethods.getSelectedCommand() == "Local User Name/Password")
             && !UserPasswordPanel.getEnablePasswordPanel(owner).hasLocalPrivilegedUser() )
          authMethods.setWarning( true, "At least one Local User with Privilege Level 15 should exist." );
    }

    public void loadData( FormComponent wid )
    {
      // The radio selection follows the authentication description shown by the owner's status
      // bar.
      String value = UserPasswordPanel.getStatusBar(owner).getAuthDescription();
      authMethods.setSelectedValue( value );
    }

    public boolean applyChanges( FormComponent wid )
    {
        return true;
    }

    boolean isAuthEnabled()
    {
      return authMethods.isModified();
    }

    public boolean saveSettings()
    {
        // isAuthEnabled reports whether the radio group was modified, so an unchanged choice
        // writes nothing.
        if ( !isAuthEnabled() )
          return true;  // no change to make

        for ( int i=0; i<UserPasswordPanel.getClusterMembers(owner).length; i++ )
        {
          // The same current value goes to every member's cluster, looked up through the owner.
          owner.findCluster(UserPasswordPanel.getClusterMembers(owner)[i]).setHttpAuthentication( authMethods.getCurrentValue() );
        }

        authMethods.setError( true, null );

        return true;
    }

    static RadioOptionGroup getAuthMethods( HttpAuthPage page )
    {
        return page.authMethods;
    }

}
