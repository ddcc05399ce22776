/*
 * Base for the per-format text extractors. It handles where the bytes come from (a local file,
 * each entry of a zip or rar archive, or a URL) and delegates parsing to the subclass's
 * getContentByStreamAttachType. Plain files are read only if judgeAttachTypeAndPath accepts them,
 * while archive entries are read without that check. Path-based results pass through
 * afterAnalysisWithPath before returning. Failures are logged and yield an empty or partial result
 * instead of an exception.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.github.junrar.rarfile.FileHeader;
import com.zalmevel.contentmoderation.util.AESCoder;
import com.zalmevel.contentmoderation.util.CompressionUtil;
import com.zalmevel.contentmoderation.util.HttpUtil;
import com.zalmevel.contentmoderation.util.Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public abstract class AbstractAnalysisManager {

	private static final Logger logger = LoggerFactory.getLogger(AbstractAnalysisManager.class);

    /**
     * 依据路径和类型（zip，rar或者普通文件)来解析内容
     *
     * @param module    来源模块
     * @param attachPath 附件路径
     * @param attachTitle  附件名称
     * @param attachType 附件类型
     * @return String
     */
    public String analysisWithPath(String module, String attachPath, String attachTitle, String attachType) {
        String contents = "";
        // Archive detection looks only at the ending of the path, ignoring case, so "x.ZIP" goes
        // down the zip branch; attachType plays no part in this choice.
        if (attachPath.toLowerCase().endsWith("zip") || attachPath.toLowerCase().endsWith("rar")) {
            InputStream in = null;
            try {
                StringBuffer str = new StringBuffer();
                //获取所有文件的list
                List entries = attachPath.toLowerCase().endsWith("zip") ? CompressionUtil.findFileListWithZip(attachPath) : CompressionUtil.findFileListWithRar(attachPath);
                // Zip entries come back as names and rar entries as FileHeader objects, which is
                // why the loop casts using the same path check. An empty or null list leaves
                // contents empty.
                if (!CollectionUtils.isEmpty(entries)) {

                    int len = entries.size();

                    for (int i = 0; i < len; i++) {
                        if (attachPath.toLowerCase().endsWith("zip")) {
                            in = CompressionUtil.getInnerZipStream((String) entries.get(i));
                        } else {
                            in = CompressionUtil.getInnerRarStream((FileHeader) entries.get(i));
                        }
                        // Each entry is parsed with the archive's attachType rather than its own
                        // extension, so every entry in the archive is read by this one subclass's
                        // parser, whatever its format.
                        boolean isaesencrypt = false;
                        String aescode = "";

                        // analysisContent closes each entry stream; an entry that fails to parse is
                        // closed here and skipped. The finally block closes the last one again.
                        try {
                            str.append(analysisContent(isaesencrypt, aescode, in, attachType, attachPath));
                        } catch (Exception ex) {
                            logger.error(String.format("解析%s文件 {%s} Stream 异常!", attachType.toUpperCase(), attachPath), ex);
                            in.close();
                        }
                    }
                    // contents is set only after the loop finishes. Folder entries are not listed.
                    contents += " " + str.toString();
                }
            } catch (Throwable ex) {
                // Any error that escapes the loop, including one raised while listing the archive,
                // leaves contents empty even if earlier entries had already been parsed.
                logger.error(String.format("解析%s文件 {%s} Stream 异常!", attachType.toUpperCase(), attachPath), ex);
            } finally {
                if (Objects.nonNull(in)) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        logger.error("IOException:", ex);
                    }
                }
                // CompressionUtil's archive cache is cleared after every archive, whether parsing
                // succeeded or failed.
                try {
                    CompressionUtil.clearZipCache();
                } catch (IOException ex) {
                    logger.error("IOException:", ex);
                }
            }

        } else {
            InputStream fin = null;
            // A plain file that the subclass rejects is never opened, and the empty contents still
            // goes through afterAnalysisWithPath.
            if (judgeAttachTypeAndPath(attachType, attachPath)) {
                try {
                    fin = new FileInputStream(attachPath);
                    boolean isaesencrypt = false;
                    String aescode = "";
                    contents += analysisContent(isaesencrypt, aescode, fin, attachType, attachPath);
                } catch (Exception ex) {
                    logger.error(String.format("解析%s文件 {%s} Stream 异常!", attachType.toUpperCase(), attachPath), ex);
                } finally {
                    if (Objects.nonNull(fin)) {
                        try {
                            fin.close();
                        } catch (IOException ex) {
                            logger.error("IOException:", ex);
                        }
                    }
                }
            }
        }
        // Both branches end here, so any marker stripping a subclass does applies to archive and
        // plain-file results alike.
        return afterAnalysisWithPath(contents);
    }

    /**
     * 依据url流解析内容
     *
     * @param url    url路径
     * @param attachType 附件类型
     * @return String
     */
    public String analysisByUrl(String url, String attachType) {
        String result = "";
        try {
            // The downloaded stream is parsed in full by the subclass, and a null or empty result
            // is returned unchanged.
            InputStream in = HttpUtil.getInputStreamByUrl(url);
            result = getContentByStreamAttachType(in, attachType);
            if (StringUtils.isEmpty(result)) {
                return result;
            } else {
                // CRLF pairs become one space and any lone CR is dropped, so "a\r\nb\rc" yields "a
                // bc"; a lone LF stays. Unlike the path method, this result does not go through
                // afterAnalysisWithPath.
                result = result.replaceAll("\r\n", " ").replaceAll("\r", "");
            }
        } catch (Exception ex) {
            logger.error("ERROR AnalysisByUrl: ", ex);
        }
        return result;
    }

    /**
     * 解析内容并对加密的进行解密后解析内容
     *
     * @param isaesencrypt 是否加密
     * @param aescode      加密串
     * @param in           InputStream
     * @param attachType   附件类型
     * @param attachPath   附件路径
     * @return
     */
    private String analysisContent(boolean isaesencrypt, String aescode,
                                   InputStream in, String attachType, String attachPath) throws Exception {
        String contents = "";
        // Decryption happens only when the flag is set. If AESCoder fails, the error is logged and
        // the undecrypted stream is parsed instead.
        try {
            if (isaesencrypt) {
                in = AESCoder.decrypt(in, aescode);
            }
        } catch (Exception ex) {
            logger.error(String.format("%s文件{%s}解密异常!", attachType.toUpperCase(), attachPath), ex);
        }
        // The stream is closed only after a successful parse. When parsing throws, closing is left
        // to the caller, and both callers in this class do so.
        if (Objects.nonNull(in)) {
            contents = Util.null2String(getContentByStreamAttachType(in, attachType));
            in.close();
        }
        return contents;
    }

    /**
     * 判断类型和文件路径是不是一致
     * @param attachType 附件类型
     * @param attachPath 附件路径
     * @return 判断结果
     */
    public abstract boolean judgeAttachTypeAndPath(String attachType, String attachPath);

    /**
     * 解析分割后处理
     * @param contents 内容
     * @return
     */
    public abstract String afterAnalysisWithPath(String contents);

    /**
     * 根据流和类型获取内容
     *
     * @param fis        InputStream
     * @param attachType 附件类型
     * @return
     */
    public abstract String getContentByStreamAttachType(InputStream fis, String attachType) throws Exception;
}
