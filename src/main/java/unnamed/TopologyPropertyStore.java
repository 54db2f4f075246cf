/*
 * Keeps topology display flags as true/false strings in a PropertyManager, which load or
 * setPropertyStore must supply before any read or write. On a first boot, when each key's value is
 * emptyValue, load seeds six flags as true; the rest read as false.
 */
package unnamed;

/**
 * Class encapsulating the topology display settings.
 *
 */

public class TopologyPropertyStore implements TopologyFilterKeys
{
	public final String trueValue = "true";
	public final String falseValue = "false";
	public final String emptyValue = "";
	private PropertyManager propertyStore = null;
	private TopologyBootContext host;
	
	public TopologyPropertyStore (TopologyBootContext context) {
		host = context;
	}
	
	public void setPropertyStore(PropertyManager manager) {
		this.propertyStore = manager;
	}
	
	
	/**
	 * Stores the given boolean properties.
	 */
	public boolean storeFlags(String[] inputKeys, boolean[] flags) {
		
		// inputKeys and flags must have equal length, since values are built by flag index and
		// read back by key index.
		String[] property_values = new String[flags.length];
		
		for (int i = 0; i < flags.length; i++) {
			if (flags[i]) {
				property_values[i] = trueValue;
			} else {
				property_values[i] = falseValue;
			}
		}
		
		boolean result = true;;
		
		if (host.isLevelRestricted()) {
			
 			result = propertyStore.setProperties(inputKeys, property_values);

		} else {

			// Each key is written on its own, and result ends as the outcome of the last write.
			for (int i = 0; i < inputKeys.length; i++) {
				result = propertyStore.setKeyValue(inputKeys[i], property_values[i]);
			}
		}
		
		return result;
	}
	
	public boolean getBooleanProperty(String key) {
		String value = propertyStore.getOrCreateProperty(key, falseValue);
		// Only the exact string true counts; e.g. TRUE or an empty value reads as false.
		if (value.equals(trueValue)) {
			return true;
		} else {

			return false;
		}
	}
	
	
	public void load(PropertyManager manager){
		this.setPropertyStore(manager);
		boolean firstBoot = true;
		for (int i = 0; i < keys.length; i++) {
			
			if (manager.getProperty(keys[i]) != emptyValue) firstBoot = false;
			
			// break if we find an existing key
			if (firstBoot == false) break;
		}
		if (firstBoot) {
			setDefaultProperties();
		}
	}
	
	public void setDefaultProperties(){
		propertyStore.setDefaultValue("IPPhone", trueValue);
		propertyStore.setDefaultValue("AP", trueValue);
		propertyStore.setDefaultValue("CPE", trueValue);
		propertyStore.setDefaultValue("Candidate", trueValue);
		propertyStore.setDefaultValue("Neighbor", trueValue);
		propertyStore.setDefaultValue("HName", trueValue);
	}
	
}
