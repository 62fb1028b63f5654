/*
 * Default settings object: the constructor passes a base name to the DetailedException superclass
 * and registers fixed mappings, a name, aliases and values through inherited put methods taking
 * strings from the table, while two sections and a flag are kept as mutable fields exposed by
 * getters and a setter.
 */
package app.core;

public class DefaultSettings
  extends DetailedException
{
  private boolean flagA = false;
  private Collection2 primarySection = new Collection2();
  private ViewSettings secondarySection = new ViewSettings();
  
  public ViewSettings getSecondarySection()
  {
    return secondarySection;
  }
  
  public Collection2 getPrimarySection()
  {
    return primarySection;
  }
  
  public boolean isFlagA()
  {
    return flagA;
  }
  
  public void setFlagA(boolean value)
  {
    flagA = value;
  }
  
  public DefaultSettings()
  {
    super(Strings.get(464));
    putMapping(Strings.get(465), Strings.get(466));
    putMapping(Strings.get(467), Strings.get(468));
    putMapping(Strings.get(469), Strings.get(470));
    // Two keys map to the same target here, and two putValue calls below likewise share one value.
    putMapping(Strings.get(471), Strings.get(470));
    putMapping(Strings.get(472), Strings.get(473));
    putMapping(Strings.get(474), Strings.get(475));
    putMapping(Strings.get(476), Strings.get(477));
    putMapping(Strings.get(478), Strings.get(479));
    putName(Strings.get(480));
    putAlias(Strings.get(481), Strings.get(482));
    // The last three aliases each map a key to itself.
    putAlias(Strings.get(483), Strings.get(483));
    putAlias(Strings.get(484), Strings.get(484));
    putAlias(Strings.get(485), Strings.get(485));
    putValue(Strings.get(486), Strings.get(487));
    putValue(Strings.get(488), Strings.get(487));
    putValue(Strings.get(489), Strings.get(490));
    putValue(Strings.get(491), Strings.get(492));
  }
}
