/*
 * Adds alarm and power-level byte arrays to the module status record and appends them to the
 * inherited text dump. Each array gets its own labelled line, and only when it is non-null.
 */
package unnamed;

public class AlarmModuleInfo extends ModuleInfo{
    
    public byte[] alarms = null;
    public byte[] powerLevels = null;
    
    public String toString(){
        // Starts from the base dump, so the result is the name, port and rps lines followed by
        // these optional lines; a null array drops its line, label included.
        StringBuffer buffer = new StringBuffer(super.toString());
        if (alarms != null){
            buffer.append("\n");
            buffer.append("Alarm: ");
            for (int i = 0 ; i < alarms.length ;i ++ ){
                buffer.append(alarms[i]);
                buffer.append(" ");
            }
        }
        if (powerLevels != null){
            buffer.append("\n");
            buffer.append("Power: ");
            buffer.append(powerLevels[0]);
            for (int i = 0 ; i < powerLevels.length ;i ++ ){
                buffer.append(powerLevels[i]);
                buffer.append(" ");
            }
        }
        return buffer.toString();
    }
}
