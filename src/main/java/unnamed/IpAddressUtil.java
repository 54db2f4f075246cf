package unnamed;

import java.util.StringTokenizer;

/**
 * Helpers for dotted IPv4 addresses and masks.
 */
public class IpAddressUtil
{
  /********************************************************************
   * Splits out the address and mask of an IP address.
   *
   ********************************************************************/
  public static String[] toAddressAndMask(String target)
  {
    String address = "";
    String mask = "";

    // Figure out if this entry is verbose and contains
    // a mask with the address.
    int extractor = target.indexOf('/');

    if (extractor >= 0)
    {
      // We are a verbose entry that has a bit count attached
      // The address is up to the /, the bit count is all the rest
      address = target.substring(0, extractor);
      int countBits = 0;

      try
      {
        // A bit count that cannot be parsed leaves 0, which gives mask 0.0.0.0.
        countBits = Integer.parseInt(target.substring(extractor + 1));
      }
      catch (NumberFormatException ex)
      {
      }

      long addrMask = 0;

      // Sets the top countBits bits, e.g. /24 gives 0xFFFFFF00, which is 255.255.255.0.
      for (int bitCount = 32 - countBits; bitCount < 32; bitCount++)
        addrMask += (1L << bitCount);

      // Set the mask bytes appropriately to reflect this mask.
      mask = "" + ((addrMask >> 24) & 255) + "."
                   + ((addrMask >> 16) & 255)
                   + "." + ((addrMask >> 8) & 255) + "."
                   + ((addrMask >> 0) & 255);
    }
    else
    {
      // ONLY an address was reported.  Therefore, this is more stringent
      // match and we must calculate the appropriate subnet.
      address = target.trim();
      StringTokenizer beautifier = new StringTokenizer(address, ".");

      try
      {
        mask = mask + (Integer.parseInt(beautifier.nextToken()) == 0 ? 0 : 255);
        mask = mask + ".";
        mask = mask + (Integer.parseInt(beautifier.nextToken()) == 0 ? 0 : 255);
        mask = mask + ".";
        mask = mask + (Integer.parseInt(beautifier.nextToken()) == 0 ? 0 : 255);
        mask = mask + ".";
        mask = mask + (Integer.parseInt(beautifier.nextToken()) == 0 ? 0 : 255);
      }
      catch (NumberFormatException ex)
      {
      }
    }

    return new String[] {
           address, mask};
  }

  /********************************************************************
   * Checks whether a string is a non-negative number
   *
   ********************************************************************/
  public static boolean isNonNegativeNumber(String target)
  {
    try
    {
      // Any value that Long cannot parse, including an empty string, gives false.
      return Long.parseLong(target) >= 0;
    }
    catch (NumberFormatException ex)
    {
      return false;
    }
  }

  /********************************************************************
   * Turns an address into a long value.
   *
   ********************************************************************/
  public static long ipToLong(String ip)
  {
    // Needs four dotted parts; fewer makes nextToken throw, and parts are not range checked.
    StringTokenizer tokenizer = new StringTokenizer(ip, ".");
    long target = 0;
    target = target + (Long.parseLong(tokenizer.nextToken()) << 24);
    target = target + (Long.parseLong(tokenizer.nextToken()) << 16);
    target = target + (Long.parseLong(tokenizer.nextToken()) << 8);
    target = target + (Long.parseLong(tokenizer.nextToken()) << 0);
    return target;
  }

  /********************************************************************
   * Does subnet matching.
   *
   ********************************************************************/
  public static boolean matchesNetwork(String networkAddress,
                                                      String testMatch)
  {
    int slashLoc = networkAddress.indexOf('/');

    if (slashLoc >= 0)
    {
      // This address is subnetted.
      String address = networkAddress.substring(0, slashLoc);
      int countBits = 0;

      try
      {
        countBits = Integer.parseInt(networkAddress.substring(slashLoc + 1));
      }
      catch (NumberFormatException ex)
      {
      }

      long lAddress1 = ipToLong(address);
      long lAddress2 = ipToLong(testMatch);

      // Compares only the top countBits bits; a bit count of 0 matches every address.
      for (int bitCount = 31; bitCount >= 32 - countBits; bitCount--)
      {
        if ((((lAddress1 >> bitCount) & 1) != ((lAddress2 >> bitCount) & 1)))
          return false;
      }

      // If we get here, every bit matched successfully.
      return true;
    }
    else
      return networkAddress.equals(testMatch);
  }

  /********************************************************************
   * Does subnet matching with a mask.
   *
   ********************************************************************/
  public static boolean matchesWildcard(String networkAddress,
                                                       String wildcardMask, String testMatch)
  {
    long lAddress1 = ipToLong(networkAddress);
    long lAddress2 = ipToLong(testMatch);
    long lMask = ipToLong(wildcardMask);

    // Checks bits from the top while the mask bit is 1 and stops at the first 0 bit, so only a
    // leading run of ones is compared.
    for (int bitCount = 31; bitCount >= 0; bitCount--)
    {
      if (((lMask >> bitCount) & 1) == 1)
      {
        if ((((lAddress1 >> bitCount) & 1) != ((lAddress2 >> bitCount) & 1)))
          return false;
      }
      else
        break;
    }

    // If we get here, every bit matched successfully.
    return true;
  }

}
