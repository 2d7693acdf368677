package be.normero.ewon.helpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Helper class serializing objects to strings and back.
 */
public class ObjectSerializer {

    /**
     * Serialize an object to string.
     *
     * @return obj serialized
     */
    public static String serialize(Serializable obj) throws IOException {
        // Null becomes an empty string, which deserialize maps back to null.
        if (obj == null)
            return "";
        ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
        ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
        objStream.writeObject(obj);
        // Closing flushes the object stream; without this, toByteArray could miss buffered data.
        objStream.close();
        return encodeBytes(serialObj.toByteArray());
    }

    /**
     * Deserialize a string to an object
     *
     * @return an object that initially was serialized or null
     */
    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
        ObjectInputStream objStream = new ObjectInputStream(serialObj);
        return objStream.readObject();
    }

    /**
     * Encode a byte array to a string, two letters from 'a' to 'p' per byte.
     *
     * @return encoded string
     */
    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two letters, high nibble first: 0x3C gives "dm". The & 0xF undoes
            // sign extension, so (byte) 0xF0 gives 'p' rather than a negative offset. Output is
            // twice the input length.
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }
        return strBuf.toString();
    }

    /**
     * Decode a string to a byte array.
     *
     * @return decoded byte array
     */
    public static byte[] decodeBytes(String str) {
        // Expects an even length; an odd length makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException. Letters outside a..p give wrong bytes without any
        // error.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            // The compound += casts back to byte, so a high nibble of 8 or more still yields the
            // right bits: "dm" gives 0x30 + 12 = 0x3C.
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }
}
