/*
 * Public-field holder for one area range: process and area ids, network address and mask, plus
 * Boolean advertised and active flags; the no-argument constructor leaves every field null.
 */
package unnamed;

public class AreaRange {
  public String process;
  public String area;
  public String network;
  public String mask;
  public Boolean advertised;
  public Boolean active;

  public AreaRange() {
  }

  public AreaRange(String process, String area, String network, String mask,
                   Boolean advertised, Boolean active) {
    this.process = process;
    this.area = area;
    this.network = network;
    this.mask = mask;
    this.advertised = advertised;
    this.active = active;
  }
}
