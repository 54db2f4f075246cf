package unnamed;

/**
 * Both methods may throw any Exception; callers must handle it.
 */
public interface ChangeListener2 {

	void apply(FormComponent component) throws Exception;

	boolean accepts(FormComponent component) throws Exception;
}
