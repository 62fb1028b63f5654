/*
 * Static string helpers for the activation code: version comparison, URL encoding and decoding,
 * timestamp formatting, splitting, interleaving and literal substring replacement. splitString
 * feeds both the version comparison and the interleaving. The replace helpers feed
 * replaceUrlParam, which substitutes URL-encoded values for placeholders in an ActivationResult's
 * query and URL. Separator, encoding, time zone and padding strings all come from Strings.get.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class StringUtil
{
  /**
   * Returns 2 if the first version is null, otherwise -1, 0 or 1.
   */
  private static int compareVersions(String paramString1, String paramString2)
  {
    if (paramString1 == null)
      return 2;
    if (paramString1.equals(paramString2))
      return 0;
    // Both versions are split on the same separator and compared piece by piece as integers, so a
    // piece 10 ranks above 9. A missing trailing piece counts as 0, so pieces [1,2] and [1,2,0]
    // compare equal. A non-numeric piece makes Integer.parseInt throw NumberFormatException.
    String str1 = Strings.get(3797);
    String[] arrayOfString1 = splitString(paramString1, str1);
    String[] arrayOfString2 = splitString(paramString2, str1);
    int m = arrayOfString1.length;
    int n = arrayOfString2.length;
    int i1 = Math.max(m, n);
    for (int i2 = 0; i2 < i1; i2++)
    {
      int i3 = 0;
      int i4 = 0;
      if (i2 < arrayOfString1.length)
        i3 = Integer.parseInt(arrayOfString1[i2]);
      if (i2 < arrayOfString2.length)
        i4 = Integer.parseInt(arrayOfString2[i2]);
      if (i3 < i4)
        return -1;
      if (i3 > i4)
        return 1;
    }
    return 0;
  }

  public static String decodeUrl(String paramString)
  {
    try
    {
      String str1 = Strings.get(3798);
      return URLDecoder.decode(paramString, str1);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      // The checked encoding exception becomes an unchecked one, so callers need no throws clause.
      throw new RuntimeException(localUnsupportedEncodingException.getCause());
    }
  }

  public static String encodeUrl(String paramString)
  {
    // Null is returned as null instead of being passed to URLEncoder.
    if (paramString == null)
      return null;
    try
    {
      String str1 = Strings.get(3799);
      return URLEncoder.encode(paramString, str1);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw new RuntimeException(localUnsupportedEncodingException.getCause());
    }
  }

  public static String formatTimestamp(long paramLong)
  {
    // The input is in seconds, while Date needs milliseconds.
    long l = paramLong * 1000L;
    Date localDate = new Date(l);
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(localDate);
    String str1 = Strings.get(3800);
    TimeZone localTimeZone = TimeZone.getTimeZone(str1);
    // Changing the zone after setTime keeps the same instant, so every field read below is
    // expressed in the zone named by Strings.get(3800).
    localCalendar.setTimeZone(localTimeZone);
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append(localCalendar.get(Calendar.YEAR));
    String str2 = Strings.get(3801);
    localStringBuffer.append(str2);
    // Calendar.MONTH counts from 0, so January is read as 0 and written as 1, then padded by
    // appendTwoDigits.
    appendTwoDigits(localStringBuffer, localCalendar.get(Calendar.MONTH) + 1);
    localStringBuffer.append(str2);
    appendTwoDigits(localStringBuffer, localCalendar.get(Calendar.DAY_OF_MONTH));
    String str3 = Strings.get(3802);
    localStringBuffer.append(str3);
    appendTwoDigits(localStringBuffer, localCalendar.get(Calendar.HOUR_OF_DAY));
    String str4 = Strings.get(3803);
    localStringBuffer.append(str4);
    appendTwoDigits(localStringBuffer, localCalendar.get(Calendar.MINUTE));
    localStringBuffer.append(str4);
    appendTwoDigits(localStringBuffer, localCalendar.get(Calendar.SECOND));
    return localStringBuffer.toString();
  }

  public static boolean isVersionAtLeast(String paramString1, String paramString2)
    throws ActivationException
  {
    int i = compareVersions(paramString1, paramString2);
    if (i == 2)
      throw new ActivationException(Strings.get(3804), Strings.get(3805));
    // Returns true when the first version is greater than or equal to the second; a null first
    // version has already thrown above.
    return (i == 0) || (i > 0);
  }

  public static String[] splitString(String paramString1, String paramString2)
  {
    if (paramString1 == null)
      return null;
    // Input without the separator comes back as a one-element array holding the whole string; null
    // input gives null.
    int i = paramString1.indexOf(paramString2);
    if (i == -1)
    {
      String[] arrayOfString1 = new String[1];
      arrayOfString1[0] = paramString1;
      return arrayOfString1;
    }
    List<String> localArrayList = new ArrayList<String>();
    do
    {
      localArrayList.add(paramString1.substring(0, i));
      int j = paramString1.length();
      int k = i + 1;
      if (j > k)
        paramString1 = paramString1.substring(k);
      else
        paramString1 = Strings.get(3808);
      i = paramString1.indexOf(paramString2);
    }
    while (i != -1);
    // The remainder after the last separator is added only when CryptoUtil.isEmpty rejects it as
    // empty. Pieces before each separator are always added, even when empty, so adjacent
    // separators yield an empty element.
    if (!CryptoUtil.isEmpty(paramString1))
      localArrayList.add(paramString1);
    String[] arrayOfString2 = new String[localArrayList.size()];
    localArrayList.toArray(arrayOfString2);
    return arrayOfString2;
  }

  public static String interleaveWithSeparators(String paramString1, String paramString2)
  {
    String str1 = Strings.get(3796);
    // Alternates separator-split pieces of the second string with characters of the first. With
    // characters "abc" and pieces [x, y], the loop writes "xayb" and the leftover "c" is appended,
    // giving "xaybc". Pieces beyond the length of the first string are dropped.
    String[] arrayOfString = splitString(paramString2, str1);
    int i = paramString1.length();
    int j = arrayOfString.length;
    int k = Math.min(j, i);
    StringBuffer localStringBuffer = new StringBuffer();
    for (int m = 0; m < k; m++)
    {
      String str2 = arrayOfString[m];
      localStringBuffer.append(str2);
      char c = paramString1.charAt(m);
      localStringBuffer.append(c);
    }
    int i2 = paramString1.length();
    int i3 = arrayOfString.length;
    if (i2 > i3)
    {
      String str4 = paramString1.substring(k);
      localStringBuffer.append(str4);
    }
    return localStringBuffer.toString();
  }

  public static String replaceAllOccurrences(String paramString1, String paramString2, String paramString3)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    int i;
    do
    {
      // Matching is literal through indexOf and restarts on the text after each match, so inserted
      // text is never rescanned: replacing "a" with "aa" in "aba" gives "aabaa".
      i = paramString1.indexOf(paramString2);
      if (i == -1)
      {
        localStringBuffer.append(paramString1);
      }
      else
      {
        localStringBuffer.append(paramString1.substring(0, i));
        try
        {
          localStringBuffer.append(paramString3);
          int j = paramString2.length() + i;
          paramString1 = paramString1.substring(j);
        }
        catch (StringIndexOutOfBoundsException localStringIndexOutOfBoundsException)
        {
          break;
        }
      }
    }
    while (i != -1);
    return localStringBuffer.toString();
  }

  public static String replaceOrDefault(String paramString1, String paramString2, String paramString3)
  {
    // A null replacement is swapped for the Strings.get(3806) default before replacing.
    String str = paramString3 == null ? Strings.get(3806) : paramString3;
    return replaceAllOccurrences(paramString1, paramString2, str);
  }

  public static boolean containsParam(ActivationResult paramActivationResult, String paramString)
  {
    boolean bool = true;
    // Returns true when the query contains the text, or the URL is non-empty and contains it; the
    // empty if-branch leaves bool at true.
    if ((paramActivationResult.getQuery().indexOf(paramString) != -1) || ((!CryptoUtil.isEmpty(paramActivationResult.getUrl())) && (paramActivationResult.getUrl().indexOf(paramString) != -1)));
    else
      bool = false;
    return bool;
  }

  public static void replaceUrlParam(ActivationResult paramActivationResult, String paramString1, String paramString2)
  {
    // Mutates the ActivationResult in place. The value, or the Strings.get(3807) default when it
    // is null, is URL-encoded once and replaces every placeholder occurrence in the query and,
    // when non-empty, in the URL.
    if (paramString2 == null)
      paramString2 = Strings.get(3807);
    String str2 = encodeUrl(paramString2);
    String str3 = paramActivationResult.getQuery();
    String str4 = replaceAllOccurrences(str3, paramString1, str2);
    paramActivationResult.setQuery(str4);
    if (!CryptoUtil.isEmpty(paramActivationResult.getUrl()))
    {
      String str5 = paramActivationResult.getUrl();
      String str6 = replaceAllOccurrences(str5, paramString1, str2);
      paramActivationResult.setUrl(str6);
    }
  }

  private static void appendTwoDigits(StringBuffer paramStringBuffer, int paramInt)
  {
    String str1 = Integer.toString(paramInt);
    // Single-digit values get the Strings.get(3795) prefix: 7 is prefixed, while 12 is written as
    // is.
    if (str1.length() == 1)
    {
      String str2 = Strings.get(3795);
      paramStringBuffer.append(str2);
    }
    paramStringBuffer.append(str1);
  }
}
