/*
 * Extracts text from PowerPoint slides, choosing the .ppt or .pptx reader by the ending of the
 * type.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.DocAnalyzeUtils;

import java.io.InputStream;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class PPTAnalysisManager extends AbstractAnalysisManager {
	@Override
	public boolean judgeAttachTypeAndPath(String attachType, String attachPath) {
		// Accepts ppt or pptx in any case, or a path without a dot.
		return attachType.toLowerCase().equals("ppt") || attachType.toLowerCase().equals("pptx") || !attachPath.contains(".");
	}

	@Override
	public String afterAnalysisWithPath(String contents) {
		return contents;
	}


	@Override
	public String getContentByStreamAttachType(InputStream fis, String attachType) throws Exception {
		if (Objects.isNull(fis)) {
			return "";
		}
		// "pptx" is matched in any case, like the accept check. Any unknown type falls through to
		// the .ppt reader.
		if (attachType.endsWith("ppt")){
			return " " + DocAnalyzeUtils.getTextOfPPT(fis);
		}else if (attachType.toLowerCase().endsWith("pptx")){
			return " " + DocAnalyzeUtils.getTextOfPPTX(fis);
		}else {
			// This branch also covers upper-case "PPT", which fails the case-sensitive first check
			// and does not end with "pptx".
			return " " + DocAnalyzeUtils.getTextOfPPT(fis);
		}
	}
}
