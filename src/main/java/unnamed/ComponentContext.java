package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
* Utility class used to track component instances. This class is used to
* keep a map of component instances, mapping various component interface
* types to instances of component implementations.
*/
public class ComponentContext {
  
  /**
  * Mapping of concrete implementation class instances.
  */
  private Map instances = new HashMap();

  public ComponentContext() {
  }

 /**
  * Installs an instance that implements the specified interface type
  * in this context.
  *
  * @param type The interface type.
  * @param instance An instance of a class that implements type.
  * @param theArg Optional argument for this managed component.
  */
  public void cache(Class type, ManagedComponent instance, Object theArg) {
    // The argument is not stored, and a new instance replaces any earlier one of the same type.
    instances.put(type, instance);
  }

 /**
  * Gets the instance for the specified interface class.
  *
  * @param theClass The interface type.
  * @return the component instance for the specified interface class; returns null
  *         if not defined.
  */
  public ManagedComponent lookup(Class theClass) {
    return (ManagedComponent)instances.get(theClass);
  }
}
