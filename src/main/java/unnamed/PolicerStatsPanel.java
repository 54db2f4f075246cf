/*
 * Policer statistics table with two columns, for in-profile and out-of-profile packet counts.
 * During the base class's loadData, createDetailDoc fetches and keeps the PolicerStatsSource
 * feature of the selected device. refreshData then passes the selected device name to that source.
 */
package unnamed;

/**
* Panel for the policer statistics.
*/

class PolicerStatsPanel extends AbstractStatsPanel
{
    /**
     * Set by createDetailDoc, which the base class calls in loadData before refreshData uses it.
     */
    private PolicerStatsSource policerStats;
    private final QosStatistics owner;


    PolicerStatsPanel(QosStatistics owner, HelpSession helpSession)
    {
        super(owner, helpSession);
        this.owner = owner;
    }

    protected String getName2()
    {
        return "Policer Statistics";
    }

    protected String[] getColumnNames()
    {
        return new String[]
        {
            "In Profile Packets",
            "Out Of Profile Packets"
        };
    }

    protected ValuesProvider createDetailDoc() throws Exception 
    {
      // The class is resolved by name once and cached in statsClass.
      policerStats = (PolicerStatsSource) owner.device.getSelectedDevice().getFeature(statsClass==null?(statsClass=loadClass("unnamed.PolicerStatsSource")):statsClass, this);
      return policerStats;
    }

    protected void refreshData() 
    {
      policerStats.onValueChanged(owner.device.getSelectedName());
    }
   static Class statsClass;

    static Class loadClass(String s){
        try{
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception){
            // A missing class is rethrown as an Error, so callers need not handle a checked
            // exception.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
