package unnamed;

/**
 * Base component that keeps the frame and the device it works with.
 */
public abstract class AbstractSessionHolder extends AbstractComponent implements RoutingDataSource {
    /**
     * Both references start null and stay null until the setters are called; nothing here checks
     * them before use.
     */
    private HelpSession context;
    private DeviceBase device;
    /**
     * The device's CLI session, taken again each time the device is set (that is, each time the
     * component is handed out).
     */
    protected PasswordCliSession adapter;

    public void setFrame(HelpSession frame) {
        this.context = frame;
    }
    
    public HelpSession getContext(){
        return context;
    }

    public void setListener(DeviceBase listener) {
        device = listener;
        adapter = listener.getSession();
    }
    
    public DeviceBase getDevice(){
        return device;
    }

}
