/*
 * Worker for one device in a lookup that runs several devices in parallel. It shares the adapter's
 * pending count and progress monitor with its sibling tasks.
 */
package unnamed;

/**
 * Reads the interface addresses of one member into the results, then counts itself done with
 * the adapter, waking it when it is the last.
 */
class AddressLookupTask implements Runnable
{
    private final IpAddressAdapter adapter;
    private final IpAddressTable results;
    private final DeviceBase device;

    AddressLookupTask(IpAddressAdapter adapter, IpAddressTable results, DeviceBase device)
    {
        this.adapter = adapter;
        this.results = results;
        this.device = device;
    }

    public void run()
    {
        try
        {
            results.setAddresses(device, device.getAddressList());
        }
        catch(Exception e)
        {
            IpAddressAdapter.getLogger().error("AddressLookupTask: Unable to read the IP addresses of ["
                + device.getDeviceName() + "] - " + e);
        }
        // A failed read is only logged, and the count still drops, so the thread waiting on the
        // adapter is woken even when lookups fail. The lock guards the shared counter, and notify
        // needs it.
        synchronized(adapter)
        {
            if(adapter.progressMonitor != null)
                adapter.progressMonitor.increment(null);
            if(--adapter.pendingCount <= 0)
                adapter.notify();
        }
    }
}
