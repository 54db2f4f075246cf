package unnamed;

/**
 * Contract for objects made and cached by a ComponentRegistry.
 */
public interface ManagedComponent {

 /**
  * Returns true if the object should be cached in its context, and
  * false otherwise.
  *
  * @return true if the object should be cached in its context.
  */
  public boolean isAvailable();

 /**
  * Sets the component context.
  *
  * @param componentContext The context for this component.
  */
  public void setContext(ComponentContext componentContext);
}
