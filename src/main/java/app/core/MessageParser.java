package app.core;

import java.io.UnsupportedEncodingException;

import lombok.SneakyThrows;

/**
 * Parses string DP messages.
 */
public class MessageParser {

    /**
     * Decode a field coded in the HexaDecimal format.
     *
     * @param value the field to parse
     */
    private static String decodeField(String value) throws ErrorCodeException4 {
        // The format is two decimal digits giving the count of hex characters, then those
        // characters. For example, "044142" has length 4 and hex "4142", which is two bytes. Every
        // failure maps to -4836.
        try {
            // The prefix is read as decimal, so at most 99 hex characters can follow.
            final int length = Integer.parseInt(value.substring(0, 2));
            if ((length + 2) > value.length())
                throw new ErrorCodeException4(-4836);

            try {
                return MessageCodec.toText(MessageCodec.hexDecode(value.substring(2, length + 2)));
            } catch (UnsupportedEncodingException e) {
                throw new ErrorCodeException4(-4836);
            }
        } catch (NumberFormatException e) {
            throw new ErrorCodeException4(-4836);
        } catch (IndexOutOfBoundsException e) {
            throw new ErrorCodeException4(-4836);
        }
    }

    /**
     * Parser of the header of DigiPass String.
     *
     * @param dp the text representation of a DigiPass
     * @return the corresponding HeaderInfo instance
     * @throws ErrorCodeException4 if an error occurs
     */
    @SneakyThrows
    public static HeaderInfo parseHeader(String dp) {
        final HeaderInfo res = new HeaderInfo();

        // Check if we have something
        if (MessageCodec.isBlank(dp)) {
            throw new ErrorCodeException4(-4842);

            // The string don't follow the proper format
        } else if (dp.length() != 4) {
            throw new ErrorCodeException4(-4841);

            // We have some invalid characters
        } else if (!MessageCodec.isHex(dp)) {
            throw new ErrorCodeException4(-4843);
        }

        try {
            // Get prefix
            int val = Integer.parseInt(dp.substring(0, 2), 16);
            if (val != 0) {
                throw new ErrorCodeException4(-4841);
            } else {
                res.setPrefix(val);
            }
            val = Integer.parseInt(dp.substring(2, 4), 16);
            if (val <= 0 || val > 99) {
                throw new ErrorCodeException4(-4841);
            } else {
                res.setIndex(val);
            }
        } catch (NumberFormatException e) {
            throw new ErrorCodeException4(-4841);
        } catch (StringIndexOutOfBoundsException e) {
            throw new ErrorCodeException4(-4841);
        } catch (ErrorCodeException4 e) {
            throw e;
        } catch (Throwable e) {
            throw new ErrorCodeException4(-4800, e);
        }
        return res;
    }

