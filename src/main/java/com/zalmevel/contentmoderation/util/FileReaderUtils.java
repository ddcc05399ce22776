/*
 * Extracts text from a document given as a URL, a byte array or a stream, using the analysis
 * manager that the Spring ManagerFactory registers under the stream type's name. The URL and
 * byte-array forms wrap getContent(InputStream, StreamType). When Apache POI throws
 * UnsupportedFileFormatException, they retry once with the type's x suffix toggled, since a file's
 * content may not match its extension. A second failure reaches the caller.
 */
package com.zalmevel.contentmoderation.util;

import com.zalmevel.common.i18n.tool.util.I18nContextUtil;
import com.zalmevel.contentmoderation.filemanager.AbstractAnalysisManager;
import com.zalmevel.contentmoderation.filemanager.ManagerFactory;
import com.zalmevel.datasecurity.enums.StreamType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.EnumUtils;
import org.apache.poi.UnsupportedFileFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileReaderUtils {

    private static final Logger log = LoggerFactory.getLogger(FileReaderUtils.class);

    /**
     * 格式转换用url获取文本
     *
     * @param loadUrl
     * @return java.lang.String
     */
    public static String getContent(String loadUrl, StreamType streamType) throws Exception {
        String content = "";
        try {
            InputStream inputStream = HttpUtil.getInputStreamByUrl(loadUrl);
            content = getContent(inputStream, streamType);
        } catch (UnsupportedFileFormatException e) {
            // 可能是文件格式类型判断错误，切换后缀中的x后再次读取
            StreamType type = unsupportedFileFormatType(streamType.getName());
            // The first stream was already consumed, so the URL is fetched again for the retry.
            InputStream inputStream = HttpUtil.getInputStreamByUrl(loadUrl);
            content = getContent(inputStream, type);
        }
        return content;
    }

    /**
     * 格式转换用文档流获取文本
     *
     * @param bytes
     * @return java.lang.String
     */
    public static String getContent(byte[] bytes, StreamType streamType) throws Exception {
        String content = "";
        try {
            InputStream inputStream = new ByteArrayInputStream(bytes);
            content = getContent(inputStream, streamType);
        } catch (UnsupportedFileFormatException e) {
            // 可能是文件格式类型判断错误，切换后缀中的x后再次读取
            StreamType type = unsupportedFileFormatType(streamType.getName());
            // A fresh ByteArrayInputStream restarts from the first byte for the retry.
            InputStream inputStream = new ByteArrayInputStream(bytes);
            content = getContent(inputStream, type);
        }
        return content;
    }

    /**
     * 获取内容
     *
     * @param inputStream
     * @return java.lang.String
     */
    public static String getContent(InputStream inputStream, StreamType streamType) throws Exception {
        String content = "";
        ManagerFactory managerFactory = I18nContextUtil.getBean(ManagerFactory.class);
        // When no manager is found for the type, the result is an empty string; otherwise the
        // manager's result is passed through Util.null2String.
        AbstractAnalysisManager manager = managerFactory.getManager(streamType.getName());
        if (Objects.isNull(manager)) {
            return content;
        }
        content = com.zalmevel.common.hrm.util.Util.null2String(manager.getContentByStreamAttachType(inputStream, streamType.getName()));
        return content;
    }

    /**
     * 后缀名在含x与不含x之间互相转换
     *
     * @param type
     * @return java.lang.String
     */
    public static String UnsupportedFileFormatType(String type) {
        // Lower-cases the type, then toggles the x: "DOC" becomes "docx" and "pptx" becomes "ppt";
        // other types come back lower-cased but otherwise unchanged.
        type = type.toLowerCase(Locale.ROOT);
        if ("doc".equals(type) || "xls".equals(type) || "ppt".equals(type)) {
            type = type + "x";
        } else if ("docx".equals(type) || "xlsx".equals(type) || "pptx".equals(type)) {
            type = type.substring(0, 3);
        }
        return type;
    }

    /**
     * 后缀名切换x后转枚举类
     *
     * @param type
     * @return StreamType
     */
    private static StreamType unsupportedFileFormatType(String type) {
        type = type.toLowerCase(Locale.ROOT);
        if ("doc".equals(type) || "xls".equals(type) || "ppt".equals(type)) {
            type = type + "x";
        } else if ("docx".equals(type) || "xlsx".equals(type) || "pptx".equals(type)) {
            type = type.substring(0, 3);
        }
        // Applies the same toggle as UnsupportedFileFormatType, then looks up the StreamType
        // constant by upper-cased name, so "xlsx" is looked up as "XLSX"; EnumUtils.getEnum gives
        // null when no constant has that name.
        return EnumUtils.getEnum(StreamType.class, type.toUpperCase(Locale.ROOT));
    }
}
