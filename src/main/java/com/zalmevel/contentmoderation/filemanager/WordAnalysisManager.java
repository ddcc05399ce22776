/*
 * Extracts text from Word and Excel attachments, dispatching on the ending of the type to the
 * matching DocAnalyzeUtils reader.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.DocAnalyzeUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class WordAnalysisManager extends AbstractAnalysisManager {
	/**
	 * Fixed list of the types accepted for plain files, built once at class load and wrapped for
	 * synchronized access.
	 */
	private static final List<String> WORD_TYPE;
	static {
		List<String> wordType = new ArrayList<String>();
		wordType.add("doc");
		wordType.add("wps");
		wordType.add("docx");
		wordType.add("xls");
		wordType.add("xlsx");
		WORD_TYPE = Collections.synchronizedList(wordType);
	}

	@Override
	public boolean judgeAttachTypeAndPath(String attachType, String attachPath) {
		// The lookup is exact and case-sensitive, so "DOC" is accepted only when the path has no
		// dot, even though the readers below lowercase the type.
		return WORD_TYPE.contains(attachType) || !attachPath.contains(".");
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
		String atType = attachType.toLowerCase();
		// Suffixes are checked after lowercasing, and "docx" does not end with "doc", so testing
		// "doc" first never catches a .docx file; "DOCX" still reaches the .docx reader.
		if (atType.endsWith("doc") || atType.endsWith("wps")){
			return " " + DocAnalyzeUtils.getTextOfWord(fis);
		}
		else if (atType.endsWith("docx")){
			return " " + DocAnalyzeUtils.getTextOfDocx(fis);
		}

		else if (atType.endsWith("xls")){
			return " " + DocAnalyzeUtils.getTextOfExcel(fis);
		}
		else if (atType.endsWith("xlsx")){
			return " " + DocAnalyzeUtils.getTextOfXlsx(fis);
		}else{
			// An unrecognised type yields an empty string, without the leading space.
			return "";
		}
	}
}
