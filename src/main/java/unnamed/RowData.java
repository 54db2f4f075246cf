/*
 * Holds one table row of a name, an address, an optional extra string, a list of items and a
 * description, with cells addressed by column index. Whether extra is null chooses the column
 * layout. With extra, the columns are name, address, extra, items, description; without it, items
 * and description move to columns 2 and 3. getItem and setItem follow that layout, and equals
 * compares every field, ignoring item order. matches compares only the key fields, and clone and
 * copyFrom give the copy its own list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RowData implements ValueList{
    private String name,address;
    private String extra;
    private java.util.List items;
	private String description;

    public RowData(String name, String address, List items, String description){
        // Leaves extra null, which selects the four-column layout.
        this(name, address, null, items, description);
	}

	public RowData(String name, String address, String extra, List items, String description){
		// Only the constructor normalizes the name; setItem and copyFrom assign it as given.
		this.name = AddressUtils.normalizeMac(name);
		this.address = address;
        this.extra = extra;
		this.items = items;
		this.description = description;
	}

    public String getName(){
		return this.name;
	}

	public String getAddress(){
		return this.address;
	}

    public String getExtra(){return this.extra;}
	
	public void setItems(List items){this.items = items;}

	public List getItems(){return this.items;}

	public void setDescription(String description){this.description = description;}

	public String getDescription(){return this.description;}

	/**
	 * An item list is shown as its toString with the outer brackets cut off, so [a, b] becomes "a,
	 * b", and items must be non-null there. Unknown indexes return the name, and index 4 returns
	 * the description in either layout.
	 */
	public Object getItem(int index){
		switch(index){
			case 0: return name;
			case 1: return address;
			case 2: if(extra != null) return extra;
					String itmStr = items.toString();
					return itmStr.substring(1,itmStr.length()-1);
			case 3: if(extra != null){
						String itmStr1 = items.toString();
                        			return itmStr1.substring(1,itmStr1.length()-1);}
                    return description;
			case 4: return description;
			default: return name;	
		}
	}

	/**
	 * Values are cast to the column's type, so a wrong type throws ClassCastException. Indexes
	 * outside 0 to 4 change nothing.
	 */
	public void setItem(int index, Object obj){
		switch(index){
			case 0: name = (String) obj;
					break;
			case 1: address = (String) obj;
					break;
			case 2: if(extra != null){
						extra = (String) obj;
						break;
					}else{
						items = (List) obj;
						break;
					}
			case 3: if(extra != null){
						items = (List) obj;
						break;
					}else{
						description = (String) obj;
						break;
					}
			case 4: description = (String) obj;
                    		break;
		}
	}

    public boolean isValid(){return true;}

    public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(name).append(" ").append(address).append(" ").append(extra).append(" ").append(items.toString()).append(" ").append(description);
		return sb.toString();
	}

	public boolean equals(Object obj){
		if(obj == null) return false;
		if(!(obj instanceof RowData)) return false;
		RowData other = (RowData) obj;
		// name, address and description must be non-null on this row.
		if(name.equals(other.name) && address.equals(other.address) && description.equals(other.description)){
			if(extra == null){
				if(other.extra != null) return false;
			}else{
				if(extra.equals(other.extra) == false) return false;
			}
			if(items == null && other.items == null)
				return true;
			else if(items != null && other.items != null){
				//first compare the sizes
				if(items.size() != other.items.size()) return false;
				// The lists need the same size and each element of this list must be found in the
				// other, so [a, b] equals [b, a]. Elements must be Strings.
				for(int i=0; i < items.size(); i++){
					if(other.items.contains( (String) items.get(i)) == false)
						return false;
				}
			}else return false;
			return true;
		}else return false;
	}

	public boolean matches(Valued item){
		if(!(item instanceof RowData)) return false;
        RowData other = (RowData) item;
        // When this row has no extra, the other row's extra is not compared.
        if(this.extra == null)
			return (name.equals(other.name) && address.equals(other.address));
		else
			return (name.equals(other.name) && address.equals(other.address) && extra.equals(other.extra));
	}

	/**
	 * Gives the copy a new ArrayList holding the same elements; items must be non-null.
	 */
	public Object clone(){
		if(extra != null)
		    return new RowData(name, address, extra, new ArrayList(items), description);
		else
			return new RowData(name, address, new ArrayList(items), description);
	}

	public void copyFrom(Valued value){
		// A null or non-RowData source leaves this row unchanged.
		if(value == null ) return;
		if(!(value instanceof RowData)) return;
		RowData other = (RowData) value;
		this.name = other.name;
		this.address = other.address;
        this.extra = other.extra;
		this.description = other.description;
		if(other.items != null)
		    this.items = new ArrayList(other.items);
		else
            this.items = null;		
	}
}
