/*
 * Subclasses ItemHolder with an empty constructor and adds no members.
 */
package unnamed;

public class NotificationPlugin extends ItemHolder
{ 
	public NotificationPlugin()
	{ 
   
	}
}
