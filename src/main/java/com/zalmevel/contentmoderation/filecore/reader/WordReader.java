/*
 * Extracts plain text from Word-family binaries with Apache POI, switching readers according to
 * the exception message POI raises. getTextOfWord tries the .doc/.wps extractor first. On POI's
 * RTF or OOXML message it rereads the cached input through the RTF or .docx path. getTextOfDocx in
 * turn hands OLE2 data back to getTextOfWord. Each path flattens tabs and line breaks to spaces
 * before returning.
 */
package com.zalmevel.contentmoderation.filecore.reader;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.openxml4j.exceptions.OLE2NotOfficeXmlFileException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WordReader {
	private static final Logger logger = LoggerFactory.getLogger(WordReader.class);

	/**
	 * 处理word 文本
	 * wps、doc、rtf
	 */
	public String getTextOfWord(InputStream stream) throws Exception {
		String str = "";
		InputStreamCacher cacher = null;
		try {
			// Wrapping the stream lets every reader below take its input from
			// cacher.getInputStream() rather than from the original stream, which the first
			// attempt has already read from.
			cacher = new InputStreamCacher(stream);
			str = processWordDoc(cacher.getInputStream());
		} catch (Exception e) {
			// The fallback is chosen by an exact match on POI's exception message. Any other
			// failure, or a failure inside the fallback reader, is rethrown to the caller.
			if("The document is really a RTF file".equals(e.getMessage())) {
				try {
					str = getTextFromRtf(cacher.getInputStream());
				} catch (Exception e1) {
					str = "";
					logger.error("WordReader#getTextOfWord error. The document is really a RTF file. ", e1);
					throw e1;
				}
			} else if("The document is really a OOXML file".equals(e.getMessage())) {
				try {
					str = getTextOfDocx(cacher.getInputStream());
				} catch (Exception e1) {
					str = "";
					logger.error("WordReader#getTextOfWord error. The document is really a OOXML file. ", e1);
					throw e1;
				}
			} else {
				str = "";
				throw e;
		}
		}
		return str;			
	}

	/**
	 * Opens the bytes as an OOXML package and extracts .docx text. When POI reports that the data
	 * is OLE2 instead, the same cached input is sent to getTextOfWord, so a .doc saved under a
	 * .docx type still yields text.
	 */
	public String getTextOfDocx(InputStream stream) throws Exception {
		String str = "";
		InputStreamCacher cacher = null;
		try {
			cacher = new InputStreamCacher(stream);
			try (OPCPackage opcPackage = OPCPackage.open(cacher.getInputStream()); POITextExtractor extractor = new XWPFWordExtractor(opcPackage)) {
				str = extractor.getText();
			}
			// Each tab, CR or LF becomes one space, so a Windows break in "a\r\nb" yields "a  b"
			// with two spaces.
			Pattern p = Pattern.compile("\t|\r|\n");
			Matcher m = p.matcher(str);
			str = m.replaceAll(" ");
		} catch (OLE2NotOfficeXmlFileException e) {
			// 文件格式不正确
			if("The supplied data appears to be in the OLE2 Format. You are calling the part of POI that deals with OOXML (Office Open XML) Documents. You need to call a different part of POI to process this data (eg HSSF instead of XSSF)".equalsIgnoreCase(e.getMessage())){
				// Only this exact POI message, compared ignoring case, triggers the OLE2 fallback.
				// Other OOXML format errors propagate unchanged.
				str = getTextOfWord(cacher.getInputStream());
			}else {
				throw e;
			}
		} catch (Throwable t) {
			throw t;
		}

		return str;
	}

	/**
	 * 处理word文档
	 * wps、doc格式
	 * @return
	 * @throws java.io.IOException
	 */
	private String processWordDoc(InputStream in) throws IOException {
		String str = "";
		String replaceString = "";
		try (WordExtractor extractor = new WordExtractor(in)) {
			str = extractor.getText();
		}
		// Question marks and full-width ideographic spaces become plain spaces, and the ends are
		// trimmed before line breaks are flattened. As a result, leading and trailing newlines are
		// removed rather than turned into spaces.
		replaceString = str.replace("?", " ").replace("　", " ").trim();
		Pattern p = Pattern.compile("\t|\r|\n");
		Matcher m = p.matcher(replaceString);
		return m.replaceAll(" ");
	}

	/**
	 * 处理rtf文档
	 */
	private String getTextFromRtf(InputStream in) throws Exception {
		String result = "";
		DefaultStyledDocument styledDoc = new DefaultStyledDocument();
		new RTFEditorKit().read(in, styledDoc, 0);
		// The RTF kit's text is re-encoded as ISO-8859-1, turning each char up to 255 back into
		// one byte. Those bytes are then decoded as GBK, so two-byte GBK sequences in the RTF
		// become single Chinese characters.
		result = new String(styledDoc.getText(0, styledDoc.getLength())
				.getBytes("ISO8859_1"), "GBK");
		Pattern p = Pattern.compile("\t|\r|\n");
		Matcher m = p.matcher(result);
		return m.replaceAll(" ");
	}
}
