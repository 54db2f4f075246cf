package unnamed;

/**
 * Both methods may throw any Exception; callers must handle it.
 */
public interface ChangeListener2 {

	void loadData(FormComponent component) throws Exception;

	boolean applyChanges(FormComponent component) throws Exception;
}
