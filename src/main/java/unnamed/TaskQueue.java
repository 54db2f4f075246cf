/*
 * Collects Runnables in a synchronized Vector and counts completions. allCompleted is true once
 * markCompleted has been called as many times as runnables were added.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public class TaskQueue
{

	Vector runnables = new Vector();
    int completed = 0;
    
	public TaskQueue()
	{
	}
    
    public synchronized void addRunnable(Runnable runnable)
    {
    	runnables.addElement(runnable);
    }
	
	synchronized List getRunnables()
    {
    	return runnables;
    }
    
    synchronized void markCompleted()
    {
    	completed++;
    }
    
    synchronized boolean allCompleted()
    {
    	if(runnables.size() == completed)
        {
        	return true;
        }
        return false;
    }
}
