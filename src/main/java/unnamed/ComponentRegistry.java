/*
 * Maps interface names to implementation class names and serves a component for an interface.
 * getComponent resolves the stored class name and loads it with Class.forName. It then reuses an
 * instance cached in the given ComponentContext, after calling prepare, or otherwise asks the
 * subclass's instantiate for a new one, sets its context and caches it if it reports itself
 * available. Subclasses call register first; an unregistered or unloadable name ends in
 * AclLoadException.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
* Utility superclass used for generating component instances. Subclasses
* must implement the abstract instantiate and prepare methods; these methods
* are called by getComponent to instantiate a new object and/or finish
* preparing a reused object for use in a new context. The subclass should
* call register to configure the mapping of interface types to component
* types, then call getComponent to acquire new components.
*/
public abstract class ComponentRegistry implements ComponentLocator {

  /**
  * Mapping of component interfaces to implementation class names.
  */
  private Map implementations = new HashMap();

  /**
  * Constructs a ComponentFactory.
  */
  public ComponentRegistry() {
  }


 /**
  * Configures the implementation class used for the specified
  * component interface name.
  *
  * @param interfaceName The component interface name.
  * @param instanceName The implementation class name.
  */
  public void register(String interfaceName, String instanceName) {
    // A second register for the same interface name replaces the earlier class name.
    implementations.put(interfaceName, instanceName);
  }

  public void addAlias(String interfaceName, String instanceName) {
    // Identical to register; no separate alias table is kept.
    register(interfaceName, instanceName);
  }

 /**
  * Creates a new component instance.
  *
  * @param theClass The concrete component class to instantiate.
  */
  protected abstract ManagedComponent instantiate(Class theClass)
          throws AclLoadException;

 /**
  * Prepares a reused component for use in a new context.
  */
  protected abstract void prepare(ManagedComponent component);

  //ComponentLocator
  public boolean isRegistered(Class interfaceClass) {
    // Entries are keyed by the interface's fully qualified name, so register must be given that
    // same name.
    return implementations.containsKey(interfaceClass.getName());
  }

 /**
  * Gets an instance of a component with the specified interface type.
  * This may involve instantiating a new object, or reuse of an existing
  * object already created in this context. If no implementation of the
  * specified interface is recognized, an AclLoadException is
  * thrown.
  *
  * @param interfaceType The type of the component to retrieve.
  */
  public final ManagedComponent getComponent(Class interfaceType,
              ComponentContext context, Object arg) throws AclLoadException {
    String iname = interfaceType.getName();
    if (!isRegistered(interfaceType))
        throw new AclLoadException(iname);
    String cname = (String)implementations.get(iname);

    // Find the implementation class
    Class iclass;
    try {
        iclass = Class.forName(cname);
    } catch (Exception ignored) {
        // The cause of the loading failure is dropped, and only the interface name is reported.
        throw new AclLoadException(iname);
    }

    // First check and see if we can reuse an existing instance of this
    // component in the specified context.
    if (context != null) {
        // The cache is keyed by the implementation class rather than the interface type.
        ManagedComponent component = context.lookup(iclass);
        // Because the cache key is the implementation class, two interfaces registered to the same
        // class share the cached instance.
        if (component != null) {
            prepare(component);
            return component;
        }
    }

    // Otherwise, make a new instance
    ManagedComponent component = instantiate(iclass);
    // The context is set before caching, so a cached instance always has its context.
    component.setContext(context);
    if (context != null) {
        // A null context gives a fresh, uncached instance on every call. An unavailable instance
        // is returned but not cached, so the next call builds another; arg is used only for
        // caching.
        if (component.isAvailable())
            context.cache(iclass, component, arg);
    }

    // Return it
    return component;
  }
}
