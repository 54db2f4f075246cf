/*
 * Holds a growing list of ModuleInfo objects on top of CalendarHolder, filled through addModule
 * and exposed either as a read-only view or as one concatenated text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HighlightData 
    extends CalendarHolder
{
	/**
	 * Additions are synchronized, but getModules and toString read the list without holding the
	 * lock.
	 */
	List modules = new ArrayList();
	
	synchronized void addModule(ModuleInfo module){
		modules.add(module);
	}
	
	/**
	 * Returns a read-only view of the list, so modules added later still show up through it.
	 */
	public List getModules(){
		return Collections.unmodifiableList(modules);	
	}
	
	/**
	 * Writes each module's text followed by a blank line. An empty list gives an empty string.
	 */
	public String toString(){
		Iterator iterator = modules.iterator();
		StringBuffer buffer = new StringBuffer();
		while(iterator.hasNext()){
			// The cast assumes every element is a ModuleInfo, which holds for everything added
			// through addModule.
			buffer.append(((ModuleInfo)iterator.next()).toString());
			buffer.append("\n");
		}
		return buffer.toString();
	}
}
