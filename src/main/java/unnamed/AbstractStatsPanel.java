package unnamed;

/** 
* Base class for statistics table panels.
*/
abstract class AbstractStatsPanel  extends PageBase
{
    private ObjectTable list;
    private final QosStatistics owner;

    AbstractStatsPanel(QosStatistics owner, HelpSession helpSession)
    {
        super(helpSession);
        this.owner = owner;
        // Calls the abstract getName2 from the constructor, before subclass fields are set. The
        // override must not depend on its own fields.
        setTitle(getName2());
    }

    /**
     * This <b>MUST</b> be overriden and return the name of the stat panel
     */
    protected abstract String  getName2();
    /**
     * Names the table columns. Return a String[] whose elements are
     * column headers, one for each column the table to be displayed by
     * this panel.
     */
    protected abstract String[] getColumnNames();


    /**
     * Get the latest data. This is called before the table data is loaded.
     */
    protected abstract void refreshData();


    /**
     * Override this function to supply the data source for this panel.
     */
    protected ValuesProvider createDetailDoc() throws Exception
    {
      // The default of no source gives an empty table unless a subclass overrides this.
      return null;
    }
    /**
     * Override this to change the data for this panel
     */
    protected ValueSupplier[] getSummaryItems() throws Exception
    {
      return null;
    }
    public String getDisplayText() 
    {
        TextExporter fmt = new TextExporter(list);
        fmt.appendLine(getName2());

        return fmt.toString();
    }
    protected void buildContent() 
    {
       String [] cols = getColumnNames();
       // Every column is read-only, so the flag array has one false entry per header.
       int len = cols.length;

       list = new ObjectTable( super.context, cols );
       list.setLayoutMode( 1 );
       list.setButtonsEnabled(false);
       boolean[] colEd = new boolean[len];
 
       for(int i=0; i< len; i++)
       {
           colEd[i] = false;
       }
       list.setColumnEditable( colEd );
       addPanel( list );
       // The table must be built by buildContent before getDisplayText or loadData use it.
       list.addChangeListener(this);

    }

  public void loadData(FormComponent fc) throws Exception{
    // The panels read one statistics reader of the device, and the page's own load runs beside the framework's: one at a time
    synchronized (AbstractStatsPanel.class) {
      // Create the table data loader for the list.
      TableDataLoader loader = new TableDataLoader( list );
      
      // "Configure" the loader to get data from our helper object
      loader.setSource( createDetailDoc() );
      // The sources are set before refreshData, so the detail document is created first and then
      // refreshed before load reads it.
      loader.setSources( getSummaryItems() );
      
      refreshData();
      loader.load();
    }
   }

}
