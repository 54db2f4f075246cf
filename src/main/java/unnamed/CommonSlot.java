package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Creates a CommonSlot object that can be used to create a family of switch modules.
 *
 * @see AbstractPort
 * @see EmptySlot
 * @see ModuleSlot
 */
public abstract class CommonSlot {

    /**
     * The initial capacity of 2 only sizes the map; it does not limit it.
     */
    protected Map entries = new HashMap(2);
    String type;
    int slot;
    DeviceBase owner;
    protected List modules = new ArrayList(); // use a list of modules
    protected static CmsLogger logger = CmsLogger.getLogger(2);

    /**
     * Creates a CommonSlot with a given type and index.
     * @param type a string identifying the type of this slot ("Fixed", "Empty", etc.)
     * @param slotIndex the index of this slot
     * @param owner the parent switch which contains this slot
     */
    public CommonSlot(String type, int slotIndex, DeviceBase owner) {
        this.type = type;
        slot = slotIndex;
        this.owner = owner;
    }

    /**
     * This hook does nothing here. create calls it once on every new slot before returning it.
     */
    void init() {
        return;
    }

    /**
     * Returns the list of modules in this slot.
     *
     * @return the list of modules in this slot.
     */
    public List getModules() {
        // The live list is returned, so callers can change it, unlike getModuleList.
        return modules;
    }

    /**
     * Adds a list of modules to this slot.
     *
     * @param newModules the list of modules to be added.
     */
    public void addModules(List newModules) {
        modules.addAll(newModules);
    }

    /**
     * Returns the type of this slot.
     * @return the type of this slot as a string.
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the numerical index of this slot.
     * @return the numerical index of this slot.
     */
    public int getSlot() {
        return slot;
    }

    /**
     * Adds a module to this slot.
     * @param module the AbstractPort object to be added
     */
    void addModule(AbstractPort module) {
        modules.add(module);
    }

    /**
     * Returns the Port object with the given zero-based index in this slot.
     * @param index the zero-based index of the Port object to return.
     * @return the Port object with the given zero-based index in the list of ports.
     */
    public AbstractPort getModule(int index) {
        // The index is zero-based and is not checked; an out-of-range index throws
        // IndexOutOfBoundsException.
        return((AbstractPort) modules.get(index));
    }

    /**
     * Returns the unmodifiable list of modules in this slot.
     * @return the unmodifiable list of modules in this slot.
     */
    public List getModuleList() {
        return(Collections.unmodifiableList(modules));
    }

    /**
     * Returns the number of modules in this slot.
     * @return the number of modules in this slot.
     */
    public int getModuleCount() {
        return(modules.size());
    }    

    /**
     * Returns a string representation of this slot.
     *
     * @return a string representation of this slot.
     */
    public String toString()  {
        StringBuffer str = new StringBuffer();
        str.append("Module Type - ");
        str.append(getType());
        str.append(" { ");
        for(Iterator i = modules.iterator(); i.hasNext(); ) {
            str.append(((AbstractPort) i.next()).toString());
            if(i.hasNext()) {
                str.append(", ");
            }
        }
        str.append(" }");
        return str.toString();
    }

    /**
     * Returns a representative view of this slot.
     *
     * @param nodeView a high-level container for the slot view.
     * @return a representative view of this slot.
     */
    public abstract SelectablePanel getView(NodeView nodeView);

    /**
     * Creates module objects using the appropriate subclass.
     * <p>
     * An unrecognized module type is logged and yields an empty slot of type "Unknown".
     * @param type the identifying string for a particular module type.
     * @param slotIndex the numerical index of this module in its parent switch.
     * @param owner the parent switch which contains this module.
     * @return the new module object.
     */
    public static CommonSlot create(String type, int slotIndex, DeviceBase owner) {
        CommonSlot module;
        // "Fixed" and "Empty" both give an EmptySlot that keeps the given type. Ports are then
        // added by the owner.
        if (type.equals("Fixed") || type.equals("Empty")) {
            module = new EmptySlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2931-XL")) {
            module = new Wsx2931xlSwitch(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2932-XL")) {
            module = new FixedModuleGroup(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2914-XL-V")) {
            module = new FastEthernetSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2922-XL-V")) {
            module = new EthernetSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2924-XL-V")) {
            module = new FastEthernetSlot(type, slotIndex, owner);
        }
        else if (type.equals("WS-X2914-XL") || type.equals("100BTX")) {
            module = new FourPortModule(type, slotIndex, owner);
        }
        else if (type.equals("WS-X2922-XL") || type.equals("100BFX")) {
            module = new EthernetSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2951-XL")) {
            module = new SlotModule(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2961-XL")) {
            module = new SwitchSlotModule(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2971-XL")) {
            module = new ModuleSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2972-XL")) {
            module = new SwitchSlotModule(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2811")) {
            module = new FixedSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2818")) {
            module = new PortModuleSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2821")) {
            module = new PortModule(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2824")) {
            module = new QuadPortModule(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2831")) {
            module = new VlanSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2841")) {
            module = new ManagedPortGroup(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2842")) {
           module = new ExpansionSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2851")) {
           module = new UplinkSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2861")) {
           module = new EmptySlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2871")) {
           module = new UplinkSlot(type, slotIndex, owner);
        }
        else if(type.equals("WS-X2872")) {
            module = new ModularPortGroup(type, slotIndex, owner);
        }
        else {
            logger.emit("CommonSlot: Module type [" + type + "] is not recognized.");
            module = new EmptySlot("Unknown", slotIndex, owner);
        }
        module.init();
        return(module);
    }

    /**
     * Returns the parent switch which contains this module.
     *
     * @return the parent switch.
     */
    public DeviceBase getOwner() {
        return owner;
    }
}
