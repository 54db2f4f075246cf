package unnamed;

import java.util.Iterator;
import java.util.Vector;

/**
 * Provides a pool of threads that can be used to execute multiple tasks
 * concurrently.  Pool threads are reused for multiple tasks and have a 
 * configurable idle timeout.
 *
 * No support is provided to retrieve the return value from a task or for
 * cancel a task that is in execution.
 *
 */
public class ThreadPool {

	private static CmsLogger logger = CmsLogger.getLogger(2);

	// Default values for pool parameters.
	//
	private static int maxThreads = 100;
	private static int growStep = 5;
	private static int initialWaiting = 10;
	private static int idleTimeoutMs = 3000;

	// Actual pool parameters
	//
	private int numThreads = 0;
	private int numWaiting = 0;
	private int maxWaitingThreads = initialWaiting;
	private int maxThreadsLimit = maxThreads;
	private int threadsToStart = growStep;
	private int keepAliveMs = idleTimeoutMs;

	private Vector jobQueue = new Vector(initialWaiting);

	// Pool statistics
	//
	private int peakJobs = 0;
	private int peakCounter = 0;
	private int peakThreads = 0;
	private int idleFlag = 0;
	private boolean running = true;

	private int counter = 0;

	private String poolName;
	private int threadCounter = 0;

	private ThreadPoolMonitor currentJob = null;
	
	private boolean daemon = true;
	
	boolean active = true;
	
	long timeoutMs = 15000;

	/**
	 * Resets the logger.
	 */
	public void resetLogger(){
		logger = CmsLogger.getLogger(2);
	}
	
	/**
	 * Constructs a new thread pool with the default growth parameters.
	 */
	public ThreadPool() {
		// Starts the reserve of ten threads at once, limited by maxThreadsLimit.
		this.startThreads(maxWaitingThreads);
		logger.emit("ThreadPool: Created ThreadPool");
	}

	/**
	 * Sets the name to be used for pool threads.
	 *
	 * @param name - pool name
	 */
	public void setName(String name) {
		this.poolName = name;
	}

	/**
	 * Sets the limit for the number of threads that be executed concurrently.
	 *
	 * @param max - upper limit for number of threads in the pool
	 */
	public void setMaxThreads(int max) {
		synchronized (jobQueue) {
			logger.emit("ThreadPool: setting maxThreads[ "
					+ maxThreadsLimit +" ] to "
					+ max);
			logger.emit("ThreadPool: numThreads : " + numThreads);
			maxThreadsLimit = max;
			// Raising the limit starts one batch only when jobs are pending; lowering it wakes
			// surplus idle workers.
			if (numThreads < maxThreadsLimit) {
				if (jobQueue.size() > 0) {
					startThreads(threadsToStart);
				}
			}
			else if (this.numThreads > maxThreadsLimit) {
				notifyWaiters(this.numThreads - maxThreadsLimit);
			}
		}
	}

	/**
	 * Sets the amount of threads that will be held in reserve for execution.
	 *
	 * @param max - amount of threads that will be held in reserve.
	 */
	public void setMaxWaitingThreads(int max) {
		synchronized (jobQueue) {
			logger.emit(
					"ThreadPool: setting maxWaitingThreads to " +
					max);
			maxWaitingThreads = max;
			// A negative delta makes notifyWaiters do nothing, so lowering the reserve only wakes
			// threads when more are idle than allowed.
			notifyWaiters(this.numWaiting - this.maxWaitingThreads);
		}
	}

	/**
	 * Adds the new task into the job queue.
	 *
	 * @param job - task to be added into the job queue.
	 */
	public void execute(Runnable job) {
		this.addJob(job, null);
	}

	/**
	 * Adds a collection of tasks to the job queue.
	 *
	 * @param jobs - collection of task to be executed.
	 */
	public void executeAll(TaskQueue jobs) {
		Iterator tasks = jobs.getRunnables().iterator();
		while (tasks.hasNext()) {
			Runnable task = (Runnable) tasks.next();
			this.addJob(task, jobs);
		}
	}

