package unnamed;

/**
 * Maps IP routing component class names to their implementation class names.
 */
public class ClassMappings extends SessionFactory
{
    /**
     * Each call maps the first name to the second, so renaming either side breaks lookups of that
     * component.
     */
    public ClassMappings()
    {
        register("aof", "aoh");
        register("aqd", "aoe");
        register("aqi", "aok");
        register("aog", "aoc");
        register("aoi", "aqh");
    }
}
