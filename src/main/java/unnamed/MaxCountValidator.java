package unnamed;

import java.util.List;

/**
 * Validates source based on specified maximum row count
 */
public class MaxCountValidator implements DropValidator
{
    private int maxCount;
    private String message;

    /**
     * Create validator for specified row count maximum
     * @param count the maximum number of rows
     * @param text the error message if the row count is exceeded
     */
    public MaxCountValidator(int count, String text)
    {
        super();
        maxCount = count;
        message = text;
    }

	/**
     * Tests whether adding the specified rows keeps the row count within the maximum;
     * shows the error message otherwise.
     * @param owner the panel receiving the rows
     * @param c the rows to add
     * @return true if the maximum is not exceeded
     */
	public boolean canAccept(DualListPanel owner, List c)
    {
        // Test that added rows do not exceed max
        boolean valid = (c.size() + owner.getRightCount()) <= maxCount;
        if (!valid)
            owner.page.showMessage(message);
        return valid;
    }

	/**
     * Always accepts the specified source data.
     */
	public boolean canDrop(DualListPanel owner, List source)
    {
        // Just return true
        return true;
    }
}
