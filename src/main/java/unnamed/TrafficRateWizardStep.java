/*
 * Builds a wizard page where the user sets rate and burst limits for the traffic rules selected in
 * the owner wizard's priority table. buildContent splits the owner's rules into the selected ones,
 * shown in an editable table, and the rest, kept in savedRules. applyChanges adds both groups back
 * to the priority table, so buildContent must run before applyChanges or onDispose, which both use
 * the table it creates. The owner's useIpAddresses flag picks a six-column layout with IP editors
 * or a four-column one whose rate cell is checked in editRow.
 */
package unnamed;

import java.util.List;

/* *  TrafficRateWizardStep allows the user to specify the traffic rate of data traffic flows.
*/

class TrafficRateWizardStep extends PageBase
{
    DataTablePanel table;
    LongField rateLimitField;
    List savedRules;
    final String[] fullColumnNames, shortColumnNames;
    private final DataPriorityWizard parent4;

    TrafficRateWizardStep(DataPriorityWizard owner, HelpSession ctx)
    {
        super(ctx);
        parent4 = owner;
        // Each array's length must match the flag and editor arrays built for the same layout in
        // buildContent: six entries for the IP layout, four otherwise.
        fullColumnNames = new String[] {"Application", "Priority", "Source IP", "Destination IP", "Max Rate (Kbps)", "Max Burst (KB)"};
        shortColumnNames = new String[] {"Application", "Priority", "Max Rate (Kbps)", "Max Burst (KB)"};
        rateLimitField = null;
    }

    protected void onDispose() {table.showHelp("datwiz4");}

    public void buildContent()
  {
      setTitle2("datawiz");
      // The selected rows become the table's items, so only they are edited on this page.
      List actives = parent4.priorityTable.getSelectedItems();
      savedRules = parent4.priorityTable.getItemList(); // SAVE the set.
      savedRules.remove(actives);
      if (parent4.useIpAddresses)
      {
          setSubtitle("Source, Destination, Rate and Burst");
          table = new DataTablePanel(fullColumnNames, actives);
          table.setColumnCount(2);
          table.setColumnFlags(new boolean[] {false, false, true, true, true, true});
          TextFieldEditor field0 = new IpAddressField("");
          field0.setRequired(true);
          // The IP layout accepts rates from 8 to 2000000 and bursts from 8 to 512000, but it
          // registers no listener, so the multiple-of-1000 check is not wired to it.
          rateLimitField = new LongField("", null, 8L, 2000000L);
          rateLimitField.setNegativeAllowed(true);
          rateLimitField.setRequired(true);
          LongField field2 = new LongField("", null, 8L, 512000L);
          field2.setNegativeAllowed(true);
          field2.setRequired(true);
          // The same IpAddressField instance edits both the source and destination columns.
          table.setColumns(new ValueEditorHost[] {null, null, field0, field0, rateLimitField, field2});
      }
      else
      {
          actives.iterator();
          setSubtitle("Rate and Burst");
          table = new DataTablePanel(shortColumnNames, actives);
          table.setColumnCount(3);
          table.setColumnFlags(new boolean[] {false, false, true, true});
          // The short layout narrows the rate to 1000 through 1000000 and registers this step, so
          // every rate edit reaches editRow.
          rateLimitField = new LongField("", null, 1000L, 1000000L);
          rateLimitField.setNegativeAllowed(true);
          rateLimitField.setRequired(true);
          rateLimitField.addListener((RowEditor)this); // Lets editRow() check the entered rate.
          ComboBoxWidget field5 = new ComboBoxWidget(QosUtils.QUEUE_SIZE_VALUES);
          table.setColumns(new ValueEditorHost[] {null, null, rateLimitField, field5});
      }
      table.setPreferredSize(300, 100);
      addPanel(table);
      setFlagged(true);
      table.setLayout((LoadApplyListener)this);
  }

  public boolean applyChanges(FormComponent page)
    {
        List actives = table.getItemList();
        // Add the saved and the edited entries back to the priority table:
        parent4.priorityTable.addSourceItems(savedRules);
        parent4.priorityTable.addSourceItems(actives);
        return true;
  }

  public void editRow(FormComponent page)
    {
    // Changes from any other component are ignored.
    if (page == rateLimitField)
    {
        Long value = rateLimitField.getTempValue();
        if (value == null) return;
        // For example, 1500 gets a warning while 2000 passes; a rate cell refuses the warned value.
        if ((value.intValue()%1000) != 0) rateLimitField.setWarning(true, "Value must be a multiple of " + 1000);
    }
  }

}
