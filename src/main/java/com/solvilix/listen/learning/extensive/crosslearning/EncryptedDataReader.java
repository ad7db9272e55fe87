/*
 * Wraps the decoded stream of an EncryptedData payload in a character Reader, then releases the
 * payload and clears the field, so each object can be opened only once.
 */
package com.solvilix.listen.learning.extensive.crosslearning;

import com.solvilix.bays4.Bays4Handler;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class EncryptedDataReader {
    public static Reader openReader(VocabBaseApi$EncryptedData encryptedData) {
        InputStream is = Bays4Handler.decodeStream(encryptedData.data.values(), 0, encryptedData.data.length());
        Reader reader = new InputStreamReader(is);
        // release!!!
        encryptedData.data.release();
        encryptedData.data = null;
        return reader;
    }
}
