/*
 * Thread that, while the pool reports isDaemon true, logs one line of the pool's counters, such as
 * its name, thread and waiter counts, queue size, serviced count and peaks, and then waits on
 * itself for the pool's timeoutMs. The wait holds this object's lock, so a notify on the monitor
 * wakes it early. A timeoutMs of 0 makes wait block until notified. Interrupts are swallowed, and
 * the loop simply checks the pool again.
 */
package unnamed;

class ThreadPoolMonitor extends Thread {
    private ThreadPool pool;

    public ThreadPoolMonitor(ThreadPool pool) {
        this.pool = pool;
    }

    public void run() {
        while(ThreadPool.isDaemon(this.pool)) {
            synchronized(this) {
                ThreadPool.getLogger().emit("Threadpool " + ThreadPool.getPoolName(this.pool) + " cur count=" + ThreadPool.getNumThreads(this.pool) + " max=" + ThreadPool.getNumWaiting(this.pool) + " waiting=" + ThreadPool.getWaitingCount(this.pool) + " maxWaiting=" + ThreadPool.getMaxWaitingThreads(this.pool) + " queue=" + ThreadPool.getJobQueue(this.pool).size() + " serviced=" + ThreadPool.getCounter(this.pool) + " high request=" + ThreadPool.getPeakJobs(this.pool) + " low request=" + ThreadPool.getPeakCounter(this.pool) + " high workerThreads=" + ThreadPool.getPeakThreads(this.pool) + " low workerThreads=" + ThreadPool.getIdleFlag(this.pool));
                try {
                    this.wait(this.pool.timeoutMs);
                } catch (InterruptedException e) {
                }

            }
        }

    }
}
