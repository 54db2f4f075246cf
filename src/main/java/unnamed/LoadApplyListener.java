/*
 * Callback pair that loads a form component's data and applies its changes; applyChanges returns
 * whether applying succeeded.
 */
package unnamed;

/**
 * Both methods may throw any Exception; callers must handle it.
 */
public interface LoadApplyListener {

	void loadData(FormComponent component) throws Exception;

	boolean applyChanges(FormComponent component) throws Exception;
}
