/*
 * PortInfo subclass whose two constructors pass their arguments straight to the matching
 * superclass constructors.
 */
package unnamed;

public class TaggedValue extends PortInfo {
    public TaggedValue(String s, int i, String s1){
        super(s, i, s1);
    }

    public TaggedValue(String s, int i, String s1, DeviceBase commonswitch2){
        super(s, i, s1, commonswitch2);
    }
}
