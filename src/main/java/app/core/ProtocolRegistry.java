/*
 * Static registry mapping integer keys to TextCodec instances, filled once in the static
 * initializer. Lookups accept only keys in the keys list, 0 to 3, so the codec stored under 4 is
 * rejected by getEntry with -4820, the same code as any unknown key.
 */
package app.core;

import java.util.Arrays;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public final class ProtocolRegistry
{
  private static final SortedMap<Integer, TextCodec> entries = new TreeMap();
  private static final int lastIndex;
  private static List<Integer> keys;
  
  static
  {
    entries.put(Integer.valueOf(0), new TextCodecV0());
    entries.put(Integer.valueOf(1), new TextCodecV1());
    entries.put(Integer.valueOf(2), new TextCodecV2());
    entries.put(Integer.valueOf(3), new TextCodecV3());
    entries.put(Integer.valueOf(4), new TextCodecV4());
    lastIndex = entries.size() - 1;
    keys = Arrays.asList(new Integer[] { Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3) });
  }
  
  public static int getFirstKey()
  {
    return keys.get(0);
  }
  
  public static int getKeyAt(int index)
    throws ErrorCodeException4
  {
    // Maps a position in keys to its key; positions outside 0 to 3 throw -4820.
    if (isOutOfRange(index, 0, keys.size() - 1)) {
      throw new ErrorCodeException4(-4820);
    }
    return keys.get(index);
  }
  
  public static TextCodec getEntry(int key)
    throws ErrorCodeException4
  {
    if (!keys.contains(Integer.valueOf(key))) {
      throw new ErrorCodeException4(-4820);
    }
    return entries.get(Integer.valueOf(key));
  }
  
  private static boolean isOutOfRange(int value, int low, int high)
  {
    return (value < low) || (value > high);
  }
}
