/*
 * Converts objects to and from byte arrays with Java serialization, and decodes bytes to text.
 * Both conversion methods catch their exceptions, print the stack trace and return null instead,
 * so callers must check the result for null.
 */
package com.zenrilix.forex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BytesUtil {

	/**
	 * The object graph must be Serializable; otherwise writeObject throws, the exception is
	 * printed and null is returned.
	 */
	public static byte[] toByteArray(Object obj) 
    {
        byte[] bytes = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            try {
                bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(obj);
                // ObjectOutputStream buffers data internally, so flushing before reading bos is
                // what puts the full stream into the array.
                oos.flush();
                bytes = bos.toByteArray();
            } finally {
                if (oos != null) {
                    oos.close();
                }
                if (bos != null) {
                    bos.close();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bytes;
    }
	
	/**
	 * Returns null on any failure, such as a class that cannot be found or bytes that are not
	 * serialized data, and a serialized null also comes back as null.
	 */
	public static Object toObject(byte[] bytes) 
    {
        Object obj = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            obj = ois.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            IOUtils.close(bis);
            IOUtils.close(ois);
        }
        return obj;
    }

    /**
     * Decodes using the platform default charset.
     */
    public static String toString(byte[] bytes) {
        return new String(bytes);
    }
}
