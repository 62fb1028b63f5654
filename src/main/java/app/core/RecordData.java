/*
 * Plain public-field data carrier with no behaviour; callers fill and read fields directly.
 */
package app.core;

public class RecordData
{
  public String fieldA;
  public String fieldB;
  public String fieldC;
  public String fieldD;
  public boolean flagF;
  public byte codeE;
  public byte codeG;
  public byte codeH;
  public String fieldI;
}
