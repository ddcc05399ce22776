/*
 * Lists the files inside a zip or rar archive on disk, then hands out streams for chosen entries,
 * keeping the opened archive in a per-thread slot between calls. A caller first calls
 * findFileListWithZip or findFileListWithRar. It then reads entries with getInnerZipStream or
 * getInnerRarStream on the same thread. Finally it calls clearZipCache to close the archive and
 * empty the slot. Listing a second archive of the same kind on a thread replaces the slot's
 * earlier value.
 */
package com.zalmevel.contentmoderation.util;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模块描述：压缩操作支持
 */
public class CompressionUtil {
    private static Logger logger = LoggerFactory.getLogger(CompressionUtil.class);
    // Each thread keeps the archive it listed, so concurrent requests read their own.
    private static final ThreadLocal<ZipFile> zip = new ThreadLocal<>();
    /**
     * Holds the rar archive opened by findFileListWithRar for this thread; getInnerRarStream reads
     * from it.
     */
    private static final ThreadLocal<Archive> archive = new ThreadLocal<>();

    /**
     * @param zipFname 文件名
     * @return
     * @description: zip文件获取, 获取文件fileheader信息，前端按照后缀判别解析即可
     */
    public static List<String> findFileListWithZip(String zipFname) {
        // Returns null for a blank name, a missing file or an IOException, and an empty list when
        // the archive holds only directories.
        List<String> zipFileNames = new ArrayList<>();
        if (StringUtils.isBlank(zipFname)) {
            return null;
        }
        try {
            File zipFile = new File(zipFname);
            if (!zipFile.exists()) {
                return null;
            }
            // 防止出现中文文件名问题，统一使用GBK
            Charset gbk = Charset.forName("GBK");
            // The open ZipFile is kept in the thread slot rather than closed here, since
            // getInnerZipStream reads entries from it later.
            zip.set(new ZipFile(zipFile, ZipFile.OPEN_READ, gbk));
            Enumeration<? extends ZipEntry> entries = zip.get().entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    // ZipEntry.toString() gives the entry's full path inside the archive, which
                    // getInnerZipStream later accepts as its entryName.
                    zipFileNames.add(entry.toString());
                }
            }
            return zipFileNames;
        } catch (IOException ex) {
            logger.error("Zip file [ " + zipFname + " ] not find exception:", ex);
        }
        return null;
    }

    /**
     * @param rarFname
     * @return java.util.List<com.github.junrar.rarfile.FileHeader>
     * @description: rar文件获取, 获取文件fileheader信息，前端按照后缀判别解析即可
     */
    public static List<FileHeader> findFileListWithRar(String rarFname) {
        if (StringUtils.isBlank(rarFname)) {
            return null;
        }
        try {
            File rarFile = new File(rarFname);
            if (!rarFile.exists()) {
                return null;
            }
            // As in the zip case, the Archive stays open in the thread slot for getInnerRarStream.
            archive.set(new Archive(rarFile));
            if (Objects.isNull(archive.get())) {
                logger.info("Rar file [ " + rarFname + "] not found !");
                return null;
            } else if (archive.get().isEncrypted()) {
                logger.info("Rar file [ " + rarFname + "] is encrypted !");
                return null;
            }
            // Directory headers are dropped; the returned FileHeader objects are what
            // getInnerRarStream expects.
            return archive.get().getFileHeaders().stream().filter(fileHeader -> !fileHeader.isDirectory()).collect(Collectors.toList());
        } catch (Exception ex) {
            logger.error("Rar file not find exception:", ex);
        }
        return null;
    }

    /**
     * @param
     * @return void
     * @description: 清楚内存中的zip缓存, also closes the rar archive
     */
    public static void clearZipCache() throws IOException {
        // Both slots are closed and removed, so afterwards the getInner methods see no archive for
        // this thread; remove also keeps a pooled thread from carrying a closed archive into its
        // next task.
        if (Objects.nonNull(zip.get())) {
            zip.get().close();
            zip.remove();
        }
        if (Objects.nonNull(archive.get())) {
            archive.get().close();
            archive.remove();
        }
    }

    /**
     * @param entryName
     * @return java.io.InputStream
     * @description: 获取zip压缩文件内容
     */
    public static InputStream getInnerZipStream(String entryName) throws IOException {
        // Returns null unless findFileListWithZip has left an open zip on this thread.
        if (Objects.isNull(zip.get())) {
            return null;
        }
        ZipEntry entry = zip.get().getEntry(entryName);
        InputStream is = zip.get().getInputStream(entry);
        // The entry is copied fully into memory, so the returned stream stays readable after
        // clearZipCache closes the zip, and a ByteArrayInputStream supports the mark and reset
        // that EncodingUtil relies on.
        InputStream in = new ByteArrayInputStream(IOUtils.toByteArray(is));
        is.close();
        in.reset();
        return in;
    }

    /**
     * @param fileHeader
     * @return java.io.InputStream
     * @description: 获取rar压缩文件内容
     */
    public static InputStream getInnerRarStream(FileHeader fileHeader) throws IOException, RarException {
        // Needs findFileListWithRar to have run on this thread; unlike the zip stream, this one
        // reads straight from the archive, so it must be consumed before clearZipCache.
        if (fileHeader.isEncrypted()) {
            return null;
        }
        return archive.get().getInputStream(fileHeader);
    }
}
