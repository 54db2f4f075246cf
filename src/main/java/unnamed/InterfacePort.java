package unnamed;

/** A value object that represents an interface port to be used in a BridgeGroup.
 */
public class InterfacePort implements Valued
{
    protected String name;
    protected long   pathCost;
    protected long   priority;
    protected boolean  spanningTreeDisabled;

    /** Constructor that creates a dummy.  Used for default values. */
    public InterfacePort()
    {
        // The placeholder values are path cost 4, priority 128 and spanning tree enabled.
        this("Place Holder", 4, 128, false);
    }

    /** Constructor that takes all values as parameters.
     */
    public InterfacePort(String name, 
                         long pathCost,
                         long priority, boolean spanningTreeDisabled)
    {
        this.name                    = name;
        this.pathCost                = pathCost;
        this.priority                = priority;
        this.spanningTreeDisabled    = spanningTreeDisabled;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public boolean isSpanningTreeDisabled() {
        return spanningTreeDisabled;
    }
    public void setSpanningTreeDisabled(boolean spanningTreeDisabled) {
        this.spanningTreeDisabled = spanningTreeDisabled;
    }
    public long getPathCost() {
        return pathCost;
    }
    public void setPathCost(long pathCost) {
        this.pathCost = pathCost;
    }
    public long getPriority() {
        return priority;
    }
    public void setPriority(long priority) {
        this.priority = priority;
    }

    /** Description of the interface in multiline form.
     */
    public String describe() {
        StringBuffer result = new StringBuffer();
        result.append("Interface "+ name + "\n");
        result.append ("Disable spanning tree: " + spanningTreeDisabled + "\n");
        result.append("Pathcost: " + pathCost + "\n");
        result.append("Priority: " + priority + "\n");
    
        return result.toString();
    }

    /** Shorter description of interface: its name.
     */
    public String toString() {
        return name;
    }


    /** Equal when name (ignoring case), path cost, priority and
     *  spanning tree setting match.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof InterfacePort)) {
            return false;
        }
        InterfacePort vg = (InterfacePort) o;
        
        // Names are matched ignoring case, so "Eth1" and "eth1" are equal when the other fields
        // match.
        if (vg.name.equalsIgnoreCase(name) &&
            vg.pathCost                   == pathCost &&
            vg.priority                   == priority &&
            vg.spanningTreeDisabled       == spanningTreeDisabled
            ) {
            return true;
        } else {
            return false;
        }
    }

    /** Return true if both interfaces have the same name.
     */
    public boolean matches (Valued vi) {
        if (vi == null || !(vi instanceof InterfacePort)) {
            return false;
        }
        InterfacePort vb = (InterfacePort) vi;
        // Unlike equals, this name check is case sensitive.
        return name.equals (vb.getName());
    }

    /** Returns a copy of this value object.
     */
    public Object clone() {
        InterfacePort clonedValue = 
            new InterfacePort(name,
                         pathCost,
                         priority, spanningTreeDisabled);
        return clonedValue;
    }

    /**
     * Throws Error, not an Exception, when the source is null or not an InterfacePort.
     */
    public void copyFrom(Valued from) {
        if (from == null || !(from instanceof InterfacePort)) {
            throw new Error ("Can't copy from");
        }
        InterfacePort fromVlan = (InterfacePort) from;
        name                  = fromVlan.name;
        pathCost              = fromVlan.pathCost;
        priority              = fromVlan.priority;
        spanningTreeDisabled  = fromVlan.spanningTreeDisabled;
    }

}
