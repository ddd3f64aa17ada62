/*
 * Converts between bytes and Base64 text. The decoder trims trailing whitespace and '=' padding,
 * maps each remaining character to its six-bit value by arithmetic, and emits three bytes per four
 * characters; it returns null on any character outside the alphabet. The encoder reads ALPHABET to
 * turn each three input bytes into four characters. It inserts a newline after every 76 encoded
 * characters and pads a final partial group with '='.
 */
package com.baidu.a.a.a;

import java.io.UnsupportedEncodingException;

public final class b
{
    // Standard Base64 alphabet
    private static final byte[] ALPHABET;
    
    /**
     * Output is bounded by length/4*3 of the raw input, whitespace included, so fewer than four
     * input bytes yield an empty array. Example: "QQ==" gives capacity 3, and the loop counts
     * padding 2. 'Q' and 'Q' decode to 16 and 16, so bits = 16<<6|16 = 0x410. Shifting that by 12
     * gives 0x410000, and the result is the single byte 0x41, copied into an array of exactly
     * outIndex bytes.
     */
    public static byte[] a(final byte[] data) {
        int length = data.length;
        final int capacity = length / 4 * 3;
        if (capacity == 0) {
            return new byte[0];
        }
        final byte[] buffer = new byte[capacity];
        int padding = 0;
        // Skip trailing whitespace and count '=' padding, then decode the rest
        while (true) {
            final byte last = data[length - 1];
            if (last != 10 && last != 13 && last != 32 && last != 9) {
                if (last != 61) {
                    int bits = 0;
                    int outIndex = 0;
                    int charCount = 0;
                    // Whitespace inside the text is skipped without advancing charCount. An '='
                    // before the trimmed end reaches the else branch and makes the result null.
                    for (int index = 0; index < length; index++) {
                        int value = data[index];
                        if (value != 10 && value != 13 && value != 32 && value != 9) {
                            if (value >= 65 && value <= 90) {
                                value -= 65;
                            }
                            else if (value >= 97 && value <= 122) {
                                value -= 71;
                            }
                            else if (value >= 48 && value <= 57) {
                                value += 4;
                            }
                            else if (value == 43) {
                                value = 62;
                            }
                            else {
                                if (value != 47) {
                                    return null;
                                }
                                value = 63;
                            }
                            // bits is never reset: older values shift out of the top of the int,
                            // and the masks below read only the low 24 bits, which hold the last
                            // four six-bit values.
                            bits = (byte) value | bits << 6;
                            if (charCount % 4 == 3) {
                                buffer[outIndex++] = (byte)((bits & 0xFF0000) >> 16);
                                buffer[outIndex++] = (byte)((bits & 0xFF00) >> 8);
                                buffer[outIndex++] = (byte)(bits & 0xFF);
                            }
                            ++charCount;
                        }
                    }
                    // Leftover bits are shifted as if the missing characters were zero. With one
                    // '=', 18 bits shift by 6 to fill 24 and give two bytes. With two '=', 12 bits
                    // shift by 12 and give one byte.
                    if (padding > 0) {
                        final int shifted = bits << padding * 6;
                        buffer[outIndex++] = (byte)((shifted & 0xFF0000) >> 16);
                        if (padding == 1) {
                            buffer[outIndex++] = (byte)((shifted & 0xFF00) >> 8);
                        }
                    }
                    final byte[] result = new byte[outIndex];
                    System.arraycopy(buffer, 0, result, 0, outIndex);
                    return result;
                }
                ++padding;
            }
            --length;
        }
    }
    
    /**
     * The buffer holds about 4/3 of the input plus room for newlines and padding. The charset only
     * turns the ASCII bytes into a String; an unknown name throws UnsupportedEncodingException. An
     * empty array gives an empty string.
     */
    public static String a(final byte[] data, final String charsetName) throws UnsupportedEncodingException {
        final int estimated = data.length * 4 / 3;
        final byte[] buffer = new byte[estimated + (estimated / 76 + 3)];
        final int fullLength = data.length - data.length % 3;
        int outIndex = 0;
        int newlines = 0;
        for (int index = 0; index < fullLength; index += 3) {
            buffer[outIndex++] = ALPHABET[(data[index] & 0xFF) >> 2];
            buffer[outIndex++] = ALPHABET[(data[index] & 0x3) << 4 | (data[index + 1] & 0xFF) >> 4];
            buffer[outIndex++] = ALPHABET[(data[index + 1] & 0xF) << 2 | (data[index + 2] & 0xFF) >> 6];
            buffer[outIndex++] = ALPHABET[data[index + 2] & 0x3F];
            // Break lines every 76 encoded characters
            if ((outIndex - newlines) % 76 == 0 && outIndex != 0) {
                buffer[outIndex] = 10;
                ++newlines;
                ++outIndex;
            }
        }
        // One leftover byte becomes two characters plus "==", and two leftover bytes become three
        // characters plus "=". No leftover adds nothing.
        final int remainder = data.length % 3;
        if (remainder != 1) {
            if (remainder == 2) {
                buffer[outIndex++] = ALPHABET[(data[fullLength] & 0xFF) >> 2];
                buffer[outIndex++] = ALPHABET[(data[fullLength] & 0x3) << 4 | (data[fullLength + 1] & 0xFF) >> 4];
                buffer[outIndex++] = ALPHABET[(data[fullLength + 1] & 0xF) << 2];
                buffer[outIndex++] = 61;
            }
        }
        else {
            buffer[outIndex++] = ALPHABET[(data[fullLength] & 0xFF) >> 2];
            buffer[outIndex++] = ALPHABET[(data[fullLength] & 0x3) << 4];
            buffer[outIndex++] = 61;
            buffer[outIndex++] = 61;
        }
        return new String(buffer, 0, outIndex, charsetName);
    }
    
    static {
        ALPHABET = new byte[] { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };
    }
}
