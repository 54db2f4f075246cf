/*
 * Factory whose constructor registers MacTracerouteReader under the RouteOutputReader name.
 */
package unnamed;

public class ServiceBinding extends SessionFactory {
	
   public ServiceBinding() {
	
	register("unnamed.RouteOutputReader", "unnamed.MacTracerouteReader");
	
}

}
