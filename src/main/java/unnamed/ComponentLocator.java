package unnamed;

/**
* Interface to a locator that maps component interface types to component
* implementation classes.
*/
public interface ComponentLocator {

 /**
  * Returns true if a component locator supports generating the specified
  * interface type, and false otherwise.
  *
  * @param interfaceType The type of a component.
  * @return true if the component type is supported; false otherwise.
  */
  public boolean isRegistered(Class interfaceType);

 /**
  * Gets an instance of a component with the specified interface type.
  * This may involve instantiating a new object, or reuse of an existing
  * object already created in this context. If no implementation of the
  * specified interface is recognized, an AclLoadException is
  * thrown.
  *
  * @param interfaceType The type of the component to retrieve.
  * @param argument Optional argument to instantiated component.
  */
  public ManagedComponent getComponent(Class interfaceType, ComponentContext context, Object argument) throws AclLoadException;
}