	/**
	 * Adds the new task into the job queue associated with the provided
	 * task holder.
	 *
	 * @param job - task that will be executed.
	 * @param holder - TaskQueue object that holds the tasks executed by this
	 * pool.
	 */
	public void addJob(Runnable job, TaskQueue holder) {
		// Reads the queue size outside the lock, so the logged count may be stale.
		logger.emit("ThreadPool: "
				+ "Attempting to add a new job "
				+ "to the queue, Pending jobs: "
				+ jobQueue.size());

		synchronized (jobQueue) {
			// If all threads are busy and we have not reached the growth max,
			// grow.
			if (numWaiting == 0 && numThreads < maxThreadsLimit) {
				startThreads(threadsToStart);
			}

			TaskHolder thread = new TaskHolder(this);
			thread.runnable = job;
			thread.handler = holder;

			jobQueue.add(thread);
			peakJobs = Math.max(peakJobs, jobQueue.size());
			// One notify wakes a single idle worker for the one new job.
			jobQueue.notify();
			logger.emit("ThreadPool:"
					+ " Added a new job to the queue, Pending jobs: "
					+ jobQueue.size());
		}
	}

	/**
	 * Blocks until all tasks of the given holder have completed.
	 *
	 * @param handler - holder of the collection of tasks that need to complete.
	 */
	public void waitFor(TaskQueue handler) {
		synchronized (handler) {
			// Checks before each wait, so a caller that enters after the last task finishes
			// returns without blocking.
			do {
				try {
					if (!handler.allCompleted()) handler.wait();

				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			while (!handler.allCompleted());
		}
	}

	/**
	 * When there was a change in the jobQueue on pool resize lock on jobQueue
	 * and notify waiters if any.
	 */
	void notifyWaiters(int delta) {
		synchronized (jobQueue) {
			// Never wakes more threads than are waiting; zero or negative deltas wake none.
			int count = Math.min(delta, this.numWaiting);

			// There is no way to notify a specific thread, it is all up to
			// chance.
			while (count > 0) {
				count--;
				jobQueue.notify();
			}
		}
	}

	/**
	 * Starts up to the given number of worker threads, limited by the
	 * maximum thread count.
	 */
	void startThreads(int delta) {
		synchronized (jobQueue) {

			// Limited by remaining capacity, e.g. delta 5 with 98 of 100 running starts 2.
			int count = Math.min(delta, (this.maxThreadsLimit
					- this.numThreads));

			while (count > 0) {
				count--;
				numThreads++;
				// With no name set, threads are named "null#0", "null#1" and so on.
				String name = poolName + "#" + threadCounter++;

				logger.emit("ThreadPool: "
						+ "Starting a new worker thread "
						+ name);

				new PoolWorker(this, name).start();
			}
			peakThreads = Math.max(peakThreads, numThreads);
		}
	}

	static CmsLogger getLogger()
	{ return logger; }

	static Vector getJobQueue( ThreadPool p )
	{ return p.jobQueue; }

	static int getNumThreads( ThreadPool p )
	{ return p.numThreads; }

	/**
	 * Returns the thread limit, not the waiting count.
	 */
	static int getNumWaiting( ThreadPool p )
	{ return p.maxThreadsLimit; }

	/**
	 * These return the value before the change, as postfix operators do.
	 */
	static int decrementThreads( ThreadPool p )
	{ return p.numThreads--; }

	static int decrementWaiting( ThreadPool p )
	{ return p.numWaiting--; }

	static int setIdleFlag( ThreadPool p, int i )
	{ p.idleFlag = i; return p.idleFlag; }

	static int getIdleFlag( ThreadPool p )
	{ return p.idleFlag; }

	static int getWaitingCount( ThreadPool p )
	{ return p.numWaiting; }

	static int getMaxWaitingThreads( ThreadPool p )
	{ return p.maxWaitingThreads; }

	static int incrementWaiting( ThreadPool p )
	{ return p.numWaiting++; }

	static int getKeepAliveMs( ThreadPool p )
	{ return p.keepAliveMs; }

	static int incrementCounter( ThreadPool p )
	{ return p.counter++; }

	static int setPeakCounter( ThreadPool p, int i )
	{ p.peakCounter = i; return p.peakCounter; }

	static int getPeakCounter( ThreadPool p )
	{ return p.peakCounter; }

	static boolean isDaemon( ThreadPool p )
	{ return p.daemon; }

	static String getPoolName( ThreadPool p )
	{ return p.poolName; }

	static int getCounter( ThreadPool p )
	{ return p.counter; }

	static int getPeakJobs( ThreadPool p )
	{ return p.peakJobs; }

	static int getPeakThreads( ThreadPool p )
	{ return p.peakThreads; }
}
