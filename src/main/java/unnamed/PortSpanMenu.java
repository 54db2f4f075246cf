/*
 * Menu whose Port and SPAN... items are bound to SpanPage's class name. The class is loaded once
 * and cached in menuClass, and a missing class is rethrown as NoClassDefFoundError.
 */
package unnamed;

class PortSpanMenu extends MenuBase
{
	static Class menuClass;
	
	public PortSpanMenu()
	{
	    VersionedLabel items[] = new VersionedLabel[]{
	    	new VersionedLabel("Port",  "500"),
	    	new VersionedLabel("SPAN...", "500")
	    };
        
	    String className = (menuClass == null)
	    					? (menuClass = loadClass("unnamed.SpanPage")).getName()
	    					: menuClass.getName();
	    this.addItems(className, items);
	}
     
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
       
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
