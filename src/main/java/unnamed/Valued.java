package unnamed;

/**
 * A value that can be cloned and copied; sameAs is separate from equals.
 */
public interface Valued extends Cloneable
{
  public abstract String toString();

  public abstract boolean equals(Object paramObject);

  public abstract boolean sameAs(Valued paramItem);

  public abstract Object clone();

  public abstract void copyFrom(Valued paramItem);
}