    /**
     * Parser of the DigiPass String.
     *
     * @param dp the text representation of a DigiPass
     * @return the corresponding ChallengeInfo instance
     * @throws ErrorCodeException4 if an error occurs
     */
    @SneakyThrows
    public static ChallengeInfo parseBlock(String dp) throws ErrorCodeException4 {
        final String entrySeparator = Strings.a(1987);
        // Create the corresponding Challenge object
        final ChallengeInfo res = new ChallengeInfo();
        int tempInt;
        String temp;
        String[] messages;

        try {
            // Check if we have something
            if (MessageCodec.isBlank(dp)) {
                throw new ErrorCodeException4(-4842);

                // We have some invalid characters
            } else if (!MessageCodec.isHex(dp)) {
                throw new ErrorCodeException4(-4843);

                // The string is not even
            } else if (dp.length() % 2 != 0) {
                throw new ErrorCodeException4(-4844);

                // The string is too small to contain something relevant
            } else if (dp.length() < 6) {
                // Six hex characters are the three header bytes that are always read.
                throw new ErrorCodeException4(-4845);
            }

            // Get the header blocks of the Digipass's string
            temp = dp.substring(0, 6);
            // In the first byte the top 2 bits are the category, the next 3 the subtype, and the
            // low 3 bits plus one the version. For example, 0x4A gives category 1, subtype 1 and
            // version 3.
            tempInt = Integer.parseInt(temp, 16);

            // Get the first byte
            res.setCategory((tempInt >> 16 & 0xC0) >> 6);
            res.setSubtype((byte) ((tempInt >> 16 & 0x38) >> 3));
            res.setVersion((byte) ((tempInt >> 16 & 0x07) + 1));

            // Get the second byte
            res.setLevel((byte) ((tempInt >> 8 & 0xF0) >> 4));
            // In the second byte the high nibble is the level and the low two bits the count; bits
            // 2 and 3 are ignored.
            res.setCount((byte) (tempInt >> 8 & 0x03));

            // Get the third byte
            res.setFlag7((byte) ((tempInt & 0x80) >> 7) == 1);
            res.setFlag6((byte) ((tempInt & 0x40) >> 6) == 1);
            res.setFlag5((byte) ((tempInt & 0x20) >> 5) == 1);
            res.setFlag4((byte) ((tempInt & 0x10) >> 4) == 1);
            res.setFlag3((byte) ((tempInt & 0x08) >> 3) == 1);
            res.setFlag2((byte) ((tempInt & 0x04) >> 2) == 1);
            // Bits 7 to 2 of the third byte are flags, and the low two bits select the protocol.
            res.setProtocol(ProtocolRegistry.getKeyAt((byte) (tempInt & 0x03)));

            // Skip the header
            temp = dp.substring(6);

            // Get the payload if needed
            int hexLen = 0;
            if (res.hasPayload()) {
                // There is not even two characters to describe the
                // payload's content : error
                if (temp.length() < 2) {
                    throw new ErrorCodeException4(-4841);
                } else {
                    // Get the length of the payload
                    tempInt = Integer.parseInt(temp.substring(0, 2), 16);

                    // Send the payload without its prefix and store it
                    // (char to bytes conversion at the same time)
                    hexLen = (1 + tempInt) * 2;
                    // The payload is a length byte N followed by N bytes, so hexLen = (1+N)*2. For
                    // example, "03AABBCC" gives hexLen 8 and three bytes. A shorter string throws
                    // and ends up as -4800.
                    res.setPayload(MessageCodec.hexDecode(temp.substring(2, hexLen)));
                }
            }

            // Get the format used to parse the Challenge
            final int formatLen = res.getFormatLength();

            // Decode the rest to get the relevant text
            temp = MessageCodec.hexToText(temp.substring(hexLen));
            // replaceAll treats its first argument as a regular expression.
            temp = temp.replaceAll(Strings.a(1988), Strings.a(1989));

            // Store this line
            res.setText(temp);

            // Split the text to extract the formats
            messages = MessageCodec.split(temp, Strings.a(1990));
            if (messages.length == 1) {
                // A single part sets mode 2: it is parsed as a ParsedFormat when valid, otherwise
                // as a single descriptor.
                res.setMode(2);

                temp = messages[0];
                if (ParsedFormat.isValid(temp)) {
                    res.setFormat(ParsedFormat.parse(temp, formatLen));
                } else {
                    res.setSingle(FormatDescriptor.parse(temp, formatLen));
                }
            } else if (messages.length > 1) {
                // With several parts, the first is always the primary. The rest become entries
                // (mode 0) when the entry separator appears, otherwise a single secondary (mode
                // 1).
                res.setPrimary(FormatDescriptor.parse(messages[0], formatLen));

                // Get the rest after the first '&'
                temp = temp.substring(temp.indexOf(38) + 1);

                if (temp.indexOf(entrySeparator) != -1) {
                    // Slots for parts that split into nothing stay null in this array.
                    final TextPair[] entries = new TextPair[messages.length - 1];
                    res.setMode(0);

                    for (int i = 1; i < messages.length; i++) {
                        // Split around the entry separator
                        temp = messages[i];
                        final String[] tmp = MessageCodec.split(temp, entrySeparator);

                        // Nothing to parse
                        if (tmp.length == 0) {
                            continue;
                            // Get the label and the value
                        } else {
                            final FormatDescriptor label = FormatDescriptor.parse(tmp[0], formatLen);

                            // A missing value gives an empty descriptor, and a value is parsed
                            // only when the part splits into exactly two pieces.
                            FormatDescriptor hex = new FormatDescriptor();

                            // Parse the value if present
                            if (tmp.length == 2) {
                                hex = FormatDescriptor.parse(tmp[1], formatLen);
                            }

                            entries[i - 1] = new TextPair(label, hex);
                        }
                    }

                    res.setEntries(entries);
                } else {
                    res.setMode(1);

                    // The secondary is parsed with ProtocolRegistry.getFirstKey() instead of
                    // formatLen.
                    res.setSecondary(FormatDescriptor.parse(temp, ProtocolRegistry.getFirstKey()));
                }
            }
        } catch (ErrorCodeException4 e) {
            // Coded errors pass through; any other exception is wrapped as -4800.
            throw e;
        } catch (Exception e) {
            throw new ErrorCodeException4(-4800, e);
        }
        return res;
    }

    /**
     * Parses a string to retrieve a data bundle.
     *
     * @param entry the raw string encapsulating the data bundle
     * @return the corresponding data bundle
     * @throws ErrorCodeException4 if an error occurs
     */
    @SneakyThrows
    public static DataBundle parseRecord(final String entry) throws ErrorCodeException4 {
        String temp;

        try {
            // Check if we have something
            if (MessageCodec.isBlank(entry)) {
                // The layout is two decimal digits for the count, then four length-prefixed
                // fields: label, challenge, a third field and the digipass.
                throw new ErrorCodeException4(-4835);

                // Check that the String length is even
            } else if (entry.length() % 2 != 0) {
                throw new ErrorCodeException4(-4836);
            }

            // Get the number of Digipasses
            final int dpNumber = Integer.parseInt(entry.substring(0, 2));

            // Get the label
            temp = entry.substring(2);
            // Each step skips the decoded length times two plus the 2-digit prefix. This assumes
            // one decoded character per byte; for example, "AB" skips 6 characters.
            final String label = decodeField(temp);
            // Get the challenge
            temp = temp.substring(label.length() * 2 + 2);
            final String challenge = decodeField(temp);
            // Get the third field
            temp = temp.substring(challenge.length() * 2 + 2);
            final String db = decodeField(temp);
            // Get the digipass
            temp = temp.substring(db.length() * 2 + 2);
            final String dp = decodeField(temp);

            // Nothing may follow the last field
            if (temp.substring(dp.length() * 2 + 2).length() != 0) {
                // Trailing characters after the fourth field are rejected.
                throw new ErrorCodeException4(-4836);
            }

            return new DataBundle(dpNumber, label, challenge, db, dp);

        } catch (NumberFormatException e) {
            throw new ErrorCodeException4(-4836);
        } catch (IndexOutOfBoundsException e) {
            throw new ErrorCodeException4(-4836);
        } catch (ErrorCodeException4 e) {
            throw e;
        } catch (Throwable e) {
            throw new ErrorCodeException4(-4800, e);
        }
    }
}
