package unnamed;

public class DefaultAclPage extends SessionFactory {

    /**
     * Registers the hardware mask list of the 2950 family.
     */
    public DefaultAclPage() {
        this.register("unnamed.ItemListSource", "unnamed.MaskList");
    }
}
