/*
 * Holds one device's status snapshot as byte arrays for speed, status, duplex, razor, module and
 * rps, plus a link state, and turns LED color words into the byte codes stored there. parseColor
 * is the shared decoder, and toString writes each array on its own labelled line. The arrays start
 * null and are public, so any of them may still be null when printed.
 */
package unnamed;

public class ModuleInfo{  

    /**
     * Static, so one logger is shared by every ModuleInfo and subclass instance.
     */
    protected static CmsLogger colorTable = CmsLogger.getLogger(2);

    //port speed
    public byte[] speeds;

    //port status
    public byte[] statuses;
    
    //port duplex 
    public byte[] duplexes;

    //razor card
    public byte[] razorStates;

    //module
    public byte[] modules;

    //rps
    public byte[] rpsStates;
	/**
	 * Defaults to 1, the same code parseColor gives GREEN.
	 */
	public byte linkState = 1;

    /**
     * Must be set before toString, which calls its getDisplayName.
     */
    public DeviceBase device;
	
    public boolean active;
	
    public String description;
   
	/**
	 * The input is trimmed and matched ignoring case, so " amber-black " yields 19. Codes 1 to 6
	 * are single states, with GREEN and the three duplex words sharing 1. Codes 7 to 31 are
	 * two-part names, and any unrecognized string falls back to 4, the BLACK code. A null argument
	 * throws from trim.
	 */
	public static byte parseColor(String color){
        color = color.trim();
        if (color.equalsIgnoreCase("GREEN") || color.equalsIgnoreCase("Half Duplex") ||color.equalsIgnoreCase("Full Duplex") ||color.equalsIgnoreCase("Auto-negotiate")){
            return 1;
        }else if (color.equalsIgnoreCase("AMBER")){
            return 2;
        }else if (color.equalsIgnoreCase("BROWN")){
            return 3;
        }else if (color.equalsIgnoreCase("BLACK")){
            return 4;
        }else if (color.equalsIgnoreCase("BLINKGREEN") || color.equalsIgnoreCase("ALT_GREEN_BLACK")){
            return 5;
        }else if (color.equalsIgnoreCase("BLINKAMBER") || color.equalsIgnoreCase("ALT_AMBER_BLACK")){
            return 6;
        }else if (color.equalsIgnoreCase("BLACK-BLACK")){
            return 7;
        }else if (color.equalsIgnoreCase("BLACK-GREEN")){
            return 8;
        }else if (color.equalsIgnoreCase("BLACK-BLINKGREEN")){
            return 9;
        }else if (color.equalsIgnoreCase("BLACK-AMBER")){
            return 10;
        }else if (color.equalsIgnoreCase("BLACK-BROWN")){
            return 11;
        }else if (color.equalsIgnoreCase("GREEN-GREEN")){
            return 12;
        }else if (color.equalsIgnoreCase("GREEN-BLINKGREEN")){
            return 13;
        }else if (color.equalsIgnoreCase("GREEN-BLACK")){
            return 14;
        }else if (color.equalsIgnoreCase("GREEN-AMBER")){
            return 15;
        }else if (color.equalsIgnoreCase("GREEN-BROWN")){
            return 16;
        }else if (color.equalsIgnoreCase("AMBER-GREEN")){
            return 17;
        }else if (color.equalsIgnoreCase("AMBER-BLINKGREEN")){
            return 18;
        }else if (color.equalsIgnoreCase("AMBER-BLACK")){
            return 19;
        }else if (color.equalsIgnoreCase("AMBER-AMBER")){
            return 20;
        }else if (color.equalsIgnoreCase("AMBER-BROWN")){
            return 21;
        }else if (color.equalsIgnoreCase("BROWN-GREEN")){
            return 22;
        }else if (color.equalsIgnoreCase("BROWN-BLINKGREEN")){
            return 23;
        }else if (color.equalsIgnoreCase("BROWN-BLACK")){
            return 24;
        }else if (color.equalsIgnoreCase("BROWN-AMBER")){
            return 25;
        }else if (color.equalsIgnoreCase("BROWN-BROWN")){
            return 26;
        }else if (color.equalsIgnoreCase("BLINKGREEN-GREEN")){
            return 27;
        }else if (color.equalsIgnoreCase("BLINKGREEN-BLINKGREEN")){
            return 28;
        }else if (color.equalsIgnoreCase("BLINKGREEN-BLACK")){
            return 29;
        }else if (color.equalsIgnoreCase("BLINKGREEN-AMBER")){
            return 30;
        }else if (color.equalsIgnoreCase("BLINKGREEN-BROWN")){
            return 31;
        }else{
            return 4;
        }
    }
	
	/**
	 * Each array prints as its label followed by every value with a trailing comma; for example,
	 * speeds {1, 2} gives "speed: 1,2,". A null array leaves only its label, and linkState, active
	 * and description are not printed.
	 */
	public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("name: ");
        buffer.append(device.getDisplayName());
        buffer.append("\n");
        buffer.append("speed: ");
        if (speeds != null){
            for (int i = 0 ; i < speeds.length ;i ++ ){
                buffer.append( speeds[i]);
                buffer.append(",");
            }
        }
        buffer.append("\n");
        buffer.append("status: ");
        if (statuses != null){
            for (int i = 0 ; i < statuses.length ;i ++ ){
                buffer.append( statuses[i]);
                buffer.append(",");
            }
        }
        buffer.append("\n");
        buffer.append("duplex: ");
        if (duplexes != null){
            for (int i = 0 ; i < duplexes.length ;i ++ ){
                buffer.append( duplexes[i]);
                buffer.append(",");
            }
        }
        buffer.append("\n");
        buffer.append("razor: ");
        if (razorStates != null){
            for (int i = 0 ; i < razorStates.length ;i ++ ){
                buffer.append(razorStates[i]);
                buffer.append(",");
            }
        }
        buffer.append("\n");
        buffer.append("module: ");
        if (modules != null){
            for (int i = 0 ; i < modules.length ;i ++ ){
                buffer.append(modules[i]);
                buffer.append(",");
            }
        }
        buffer.append("\n");
        buffer.append("rps: ");
        if (rpsStates != null){
            for (int i = 0 ; i < rpsStates.length ;i ++ ){
                buffer.append( rpsStates[i]);
                buffer.append(",");
            }
        }
		return buffer.toString();
	}
}
