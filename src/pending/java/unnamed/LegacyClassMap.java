package unnamed;

public class LegacyClassMap extends SessionFactory
{
    public LegacyClassMap()
    {
        // Each register call pairs the first key with the second name.
        this.register("dge", "dgz");
        this.register("dgk", "dgs");
        this.register("dgr", "dhd");
        this.register("dgm", "dhn");
    }
}
