package unnamed;

import java.util.Arrays;

public class ArrayParameter extends QueueProfile {

  //  Variable declarations.

  private int[] values = null;

  //  Methods.

  public int[] getValues() {

    return values;

  } /* getValues() */

  public void setValues(int[] _value) {

    values = _value;

  } /* setValues() */

  public ArrayParameter(String _name) {

    super(_name);

  }

  public boolean equals(Object o) {

    if (o == null || !(o instanceof ArrayParameter)) return false;

    ArrayParameter p = (ArrayParameter) o;

    if (!Arrays.equals(values, p.values)) return false;

    return super.equals(o);

  } /* equals() */

  /**
   *  Item interface methods.
   */

  public Object clone() {

    ArrayParameter p = new ArrayParameter(super.name);
    p.copyFrom(this);

    return p;

  } /* clone() */

  public void copyFrom(Valued o) {

    super.copyFrom(o);

    // The name has already been copied by the superclass, so a null source still reaches that
    // call.
    if (o == null) return;

    final ArrayParameter p = (ArrayParameter) o;

    if (p.values == null) return;

    if (values == null || values.length != p.values.length) values = new int[p.values.length];
    // Copies the source's length, allocating a new destination when the lengths differ.
    System.arraycopy(p.values, 0, values, 0, p.values.length);

  } /* copyFrom() */

} /* ArrayParameter() */
