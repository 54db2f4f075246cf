/*
 * Holds four strings in an ObjectArray. It reads back the first three and writes the second and
 * fourth.
 */
package unnamed;

class FieldRecord extends ObjectArray {
    private FieldRecord(String s1, String s2, String s3, String s4) {
        super(new String[]{s1, s2, s3, s4}, new int[]{0});
    }

    /**
     * The token is never read; this constructor only delegates to the private one.
     */
    FieldRecord(String s1, String s2, String s3, String s4, ConstructorToken token) {
        this(s1, s2, s3, s4);
    }

    public String getFirst() {
        return (String) getItem(0);
    }

    public String getSecond() {
        return (String) getItem(1);
    }

    public String getThird() {
        return (String) getItem(2);
    }

    public void setSecond(String s1) {
        setItem(1, s1);
    }

    public void setFourth(String s1) {
        setItem(3, s1);
    }
}
