/*
 * Converts addresses between the forms the device pages show: subnet masks by prefix length,
 * classful networks, wildcard masks and padded MAC addresses. Input that is not a valid dotted IP
 * address is passed through unchanged or sent to the MAC form, so callers can feed in raw tokens.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * Helpers for the address forms the routing and address pages show and send.
 */
public class AddressUtils
{
  /** Subnet masks by prefix length: MASK_OPTIONS[24] is "255.255.255.0". */
  public static final String[] MASK_OPTIONS = new String[33];

  static
  {
    // IpAddressUtil turns each prefix length from 0 to 32 into its dotted mask, so the array is
    // full before any caller can index it.
    for (int bits = 0; bits <= 32; bits++)
      MASK_OPTIONS[bits] = IpAddressUtil.toAddressAndMask("0.0.0.0/" + bits)[1];
  }

  /**
   * The classful network of an IP address, with or without a prefix length ("10.20.130.0/24"
   * gives "10.0.0.0"), the form in which RIP and IGRP list the networks they route for. A MAC
   * address is returned in the form normalizeMac gives.
   */
  public static String normalizeAddress(String address)
  {
    int slash = address.indexOf('/');
    String ip = slash < 0 ? address.trim() : address.substring(0, slash).trim();
    // Input that is neither an IP nor a MAC address is returned whole, prefix included.
    if (!IpAddressValidator.isValidAddress(ip))
      return HexAddressValidator.isValidAddress(ip) ? normalizeMac(ip) : address;
    StringTokenizer octets = new StringTokenizer(ip, ".");
    int first = Integer.parseInt(octets.nextToken());
    int classBytes = first < 128 ? 1 : first < 192 ? 2 : 3;
    StringBuffer network = new StringBuffer().append(first);
    for (int i = 1; i < 4; i++)
    {
      String octet = octets.nextToken();
      network.append('.').append(i < classBytes ? octet : "0");
    }
    return network.toString();
  }

  /**
   * The wildcard form of a subnet mask ("255.255.0.0" gives "0.0.255.255"), the form the
   * "network" and "area range" commands and the router's own listing use.
   */
  public static String normalizeMask(String mask)
  {
    if (!IpAddressValidator.isValidAddress(mask))
      return mask;
    StringTokenizer octets = new StringTokenizer(mask, ".");
    StringBuffer wildcard = new StringBuffer();
    for (int i = 0; i < 4; i++)
    {
      if (i > 0)
        wildcard.append('.');
      wildcard.append(255 - Integer.parseInt(octets.nextToken()));
    }
    return wildcard.toString();
  }

  /** Whether a token is an IP or MAC address, with or without a "(...)" suffix ("0000.0000.0000(0)"). */
  public static boolean isAddress(String token)
  {
    int paren = token.indexOf('(');
    String address = paren < 0 ? token : token.substring(0, paren);
    return IpAddressValidator.isValidAddress(address) || HexAddressValidator.isValidAddress(address);
  }

  /**
   * A MAC address as the switch writes it: three groups of four lower-case hex digits
   * ("1.a2b.3C" gives "0001.0a2b.003c").
   */
  public static String normalizeMac(String mac)
  {
    StringTokenizer groups = new StringTokenizer(mac.trim(), ".");
    StringBuffer result = new StringBuffer();
    while (groups.hasMoreTokens())
    {
      String group = groups.nextToken().toLowerCase();
      if (result.length() > 0)
        result.append('.');
      // Groups are left-padded to four digits. Longer groups are kept as they are, and the number
      // of groups is not checked.
      for (int pad = group.length(); pad < 4; pad++)
        result.append('0');
      result.append(group);
    }
    return result.toString();
  }
}
