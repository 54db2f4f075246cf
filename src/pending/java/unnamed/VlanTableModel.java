/*
 * A table row with the name in column 0 and the sequence in column 1, boxed as an Integer. Other
 * columns read as null, and writes to them are ignored. isValid accepts every row.
 */
package unnamed;

class VlanTableModel
    extends StringKey
    implements ValueList{

  public String name;
  public int sequence;

  private final VoiceWizard owner;

  VlanTableModel(VoiceWizard owner,String name, int sequence){
    super(name);
    this.owner = owner;
    this.name = name;
    this.sequence = sequence;
  }

  public Object getItem(int column){
    switch(column){
      case 0:
        return name;
      case 1:
        return new Integer(sequence);
      default:
        return null; //unknown
    }
  }

  public void setItem(int column, Object value){
    switch(column){
       case 0:
         name = (String)value; break;
       case 1:
         sequence = ((Integer)value).intValue(); break;
    }
  }

  public boolean isValid(){
    return true;
  }
}
