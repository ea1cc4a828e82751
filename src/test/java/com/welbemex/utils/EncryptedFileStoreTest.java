/*
 * Checks that EncryptedFileStore reads an object back only with the key it was written with, and
 * that reading a file that does not exist also throws. It also checks that two writes of an equal
 * object give different bytes and still read back.
 */
package com.welbemex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.welbemex.wizardcodehunter.GameTestBase;

import org.junit.Test;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

public class EncryptedFileStoreTest extends GameTestBase {

    @Test
    public void readsBackOnlyWithTheKeyItWasWrittenWith() throws Exception {
        HashMap<String, Integer> saved = new HashMap<>();
        saved.put("level", 7);
        saved.put("stars", 3);
        EncryptedFileStore.writeEncryptedObject(saved, "the-key", "Store");
        assertEquals(saved, EncryptedFileStore.readEncryptedObject("the-key", "Store"));
        // Each pair has to throw. fail's AssertionError is not an Exception, so the empty catch
        // cannot hide a read that succeeds.
        for (String[] keyAndFile : new String[][] {{"wrong-key", "Store"}, {"the-key", "Missing"}}) {
            try {
                EncryptedFileStore.readEncryptedObject(keyAndFile[0], keyAndFile[1]);
                fail("read " + keyAndFile[1] + " with " + keyAndFile[0]);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void equalSavesDiffer() throws Exception {
        EncryptedFileStore.writeEncryptedObject("same", "the-key", "Store");
        // The store writes to the app's file of that name, so the raw bytes can be compared.
        byte[] first = Files.readAllBytes(main.getFileStreamPath("Store").toPath());
        EncryptedFileStore.writeEncryptedObject("same", "the-key", "Store");
        assertFalse(Arrays.equals(first, Files.readAllBytes(main.getFileStreamPath("Store").toPath())));
        assertEquals("same", EncryptedFileStore.readEncryptedObject("the-key", "Store"));
    }
}
