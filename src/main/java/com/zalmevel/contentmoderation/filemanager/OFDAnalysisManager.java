/*
 * Reads OFD documents to text through DocAnalyzeUtils, with no post-processing of path-based
 * results.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.DocAnalyzeUtils;

import java.io.InputStream;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class OFDAnalysisManager extends AbstractAnalysisManager{
    @Override
    public boolean judgeAttachTypeAndPath(String attachType, String attachPath) {
        // Accepts "ofd" in any case, or a path with no dot.
        return attachType.toLowerCase().equals("ofd") || !attachPath.contains(".");
    }

    @Override
    public String afterAnalysisWithPath(String contents) {
        return contents;
    }

    @Override
    public String getContentByStreamAttachType(InputStream fis, String attachType) {
        if (Objects.isNull(fis)){
            return "";
        }
        // The leading space keeps text from adjacent archive entries apart when they are
        // concatenated.
        return " " + DocAnalyzeUtils.getTextOfOfd(fis);
    }
}
