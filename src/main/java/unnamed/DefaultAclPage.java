package unnamed;

public class DefaultAclPage extends SessionFactory {

    /**
     * Registers "adf" under "adl".
     */
    public DefaultAclPage() {
        this.register("adf", "adl");
    }
}
