/*
 * Extracts text from Excel attachments, and also from Word types, picking the DocAnalyzeUtils
 * reader by the ending of the type.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.DocAnalyzeUtils;

import java.io.InputStream;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class XlsAnalysisManager extends AbstractAnalysisManager {
	@Override
	public boolean judgeAttachTypeAndPath(String attachType, String attachPath) {
		// Accepts xls or xlsx in any case, or a path with no dot.
		return attachType.toLowerCase().equals("xls") || attachType.toLowerCase().equals("xlsx") || !attachPath.contains(".");
	}

	@Override
	public String afterAnalysisWithPath(String contents) {
		return contents;
	}


	@Override
	public String getContentByStreamAttachType(InputStream fis,
			String attachType) throws Exception {
		if (Objects.isNull(fis)) {
			return "";
		}
		String attType = attachType.toLowerCase();
		// Word types are routed to the Word readers, so this manager can read those too.
		if (attType.endsWith("doc") || attType.endsWith("wps")){
			return " " + DocAnalyzeUtils.getTextOfWord(fis);
		}
		else if (attType.endsWith("docx")){
			return " " + DocAnalyzeUtils.getTextOfDocx(fis);
		}

		else if (attType.endsWith("xls")) {
			return " " + DocAnalyzeUtils.getTextOfExcel(fis);
		} else if (attType.endsWith("xlsx")){
			return " " + DocAnalyzeUtils.getTextOfXlsx(fis);
		}else{
			// Any other type, such as "csv" or an archive's "zip", is tried with the .xls reader
			// rather than returning empty.
			return " " + DocAnalyzeUtils.getTextOfExcel(fis);
		}
	}
}
