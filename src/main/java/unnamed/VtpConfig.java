package unnamed;

import java.util.StringTokenizer;

public class VtpConfig
{
	public String vtpVersion;
	public String configRevision;
	public String maxVlans;
	public String existingVlans;
	public String operatingMode;
	public String domainName;
	public String pruningMode;
	public String v2Mode;
	public String trapsGeneration;
	public String lastModifiedBy;
	
	private VtpConfig()
	{
	}

	/**	Parse output of show vtp config command.

VTP Version                     : 2
Configuration Revision          : 1
Maximum VLANs supported locally : 1005
Number of existing VLANs        : 10
VTP Operating Mode              : Server
VTP Domain Name                 : VTP_V2_DOMAIN
VTP Pruning Mode                : Disabled
VTP V2 Mode                     : Disabled
VTP Traps Generation            : Disabled
Configuration last modified by 10.200.1.47 at 12-14-00 17:13:23

	 * @throws CliException
	 */
	public static VtpConfig parse(String outputRaw) throws CliException
	{
		VtpConfig configData = new VtpConfig();
		try {
			// Splitting on ':' as well as newline means a value containing ':' is cut short; the
			// last-modified line is rebuilt below for that reason.
			StringTokenizer tok = new StringTokenizer(outputRaw, ":\n");

			while(tok.hasMoreTokens())
			{
				String currTok = tok.nextToken().trim();
				if(currTok.equalsIgnoreCase("VTP Version"))
				{
					// Each label assumes the next token is its value; a label at the end of input
					// makes nextToken throw, which is rethrown as CliException.
					configData.vtpVersion =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("Configuration Revision"))
				{
					configData.configRevision =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("Maximum VLANs supported locally"))
				{
					configData.maxVlans =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("Number of existing VLANs"))
				{
					configData.existingVlans =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("VTP Operating Mode"))
				{
					configData.operatingMode =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("VTP Domain Name"))
				{
					configData.domainName =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("VTP Pruning Mode"))
				{
					configData.pruningMode =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("VTP V2 Mode"))
				{
					configData.v2Mode =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("VTP Traps Generation"))
				{
					configData.trapsGeneration =  tok.nextToken().trim();
				}
				else if(currTok.equalsIgnoreCase("Configuration last modified by"))
				{
					configData.lastModifiedBy =  tok.nextToken().trim();
				}
			}
		
			// Last token may contain whitespaces, so fix it up
			final String configLabel = "Configuration last modified by";
			int offset = StringUtils.indexOfIgnoreCase(outputRaw, configLabel);

			if(offset >= 0)
			{
				int start = outputRaw.indexOf('\n', offset + configLabel.length());
				if (start < 0)
					start = outputRaw.length();

				configData.lastModifiedBy = outputRaw.substring(offset + configLabel.length(), start);
			}
		}
		catch(Exception e)
		{
			throw new CliException(e.getMessage());
		}

		return configData;
	}
}
