package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.DocAnalyzeUtils;

import java.io.InputStream;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * Extracts text from HTML attachments, with a plain-text reader for txt types, and strips text
 * before a marker string on path-based reads.
 */
@Component
public class HtmlAnalysisManager extends AbstractAnalysisManager {

	@Override
	public boolean judgeAttachTypeAndPath(String attachType, String attachPath) {
		// Accepts htm or html in any case, or any path without a dot.
		return attachType.toLowerCase().equals("htm") || attachType.toLowerCase().equals("html") || !attachPath.contains(".");
	}

	@Override
	public String afterAnalysisWithPath(String contents) {
		// Same marker cut as in the CSV manager: text up to and including the first "!@#$%^&*" is
		// removed.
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
		// A type ending in "txt", in any case, is read as plain text rather than parsed as HTML.
		if (attachType.toLowerCase().endsWith("txt")){
			return " " + DocAnalyzeUtils.readTxtFile(fis);
		}
		return " " + DocAnalyzeUtils.getTextOfHtml(fis);
	}

}
