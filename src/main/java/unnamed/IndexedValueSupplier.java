/*
 * Each get reads the current value at a fixed index of an IndexedValues source when it is called.
 */
package unnamed;

public class IndexedValueSupplier implements ValueSupplier {

  int index;
  IndexedValues values;

  public IndexedValueSupplier(int index, IndexedValues values){
    this.index = index;
    this.values = values;
  }

  public Object get() {
    return values.valueAt(index);
  }

}
