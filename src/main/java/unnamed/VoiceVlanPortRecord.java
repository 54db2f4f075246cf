/*
 * Record of one voice VLAN port's name, type, status and description, read through four getters.
 * Only the constructors assign the fields and there are no setters, so the no-argument constructor
 * leaves every field null for good.
 */
package unnamed;

/**
 * Plain holder; address and mask stay null when built with the four-argument constructor and have
 * no getters.
 */
public class VoiceVlanPortRecord
{
	private String name;
	private String type;
	private String status;
	private String address;
	private String mask;
	private String description;

	public VoiceVlanPortRecord ()
	{
		// Constructor, do nothing
	}

	public VoiceVlanPortRecord (String name, String type, String status, String address, String mask,
		String description)
	{
		this.name = name;
		this.type = type;
		this.status = status;
		this.address = address;
		this.mask = mask;
		this.description = description;
	}

	public VoiceVlanPortRecord (String name, String type, String status, String description)
	{
		this.name = name;
		this.type = type;
		this.status = status;
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public String getDescription()
	{
		return description;
	}

	public String getStatus()
	{
		return status;
	}
}
