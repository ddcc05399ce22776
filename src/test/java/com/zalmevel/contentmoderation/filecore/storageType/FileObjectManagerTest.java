/*
 * Checks that FileObjectManager builds a file-storage object from a comma-separated list of class
 * names, carried in the params under PROPKEY_CUS_FILEOBJECT. Three small classes differ only in
 * which storeType they accept and in whether needReNew asks for a fresh object. The tests expect
 * the first accepting class to win and the same instance to be reused unless needReNew is true.
 * When no class accepts, the result is expected to be null.
 */
package com.zalmevel.contentmoderation.filecore.storageType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/** Custom file storage built from the class names the caller hands in. */
class FileObjectManagerTest {

    /** A caller's storage that serves params with storeType "s3". */
    public static class S3FileObject extends AbstractFileObject {
        /**
         * false lets the manager hand back the same instance on later calls, as the first test
         * expects.
         */
        @Override
        public boolean needReNew() {
            return false;
        }

        @Override
        public boolean chkFileType(Map<String, Object> paramMap) {
            return "s3".equals(paramMap.get("storeType"));
        }

        @Override
        public InputStream downloadObjectAsInputStream(Map<String, Object> params) {
            return new ByteArrayInputStream(new byte[0]);
        }

        @Override
        public void close() {
        }
    }

    /**
     * needReNew is true here, so each call is expected to build a new instance.
     */
    public static class FreshS3FileObject extends S3FileObject {
        @Override
        public boolean needReNew() {
            return true;
        }
    }

    public static class LocalFileObject extends S3FileObject {
        @Override
        public boolean chkFileType(Map<String, Object> paramMap) {
            return "local".equals(paramMap.get("storeType"));
        }
    }

    private static Map<String, Object> params(String classNames, String storeType) {
        Map<String, Object> params = new HashMap<>();
        params.put(FileObjectManager.PROPKEY_CUS_FILEOBJECT, classNames);
        params.put("storeType", storeType);
        return params;
    }

    @Test
    void firstNamedClassThatAcceptsTheParamsIsBuilt() {
        // The list is Local, a blank name, then S3: the blank is skipped and Local rejects
        // storeType s3, so S3 is built.
        Map<String, Object> params = params(LocalFileObject.class.getName() + ", ," + S3FileObject.class.getName(), "s3");
        IFileObject fileObject = FileObjectManager.getFileObject(params);
        assertInstanceOf(S3FileObject.class, fileObject);
        assertSame(fileObject, FileObjectManager.getFileObject(params));

        Map<String, Object> fresh = params(FreshS3FileObject.class.getName(), "s3");
        assertNotSame(FileObjectManager.getFileObject(fresh), FileObjectManager.getFileObject(fresh));
    }

    @Test
    void noObjectWithoutAClassThatAccepts() {
        // Null params, no class-name key, a blank list, an unknown class and a class that rejects
        // the store type all give null.
        assertNull(FileObjectManager.getFileObject(null));
        assertNull(FileObjectManager.getFileObject(Map.of("storeType", "s3")));
        assertNull(FileObjectManager.getFileObject(params(" ", "s3")));
        assertNull(FileObjectManager.getFileObject(params("no.such.FileObject", "s3")));
        assertNull(FileObjectManager.getFileObject(params(S3FileObject.class.getName(), "local")));
    }
}
