/*
 * Value contract that requires text, equality, a matches test, cloning and copying from another
 * value.
 */
package unnamed;

/**
 * A value that can be cloned and copied; matches is separate from equals.
 */
public interface Valued extends Cloneable
{
  public abstract String toString();

  public abstract boolean equals(Object paramObject);

  public abstract boolean matches(Valued paramItem);

  public abstract Object clone();

  public abstract void copyFrom(Valued paramItem);

  /** The value in one column; only rows (ValueList) hold columns. */
  public default Object getItem(int index) { return ((ValueList) this).getItem(index); }
}
