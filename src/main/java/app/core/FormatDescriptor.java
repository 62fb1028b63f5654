/*
 * Holds text together with format options: parse reads a string whose leading three-character
 * tokens set flags, a key code or a data code, then decodes the remainder through the TextCodec
 * that ProtocolRegistry holds for numericCode. The constructors go the other way, encoding text
 * into body. encode and toString rebuild a prefixed form from the flags and codes followed by
 * body. Key and data codes come only from fixed character sets, and invalid input surfaces as
 * ErrorCodeException4.
 */
package app.core;

public class FormatDescriptor
  implements Tagged
{
  private String text;
  private String body;
  private boolean sFlag;
  private boolean iFlag;
  private boolean aFlag;
  private char keyCode;
  private char dataCode;
  private int numericCode;
  
  public static FormatDescriptor parse(String s, int numericCode)
    throws ErrorCodeException4
  {
    // A null input is replaced by a default string from the table before validation.
    if (s == null) {
      s = Strings.get(459);
    }
    boolean ok = false;
    int index = 0;
    // Any character outside the allowed set from the string table rejects the whole input with
    // -4841.
    while (index < s.length())
    {
      char ch = s.charAt(index);
      if (Strings.get(460).indexOf(ch) == -1)
      {
        ok = true;
        break;
      }
      index++;
    }
    if (ok) {
      throw new ErrorCodeException4(-4841);
    }
    FormatDescriptor result = new FormatDescriptor();
    // Each option is a three-character prefix whose third character selects it
    while (true)
    {
      // Each pass needs the option marker at position 0 and at least three characters; a marker
      // found later in the string, even inside the body, also fails with -4841.
      int pos = s.indexOf(Strings.get(461));
      if (pos == -1) {
        break;
      }
      if ((pos != 0) || (s.length() < 3)) {
        throw new ErrorCodeException4(-4841);
      }
      char ch = s.charAt(2);
      switch (ch)
      {
      case 'I': 
        result.iFlag = true;
        break;
      case 'S': 
        result.sFlag = true;
        break;
      case 'L': 
      case 'C': 
      case 'D': 
        // Setter errors are remapped to the general parse code -4841.
        try
        {
          result.setDataCode(ch);
        }
        catch (ErrorCodeException4 exception)
        {
          throw new ErrorCodeException4(-4841);
        }
        break;
      case 'R': 
      case 'B': 
      case 'G': 
      case 'K': 
        try
        {
          result.setKeyCode(ch);
        }
        catch (ErrorCodeException4 exception)
        {
          throw new ErrorCodeException4(-4841);
        }
        break;
      case 'A': 
        result.aFlag = true;
        break;
      // N is accepted and consumed without setting anything.
      case 'N': 
        break;
      default: 
        throw new ErrorCodeException4(-4841);
      }
      // Drops the consumed token; the loop ends once no marker remains.
      s = s.substring(3);
    }
    result.body = s;
    result.numericCode = numericCode;
    // body keeps the encoded form and text the decoded one; getEntry throws -4820 for a code
    // outside its key list.
    result.text = ProtocolRegistry.getEntry(numericCode).decode(s);
    return result;
  }
  
  public FormatDescriptor(String text, boolean sFlag, boolean iFlag, boolean aFlag, char keyCode, char dataCode)
    throws ErrorCodeException4
  {
    // Uses the first listed registry key, 0, as the codec.
    this(text, sFlag, iFlag, aFlag, keyCode, dataCode, ProtocolRegistry.getFirstKey());
  }
  
  public FormatDescriptor(String text, char keyCode)
    throws ErrorCodeException4
  {
    // A space means no key code and no data code.
    this(text, false, false, false, keyCode, ' ');
  }
  
  public FormatDescriptor(String text, boolean sFlag, boolean iFlag, boolean aFlag, char keyCode, char dataCode, int numericCode)
    throws ErrorCodeException4
  {
    this.sFlag = sFlag;
    this.iFlag = iFlag;
    this.aFlag = aFlag;
    setKeyCode(keyCode);
    setDataCode(dataCode);
    this.text = text;
    // Encoding runs after flags and codes are set, so an unregistered numericCode throws -4820
    // only at this point.
    body = ProtocolRegistry.getEntry(numericCode).encode(text);
    this.numericCode = numericCode;
  }
  
  public FormatDescriptor()
    throws ErrorCodeException4
  {
    this(Strings.get(454), ' ');
  }
  
  private void setKeyCode(char keyCode)
    throws ErrorCodeException4
  {
    // Accepts a space or R, B, G, K; anything else throws -4840.
    if ((keyCode != ' ') && (keyCode != 'B') && (keyCode != 'G') && (keyCode != 'K') && (keyCode != 'R')) {
      throw new ErrorCodeException4(-4840);
    }
    this.keyCode = keyCode;
  }
  
  private void setDataCode(char dataCode)
    throws ErrorCodeException4
  {
    // Accepts a space or L, C, D; anything else throws -4839.
    if ((dataCode != ' ') && (dataCode != 'L') && (dataCode != 'C') && (dataCode != 'D')) {
      throw new ErrorCodeException4(-4839);
    }
    this.dataCode = dataCode;
  }
  
  public char getKeyCode()
  {
    return keyCode;
  }
  
  public char getDataCode()
  {
    return dataCode;
  }
  
  public boolean isSFlag()
  {
    return sFlag;
  }
  
  public boolean isIFlag()
  {
    return iFlag;
  }
  
  public boolean isAFlag()
  {
    return aFlag;
  }
  
  public String getText()
  {
    return text;
  }
  
  final String encode()
  {
    StringBuffer buffer = new StringBuffer();
    // A leading table string is added only when sFlag is clear; unlike toString, encode never
    // emits the data code.
    if (!sFlag) {
      buffer.append(Strings.get(462));
    }
    appendFlags(buffer);
    return buffer.append(body).toString();
  }
  
  private void appendFlags(StringBuffer buffer)
  {
    if (sFlag) {
      buffer.append(Strings.get(455));
    }
    if (iFlag) {
      buffer.append(Strings.get(456));
    }
    if (aFlag) {
      buffer.append(Strings.get(457));
    }
    // A space key code writes nothing.
    switch (keyCode)
    {
    case 'R': 
    case 'B': 
    case 'G': 
    case 'K': 
      buffer.append(Strings.get(458));
      buffer.append(keyCode);
      break;
    }
  }
  
  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    appendFlags(buffer);
    // toString adds the data code after the flags; a space writes nothing.
    switch (dataCode)
    {
    case 'L': 
    case 'C': 
    case 'D': 
      buffer.append(Strings.get(463));
      buffer.append(dataCode);
      break;
    }
    return buffer.append(body).toString();
  }
}
