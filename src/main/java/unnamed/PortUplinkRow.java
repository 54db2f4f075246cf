/*
 * Table row for the spanning-tree window with a description label in port 0 and a status cell in
 * port 1. setStatus chooses the status cell type. A value starting with "NA" becomes a checked
 * plain label and clears statusCell. Any other value becomes an EnableStateField holding "enabled"
 * or "disabled". The getters read back from whichever cell was last set and return null when that
 * cell was never created.
 */
package unnamed;

class PortUplinkRow extends RowContainer {
    
    private final SpanningTreeWindow owner18;
      
      /**
       * Set in the constructor to 0 and 1; setDescription and setStatus pass the literal port
       * numbers instead.
       */
      private final int statusIndex;
      private final int descriptionIndex;
      
      // Private components
      private     LabelCellComponent  descriptionCell;
      private     EnableStateField    statusCell;
       private     LabelCellComponent disabledCell;
      
      PortUplinkRow(SpanningTreeWindow owner) {
      this.owner18=owner;
      statusIndex=0;
      descriptionIndex=1;
    }
    
  String getDescription(){
    String retval=null;
  if(descriptionCell!=null){
    retval =(String)descriptionCell.getValue();
  }
  return retval;
  }
  String getStatus(){
    if(statusCell==null)
    return null;
    // The field stores "enabled" or "disabled", so "enabled" maps to "Enabled" and every other
    // value to "Disabled".
    return ((String)statusCell.getValue()).startsWith("enab")?"Enabled":"Disabled";
  }
  
  void setDescription(String descr) {
    descriptionCell = new LabelCellComponent(descr);
    setPort(0,descriptionCell);
  }
  
  void setStatus(String colorType) {
             // The "NA" test comes first, so "NA" is never checked against the "E" rule. In that
             // case getStatus returns null because statusCell is cleared.
             if (colorType.startsWith("NA")) {
             this.statusCell = null;
            this.disabledCell = new LabelCellComponent(colorType);
            disabledCell.setChecked(true);
                     this.setPort(1,disabledCell);
        } 
            else {
        this.disabledCell = null;
            // Only the first letter matters: "Enabled" gives "enabled", while "Disabled" or any
            // other value gives "disabled".
            this.statusCell = new EnableStateField(colorType.startsWith("E") ? "enabled":"disabled"); 
           setPort(1, this.statusCell);
          }
    
  }
}
