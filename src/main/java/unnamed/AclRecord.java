/*
 * Wraps five values in the ObjectArray slots: slot 0 is the label, slot 1 a Boolean with no
 * accessor here, and slots 2 to 4 are the source, target and detail strings. Only source and
 * target can be changed after construction.
 */
package unnamed;

class AclRecord
extends ObjectArray {
    private AclRecord(String string, Boolean bl, String string2, String string3, String string4) {
        super(new Object[]{string, bl, string2, string3, string4}, new int[]{0});
    }

    public String getLabel() {
        // Each getter casts its slot to String, so setItem on slots 2 and 3 must only store
        // strings or these casts throw ClassCastException.
        return (String)this.getItem(0);
    }

    public String getSource() {
        return (String)this.getItem(2);
    }

    public String getTarget() {
        return (String)this.getItem(3);
    }

    public String getDetail() {
        return (String)this.getItem(4);
    }

    public void setSource(String string) {
        this.setItem(2, string);
    }

    public void setTarget(String string) {
        this.setItem(3, string);
    }

    /**
     * Package constructor that requires a marker and just forwards to the private one.
     */
    AclRecord(String string, Boolean bl, String string2, String string3, String string4, EmptyPlaceholderOne constructorToken) {
        this(string, bl, string2, string3, string4);
    }
}
