/*
 * Holds six strings in an ObjectArray, with typed getters for the first five columns and setters
 * for columns two to five. The public path in is the package constructor, which ignores its
 * EmptyPlaceholderOne argument and delegates to the private one.
 */
package unnamed;

class StringRecord extends ObjectArray 
{	
	/**
	 * Columns are stored in argument order, so column1 is index 0 and column6 is index 5.
	 */
	private StringRecord(String column1, String column2, String column3, String column4, String column5, String column6) 
	{			
		super(new String[]{column1, column2, column3, column4, column5, column6}, new int[] { 0 });
	}

	StringRecord(String column1, String column2, String column3, String column4, String column5, String column6, EmptyPlaceholderOne marker)
	{
		this(column1, column2, column3, column4, column5, column6);
	}
	
	public String getFirst() {
		return (String)getItem(0);
	}
	public String getSecond() {
		return (String)getItem(1);
	}
	public void setSecond(String value) {
		setItem(1,value);
	}	
	public String getThird() {
		return (String)getItem(2);
	}
	public void setThird(String value) {
		setItem(2,value);
	}
	public String getFourth(){
		return (String)getItem(3);
	}
    public void setFourth(String value) {
        setItem(3,value);
    }
    
    public String getFifth(){
		return (String)getItem(4);
	}
    public void setFifth(String value) {
        setItem(4,value);
    }
}
