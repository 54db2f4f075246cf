/*
 * A fixed sixteen-column string row built on ObjectArray, with a getter for every column and a
 * setter for every column except 0 and 3. Columns 0 to 7 are stored exactly as passed, null
 * included. A null in columns 8 to 15 becomes an empty string at construction. The setters don't
 * repeat that substitution, so a null set later stays null. Each getter casts the stored item to
 * String.
 */
package unnamed;

class SixteenFieldRow extends ObjectArray
{
    /**
     * Only the last eight arguments get the empty-string default; a null among the first eight is
     * stored and read back as null.
     */
    SixteenFieldRow(String col0, String col1, String col2, String col3,
                    String col4, String col5, String col6, String col7,
                    String col8, String col9, String col10, String col11,
                    String col12, String col13, String col14, String col15)
    {
        // missing optional columns become empty strings
        super(new String[] { col0, col1, col2, col3, col4,
                               col5, col6, col7,
                               col8 != null ? col8 : "",
                               col9 != null ? col9 : "",
                               col10 != null ? col10 : "",
                               col11 != null ? col11 : "",
                               col12 != null ? col12 : "",
                               col13 != null ? col13 : "",
                               col14 != null ? col14 : "",
                               col15 != null ? col15 : "" }, new int[] {
                               0 });
    }

    /**
     * Column 0 has no named setter, so the value passed at construction stays unless ObjectArray's
     * own setItem is used.
     */
    public String getColumn0()
    {
        return (String) super.getItem(0);
    }

    public String getColumn1()
    {
        return (String) super.getItem(1);
    }

    public void setColumn1(String newValue)
    {
        super.setItem(1, newValue);
    }

    public String getColumn2()
    {
        return (String) super.getItem(2);
    }

    public void setColumn2(String newValue)
    {
        super.setItem(2, newValue);
    }

    /**
     * Column 3 also has no named setter, unlike its neighbours.
     */
    public String getColumn3()
    {
        return (String) super.getItem(3);
    }

    public void setColumn4(String newValue)
    {
        super.setItem(4, newValue);
    }

    public String getColumn4()
    {
        return (String) super.getItem(4);
    }

    public void setColumn5(String newValue)
    {
        super.setItem(5, newValue);
    }

    public String getColumn5()
    {
        return (String) super.getItem(5);
    }

    public String getColumn6()
    {
        return (String) super.getItem(6);
    }

    public void setColumn6(String newValue)
    {
        super.setItem(6, newValue);
    }

    public String getColumn7()
    {
        return (String) super.getItem(7);
    }

    public void setColumn7(String newValue)
    {
        super.setItem(7, newValue);
    }

    /**
     * Reads "" where null was passed for column 8 at construction, unless setColumn8 later stored
     * null.
     */
    public String getColumn8()
    {
        return (String) super.getItem(8);
    }

    public void setColumn8(String newValue)
    {
        super.setItem(8, newValue);
    }

    public String getColumn9()
    {
        return (String) super.getItem(9);
    }

    public void setColumn9(String newValue)
    {
        super.setItem(9, newValue);
    }

    public String getColumn10()
    {
        return (String) super.getItem(10);
    }

    public void setColumn10(String newValue)
    {
        super.setItem(10, newValue);
    }

    public String getColumn11()
    {
        return (String) super.getItem(11);
    }

    public void setColumn11(String newValue)
    {
        super.setItem(11, newValue);
    }

    public String getColumn12()
    {
        return (String) super.getItem(12);
    }

    public void setColumn12(String newValue)
    {
        super.setItem(12, newValue);
    }

    public String getColumn13()
    {
        return (String) super.getItem(13);
    }

    public void setColumn13(String newValue)
    {
        super.setItem(13, newValue);
    }

    public String getColumn14()
    {
        return (String) super.getItem(14);
    }

    public void setColumn14(String newValue)
    {
        super.setItem(14, newValue);
    }

    public String getColumn15()
    {
        return (String) super.getItem(15);
    }

    public void setColumn15(String newValue)
    {
        super.setItem(15, newValue);
    }
}
