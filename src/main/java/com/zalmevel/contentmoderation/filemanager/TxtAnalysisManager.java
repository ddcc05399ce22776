/*
 * Reads any attachment as plain text through DocAnalyzeUtils.readTxtFile.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.DocAnalyzeUtils;

import java.io.InputStream;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class TxtAnalysisManager extends AbstractAnalysisManager {
	@Override
	public boolean judgeAttachTypeAndPath(String attachType, String attachPath) {
		// Accepts every plain file regardless of type or path, so analysisWithPath always opens
		// and reads it.
		return true;
	}

	@Override
	public String afterAnalysisWithPath(String contents) {
		return contents;
	}
	/**
	 * 转换txt文件类型
	 *
	 * @param fis          InputStream
	 * @param attachType 附件类型
	 * @return
	 * @throws Exception
	 */
	@Override
	public String getContentByStreamAttachType(InputStream fis,
			String attachType) throws Exception {
		if (Objects.isNull(fis)) {
			return "";
		}
		// A single leading space is added, as in the other managers.
		return " " + DocAnalyzeUtils.readTxtFile(fis);
	}
}
