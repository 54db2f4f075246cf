/*
 * Registry that creates routing data sources by reflection and hands each one the frame and device
 * set on the factory.
 */
package unnamed;

public class SessionFactory extends ComponentRegistry implements
        FrameBinder, ListenerAware {

    private HelpSession context;
    private DeviceBase device;

    public SessionFactory() {
        super();
    }

    public void setFrame(HelpSession frame) {
        context = frame;
    }

    public void setListener(DeviceBase listener) {
        device = listener;
    }

    protected ManagedComponent instantiate(Class source) throws AclLoadException {

        RoutingDataSource result;
        try {
            // Needs a public no-argument constructor; any failure, including a class that is not a
            // routing data source, becomes a load exception naming the class.
            result = (RoutingDataSource) source.newInstance();
        } catch (Exception exp) {
            throw new AclLoadException(source.getName());
        }
        
        result.setFrame(context);
        result.setListener(device);

        return result;
    }

    /**
     * Sets the factory's current device on the component again; the frame is left as it was.
     */
    protected void prepare(ManagedComponent component) {

		RoutingDataSource session = (RoutingDataSource)component;
		
		session.setListener(device);
    }

}
