package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of data adapters whose results are cached and optionally
 * pushed to registered listeners.
 */
public final class ClusterFramework {
	
	/**
	 * Map of adapters
	 */
	private Map adapters = Collections.synchronizedMap(new HashMap());

	/**
	 * Application logger
	 */
	private static CmsLogger logger = CmsLogger.getLogger(2);

	/**
	 * Thread pool
	 */
	private ThreadPool config = new ThreadPool();

	/**
	 * Default constructor
	 */
	public ClusterFramework() {
		// At most 50 worker threads may run, with 5 tasks allowed to wait in the pool.
		config.setName("ClusterFramework");
		config.resetLogger();
		config.setMaxThreads(50);
		config.setMaxWaitingThreads(5);
	}

	/**
	 * Returns a handle to the framework's ThreadPool
	 * @return pool
	 */
	public ThreadPool getConfig() {
		return config;
	}

	public ThreadPool getThreadPool() {
		return config;
	}

	public ThreadPool getScheduler() {
		return config;
	}

	/**
	 * Registers an adapter with the framework, keeping one historic
	 * snapshot.
	 * 
	 * @param adapter source to register
	 * @param guid guid name
	 * @param maxAge the maximum age of cached data; must not be negative
	 * 
	 * @throws LookupException if there were any problems with the data
	 */
	public synchronized void registerAdapter(ResultSource adapter, String guid,
			int maxAge) throws HelpException {

		registerAdapter(adapter, guid, maxAge, 1);
	}

	/**
	 * Registers an adapter with the framework.
	 * history specifies how many historical objects are kept at once.
	 * 
	 * @param adapter source to register
	 * @param guid guid name
	 * @param maxAge the maximum age of cached data; must not be negative
	 * @param history minimum of 1, number of historic snapshots
	 * 
	 * @throws LookupException if there were any problems with the data
	 */
	public synchronized void registerAdapter(ResultSource adapter, String guid,
			int maxAge, int history) throws HelpException {

		// Checks run in order, and the first failure throws, leaving nothing registered. A guid
		// can be registered only once and has no unregister path here.
		if (adapter == null) {
			throw new HelpException(
					"A valid adapter instance must be specified.");
		}

		// validate the provided arguments
		if (guid == null) {
			throw new HelpException("A valid adapter name must be specified.");
		} else if (adapters.get(guid) != null) {
			throw new HelpException("The adapter [" + guid
					+ "] is already registered.");
		} else if (maxAge < 0) {
			throw new HelpException("An invalid maxAge value [" + maxAge
					+ "] was provided.");
		} else if (history < 1) {
			throw new HelpException("An invalid history value [" + history
					+ "] was provided.");
		}

		// Each entry owns its cache, history and push timer, and runs on the shared thread pool.
		ExpiringCache entry = new ExpiringCache(adapter, guid, maxAge, history,
				config);

		adapters.put(guid, entry);

		logger.emit("ClusterFramework: " + "Adapter [" + guid
				+ "] has been registered.");
	}

	/**
	 * Returns the adapter for the provided guid
	 * @param guid guid
	 * @return adapter
	 */
	public synchronized ResultSource getAdapter(String guid) {
		ExpiringCache entry = (ExpiringCache)adapters.get(guid);
		if (entry != null)
			return entry.source;
		return null;
	}

	/**
	 * Returns the latest CalendarHolder for the specified guid adapter.
	 * Throws a LookupException if the guid is not registered or if 
	 * data is unavailable.
	 * @param guid guid
	 * @return data holder
	 * @throws LookupException
	 */
	public CalendarHolder getData(String guid) throws HelpException
	{
		// getAdapterEntry throws for an unknown guid, so every lookup below fails the same way
		// instead of returning null.
		ExpiringCache adapter = getAdapterEntry(guid);
		
		// getLatest is used here, while getCachedData uses getCurrent; the two methods may return
		// different data.
		CalendarHolder ch = adapter.getLatest();			
		if (ch == null) {
			throw new HelpException(
					"Unable to retrieve data for adapter [" + guid + "]");
		}
		return ch;
	}

	public CalendarHolder lookup(String guid) throws HelpException { return getCachedData(guid); }

	public CalendarHolder getService(String guid) throws HelpException { return getCachedData(guid); }

	public CalendarHolder find(String guid) throws HelpException { return getCachedData(guid); }

	public CalendarHolder get(String guid) throws HelpException { return getCachedData(guid); }

	public CalendarHolder lookupOr(String guid, int history) throws HelpException { return getHistoryData(guid, history); }

	/** Drops the cached data of the adapter and fetches it again, so getData gives fresh data. */
	public void removeData(String guid) throws HelpException { invalidateAdapter(guid); getCachedData(guid); }

	public void unregister(String guid) throws HelpException { removeData(guid); }

	public void reload(String guid) throws HelpException { removeData(guid); }

