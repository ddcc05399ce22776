/*
 * Reads CSV attachments as text through DocAnalyzeUtils, and for path-based reads keeps only the
 * text that follows a fixed marker string.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.DocAnalyzeUtils;

import java.io.InputStream;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class CSVAnalysisManager extends AbstractAnalysisManager {
	@Override
	public boolean judgeAttachTypeAndPath(String attachType, String attachPath) {
		// Accepts a plain file when the type is "csv" in any case, or when the path contains no
		// dot at all, whatever its type.
		return attachType.toLowerCase().equals("csv") || !attachPath.contains(".");
	}

	@Override
	public String afterAnalysisWithPath(String contents) {
		// Cuts off everything up to and including the first 8-character marker "!@#$%^&*" (hence
		// the +8), so "head!@#$%^&*body" becomes "body". Text without the marker is unchanged.
		if (contents.contains("!@#$%^&*")) {
			contents = contents.substring(contents.indexOf("!@#$%^&*") + 8);
		}
		return contents;
	}

	@Override
	public String getContentByStreamAttachType(InputStream fis, String attachType) {
		if (Objects.isNull(fis)) {
			return "";
		}
		return " " + DocAnalyzeUtils.readCsvFile(fis);
	}
}
