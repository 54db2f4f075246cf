/*
 * Worker thread for ThreadPool that loops taking the first job from the pool's shared queue and
 * running it, waiting on the queue while it is empty and retiring when the pool's counters show it
 * is spare. Counter checks and queue changes happen under the queue's monitor; the job runs after
 * that monitor is released, and its waiters are then woken through the handler or the runnable.
 */
package unnamed;

/**
 * Used by ThreadPool, to control worker threads
 *
 */
class PoolWorker
  extends Thread
{
    private long idleSince;

    // set to make this worker exit at its next loop
    public boolean shutdownRequested;

    private final ThreadPool pool;

    public PoolWorker( ThreadPool pool, String threadName )
    {
      super( threadName );
      this.pool = pool;

      idleSince = 0;
      shutdownRequested = false;
      // Daemon status lets the JVM exit while workers are still waiting for jobs.
      setDaemon( true );
    }

    public void run()
    {
      TaskHolder j;

      ThreadPool.getLogger().emit( "ThreadPool: WorkerThread run invoked " + getName() );

      while ( true )
      {
        // The flag is read only at the top of each pass, so a worker blocked in wait leaves only
        // after being woken.
        if ( shutdownRequested == true )
        {
          ThreadPool.decrementThreads( pool );
          ThreadPool.decrementWaiting( pool );
          // Caps the idle flag at the remaining thread count; for example 5 with 3 threads left
          // becomes 3.
          ThreadPool.setIdleFlag( pool, Math.min(ThreadPool.getIdleFlag(pool), ThreadPool.getNumThreads(pool)) );
          ThreadPool.getLogger().emit( "ThreadPool: WorkerThread dieing " + getName() );
          return;
        }

        try
        {
          j = null;
          // Holding the queue's monitor is required by wait and makes each check-then-take step
          // atomic against other workers.
          synchronized ( ThreadPool.getJobQueue(pool) )
          {
            // A worker retires at once when the thread count exceeds getNumWaiting, lowering both
            // the thread and the waiting counts.
            if ( ThreadPool.getNumThreads(pool) > ThreadPool.getNumWaiting(pool) )
            {
              ThreadPool.decrementThreads( pool );
              ThreadPool.decrementWaiting( pool );
              ThreadPool.setIdleFlag( pool, Math.min(ThreadPool.getIdleFlag(pool), ThreadPool.getNumThreads(pool)) );

              ThreadPool.getLogger().emit( "ThreadPool: WorkerThread dieing " + getName() );
              return;
            }

            // wait for any new job if all thread that want to wait, are waiting already
            if ( ThreadPool.getWaitingCount(pool) >= ThreadPool.getMaxWaitingThreads(pool) && ThreadPool.getJobQueue(pool).size() == 0 )
            {
              try
              {
                // Counted as waiting while wait releases the monitor; an interrupt skips the
                // decrement.
                ThreadPool.incrementWaiting( pool );
                ThreadPool.getLogger().emit( "ThreadPool: WorkerThread waiting " + getName()
                    + " threshold time " + ThreadPool.getKeepAliveMs(pool) );
                ThreadPool.getJobQueue(pool).wait( ThreadPool.getKeepAliveMs(pool) );  // note: wait with timeout
                ThreadPool.decrementWaiting( pool );
              }
              catch ( InterruptedException ie )
              {
                /* OK to ignore this event */
              }
            }

            // wait indefinitely for any more jobs to be added to the queue
            if ( ThreadPool.getJobQueue(pool).size() == 0 )  // no jobs
            {
              // check if this thread is spare
              if ( ( ThreadPool.getNumThreads(pool) > ThreadPool.getNumWaiting(pool) ) || ThreadPool.getWaitingCount(pool) >= ThreadPool.getMaxWaitingThreads(pool ) )
              {
                // With the queue still empty, a spare worker leaves, lowering only the thread
                // count, unlike the exit above.
                ThreadPool.decrementThreads( pool );
                ThreadPool.setIdleFlag( pool, Math.min(ThreadPool.getIdleFlag(pool), ThreadPool.getNumThreads(pool)) );

                ThreadPool.getLogger().emit( "ThreadPool: WorkerThread dieing " + getName() );
                return;
              }
              else
              {
                try
                {
                  // Otherwise waits without a time limit until notified; interrupts are ignored.
                  ThreadPool.incrementWaiting( pool );
                  ThreadPool.getLogger().emit( "ThreadPool: WorkerThread waiting " + getName() );
                  ThreadPool.getJobQueue(pool).wait();
                  ThreadPool.decrementWaiting( pool );
                }
                catch ( InterruptedException ie )
                {
                  /* OK to ignore this event */
                }

                // re-check if this thread is spare
                if ( (ThreadPool.getNumThreads(pool) > ThreadPool.getNumWaiting(pool)) || ThreadPool.getWaitingCount(pool) >= ThreadPool.getMaxWaitingThreads(pool) )
                {
                  // The spare test does not look at the queue, so a worker may retire after waking
                  // even if a job has arrived.
                  ThreadPool.decrementThreads( pool );
                  ThreadPool.setIdleFlag( pool, Math.min(ThreadPool.getIdleFlag(pool), ThreadPool.getNumThreads(pool)) );
                  ThreadPool.getLogger().emit( "ThreadPool: WorkerThread dieing " + getName() );
                  return;
                }
              }
            }

            // check that the pool is still active, and take a job
            if ( pool.active == true && ThreadPool.getJobQueue(pool).size() > 0 )
            {
              // Takes from the head of the queue, first in first out, only while pool.active is
              // true; otherwise j stays null and the loop starts over.
              j = (TaskHolder)ThreadPool.getJobQueue(pool).elementAt( 0 );
              ThreadPool.getJobQueue(pool).removeElementAt( 0 );

              ThreadPool.incrementCounter( pool );
              // Lowers the peak counter to the remaining queue size when that is smaller; for
              // example 4 with 2 jobs left becomes 2.
              ThreadPool.setPeakCounter( pool, Math.min(ThreadPool.getPeakCounter(pool), ThreadPool.getJobQueue(pool).size()) );
              ThreadPool.getLogger().emit( "ThreadPool: WorkerThread "
                         + getName() + ": excuting a job, queue size "
                         + ThreadPool.getJobQueue(pool).size() );
            }
          }

          try
          {
            // The job runs outside the queue's monitor so other workers can take jobs meanwhile;
            // only Exception is caught, so an Error still runs the finally block and then ends the
            // thread.
            if ( j != null )  // normal case
               j.runnable.run();
          }
          catch ( Exception e )
          {
            e.printStackTrace();

            // Something nasty happened during the execution of this job.
            ThreadPool.getLogger().warning(
                      "ThreadPool pool worker thread " + getName() +
                      ": encountered an exception while" +
                      " executing a job"  );
            ThreadPool.getLogger().info( "Request.toString ) = "+j.runnable.toString() );
          }
          finally
          {
            if ( j != null )  // normal case
            {
              // The handler is marked completed before notifyAll, which needs its monitor held;
              // without a handler, threads waiting on the runnable are woken instead.
              if ( j.handler != null )
              {
                j.handler.markCompleted();
                synchronized( j.handler )
                {
                  j.handler.notifyAll();
                }
              }
              else
              {
                 synchronized ( j.runnable )
                 {
                    j.runnable.notifyAll();
                 }
              }
            }
          }
        }
        catch ( Exception e )
        {
          /* dont want anything bringing down a thread!
             just log the information and update the pool counters. */
          e.printStackTrace();
          // Covers failures in queue handling or notification; the counters are adjusted but the
          // loop continues rather than returning.
          ThreadPool.getLogger().warning( "Unexpected exception in Thread Pool worker thread " + getName() );
          ThreadPool.decrementThreads( pool );
          ThreadPool.decrementWaiting( pool );
          ThreadPool.getLogger().emit( "ThreadPool: WorkerThread dieing " + getName() );
          ThreadPool.setIdleFlag( pool, Math.min(ThreadPool.getIdleFlag(pool), ThreadPool.getNumThreads(pool)) );
        }
      }
    }
}