	public CalendarHolder lookupRequired(String guid) throws HelpException { return getCachedData(guid); }

	public CalendarHolder getAttribute(String guid) throws HelpException { return getCachedData(guid); }

	public CalendarHolder getObject(String guid) throws HelpException { return getCachedData(guid); }

	/**
	 * Returns the current CalendarHolder boxed up data for the specified guid.
	 * Throws a LookupException if the guid is not registered or if data
	 * is unavailable.
	 * 
	 * @param guid guid
	 * @return data holder
	 * @throws LookupException
	 */
	public CalendarHolder getCachedData(String guid) throws HelpException
	{
		ExpiringCache adapter = getAdapterEntry(guid);

		CalendarHolder ch = adapter.getCurrent();
		if (ch == null) {
			throw new HelpException(
					"Unable to retrieve data for adapter [" + guid + "]");
		}
		return ch;
	}

	/**
	 * Returns a history data element for the specified adapter.
	 * @param guid guid
	 * @return data holder
	 * @throws LookupException
	 */
	public CalendarHolder getHistoryData(String guid, int history) throws HelpException
	{
		ExpiringCache adapter = getAdapterEntry(guid);
		
		CalendarHolder ch = adapter.checkAndGet(history);
		if (ch == null) {
			throw new HelpException(
					"Unable to retrieve data for adapter ["
							+ guid + "].");
		}
		return ch;
	}

	/**
	 * Returns the length of the push interval associated with the specified 
	 * adapter in seconds.  
	 * @param guid guid
	 * @return interval time
	 * @throws LookupException
	 */
	public int getPushInterval(String guid) throws HelpException
	{
		return getAdapterEntry(guid).getPeriod();
	}

	/**
	 * Sets how frequently data is pushed onto the Handlers registered for the
	 * respective adapter.
	 * @param guid guid
	 * @param seconds interval time
	 * @throws LookupException
	 */
	public void setPushInterval(String guid, int seconds) throws HelpException {
		// The new period takes effect as ExpiringCache applies it; startPush calls restartTimer.
		getAdapterEntry(guid).setPeriod(seconds);
	}

	/**
	 * Starts the push mechanism for the specified adapter.
	 * @param guid guid
	 * @throws LookupException
	 */
	public void startPush(String guid) throws HelpException {
		
		ExpiringCache adapter = getAdapterEntry(guid);
		adapter.restartTimer();

		logger.emit("ClusterFramework: Push started for adapter [" + guid
				+ "] with an interval of " + adapter.getPeriod() + " seconds.");
	}

	/**
	 * Stops the push mechanism from sending data for the specified adapter
	 * @param guid guid
	 * @throws LookupException
	 */
	public void stopPush(String guid) throws HelpException {

		getAdapterEntry(guid).stopTimer();

		logger.emit("ClusterFramework: Push stopped for adapter [" + guid + "]");
	}

	/**
	 * Adds a Handler to receive notifications of updates to the adapter's data.
	 * @param guid guid
	 * @param listener listener to add
	 * @throws LookupException
	 */
	public void addListener(String guid, Handler listener)
			throws HelpException {

		ExpiringCache adapter = getAdapterEntry(guid);

		adapter.addListener(listener);

		logger.emit("ClusterFramework: Listener [" + listener
				+ "] added for adapter [" + guid + "].");
	}

	/**
	 * Removes a previously registered handler.
	 * @param guid guid
	 * @param l listener
	 * @throws LookupException
	 */
	public void store(String guid, Handler l)
			throws HelpException {

		ExpiringCache adapter = getAdapterEntry(guid);

		adapter.removeListener(l);

		logger.emit("ClusterFramework: Listener [" + l
				+ "] removed for adapter [" + guid + "].");
	}

	/**
	 * Forces the adapter's data to be dumped.
	 * @param guid guid
	 * @throws LookupException
	 */
	public void invalidateAdapter(String guid) throws HelpException {

		ExpiringCache adapter = getAdapterEntry(guid);

		adapter.clear();

		logger.emit("ClusterFramework: Adapter [" + guid
				+ "] has been invalidated.");

	}

	/**
	 * Runs a task for the specified guid on the thread pool.
	 * @param guid guid
	 */
	public void scheduleAdapter(String guid) {
		// The task runs asynchronously and is not checked for registration, so an unknown guid is
		// only detected by the task itself.
		config.execute(new CommandTask(this, guid));
	}

	/**
	 * Returns the entry for the specified guid
	 * @param guid guid
	 * @return cache
	 * @throws LookupException
	 */
	private ExpiringCache getAdapterEntry(String guid)
			throws HelpException {

		// The map is synchronized, but these lookups are not synchronized with registerAdapter.
		ExpiringCache adapter = (ExpiringCache)adapters.get(guid);
		
		if (adapter == null) {
			throw new HelpException("The adapter [" + guid
					+ "] is not registered.");
		}

		return adapter;
	}
}
