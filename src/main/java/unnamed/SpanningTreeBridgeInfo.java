/*
 * Six public string fields for one port record, set and read directly.
 */
package unnamed;

/**
 * Plain holder of six string fields with no parsing or validation.
 */
public class SpanningTreeBridgeInfo {
    public String port;
    public String name;
    public String type;
    public String vlan;
    public String mode;
    public String speed;

}
