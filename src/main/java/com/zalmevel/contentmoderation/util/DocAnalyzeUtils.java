/*
 * Turns an input stream of a given document format into plain text, with one static method per
 * format: plain text, HTML, Word, Excel, PDF, PowerPoint, CSV and OFD. The text, HTML and CSV
 * readers first buffer the whole stream in memory so EncodingUtil can sniff the charset and
 * rewind, falling back to GBK if detection throws. Failure handling differs. The text, HTML, xlsx,
 * PDF, CSV and OFD methods log and return empty or partial text. The Word, docx, xls and PPT
 * methods pass exceptions to the caller. The Word, Excel and PPT reader instances are static and
 * shared by all callers.
 */
package com.zalmevel.contentmoderation.util;

import com.csvreader.CsvReader;
import com.zalmevel.contentmoderation.filecore.reader.ExcelReader;
import com.zalmevel.contentmoderation.filecore.reader.HtmlReader;
import com.zalmevel.contentmoderation.filecore.reader.OFDReader;
import com.zalmevel.contentmoderation.filecore.reader.PPTReader;
import com.zalmevel.contentmoderation.filecore.reader.UnicodeReader;
import com.zalmevel.contentmoderation.filecore.reader.WordReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * 模块描述：内容提取工具类
 */
public final class DocAnalyzeUtils {
    private DocAnalyzeUtils() {
    }

    private static final Logger logger = LoggerFactory.getLogger(DocAnalyzeUtils.class);

    private static WordReader wordReader = new WordReader();

    private static ExcelReader excelReader = new ExcelReader();

    private static PPTReader pptReader = new PPTReader();

    public static String readTxtFile(InputStream in) {
        StringBuffer text = new StringBuffer();
        try {
            // Copying into a ByteArrayInputStream gives a stream whose mark sits at the start, so
            // EncodingUtil can read it whole and reset it before UnicodeReader reads it again.
            InputStream byteIn = new ByteArrayInputStream(IOUtils.toByteArray(in));
            String charsetName = "GBK";
            try {
                charsetName = EncodingUtil.getJavaEncode(byteIn);
            } catch(Exception ex) {
                logger.error("DocAnalyzeUtils readTxtFile error.", ex);
            }

            Reader read = new UnicodeReader(byteIn, charsetName);
            BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;

            while ((lineTxt = bufferedReader.readLine()) != null) {
                // Each line is prefixed with a space, so "a\nb" becomes " a b" and words on
                // adjacent lines never join.
                text.append(" ").append(lineTxt);
            }
            read.close();
        } catch (Exception ex) {
            // Any failure, even mid-file, discards the text read so far and returns an empty
            // string.
            text = new StringBuffer("");
            logger.error("\u89e3\u6790txt\u6587\u4ef6\u5f02\u5e38!", ex);
        }
        return text.toString();
    }

    public static String getTextOfWord(InputStream stream) throws Exception {
        return wordReader.getTextOfWord(stream);
    }

    public static String getTextOfDocx(InputStream stream) throws Exception {
        return wordReader.getTextOfDocx(stream);
    }

    public static String getTextOfHtml(InputStream in) {
        String text = "";
        try {
            // Same buffering and charset detection as readTxtFile.
            InputStream byteIn = new ByteArrayInputStream(IOUtils.toByteArray(in));
            String charsetName = "GBK";
            try {
                charsetName = EncodingUtil.getJavaEncode(byteIn);
            } catch(Exception ex) {
                logger.error("DocAnalyzeUtils getTextOfHtml error.", ex);
            }
            Reader read = new UnicodeReader(byteIn, charsetName);
            HtmlReader htmlReader = new HtmlReader(read);
            text = htmlReader.processHtmlDoc(htmlReader);
        } catch(Throwable ioe) {
            text = "";
            logger.error("\u89e3\u6790Html\u6587\u4ef6\u5f02\u5e38!", ioe);
        }
        return text;
    }

    public static String getTextOfExcel(InputStream in) throws IOException {
        return excelReader.getPureText(in);
    }

    public static String getTextOfXlsx(InputStream in) {
        String str = "";
        try {
            // Exceptions become a logged error and an empty string, unlike getTextOfExcel, which
            // throws.
            str = excelReader.getTextOFXlsx(in);
        } catch (Exception e) {
            logger.error("\u89e3\u6790Xlsx\u6587\u4ef6\u5f02\u5e38!", e);
        }
        return str;
    }

    public static String getTextOfPdf(InputStream stream) {
        String str = "";
        PDDocument pdf = null;
        PDFTextStripper stripper = null; // 定义PDF文本剥离对象
        try {
            // PDFBox loads the whole document, and getText strips the text of every page in order.
            pdf = PDDocument.load(stream);
            stripper = new PDFTextStripper();
            str = stripper.getText(pdf);
        } catch(Exception ioe) {
            str = "";
            logger.error("\u89e3\u6790pdf\u6587\u4ef6\u5f02\u5e38!", ioe);
        } finally {
            // The document is closed in finally whether or not extraction failed; an error while
            // closing is only logged.
            try {
                if (Objects.nonNull(pdf)) {
                    pdf.close();
                }
            } catch (Exception e) {
                logger.error("\u89e3\u6790pdf\u6587\u4ef6\u5f02\u5e38!",e);
            }
            pdf = null;
            stripper = null;
        }
        return str;
    }


    public static Object getTextOfPPT(InputStream in) throws IOException {
        return pptReader.getPureText(in);
    }

    public static Object getTextOfPPTX(InputStream in) throws Exception {
        return pptReader.getPureTextFromPPTX(in);
    }

    public static String readCsvFile(InputStream in){
        StringBuilder contents = new StringBuilder();
        try {
            InputStream byteIn = new ByteArrayInputStream(IOUtils.toByteArray(in));
            String charsetName = "GBK";
            try {
                charsetName = EncodingUtil.getJavaEncode(byteIn);
            } catch(Exception ex) {
                logger.error("DocAnalyzeUtils readCsvFile error.", ex);
            }
            // The same charset detection as readTxtFile decides how the bytes are decoded before
            // CsvReader splits records.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteIn,charsetName));
            CsvReader csvReader = new CsvReader(bufferedReader);
            // Only IOException is caught, so records appended before a failure are still returned.
            while (csvReader.readRecord()) {
                // getRawRecord keeps the record's text as written, delimiters and quotes included;
                // each record is followed by a space.
                String record = csvReader.getRawRecord();
                contents.append(record).append(" ");
            }
        }catch (IOException ex){
            logger.error("\u89e3\u6790csv\u6587\u6863\u51fa\u9519",ex);
        }
        return contents.toString();
    }

    public static String getTextOfOfd(InputStream in) {
        StringBuilder contents = new StringBuilder();
        // The temp directory hangs off GCONST's root path, so GCONST.setRootPath must have run
        // first; the random UUID name keeps concurrent calls from sharing a file.
        String path = GCONST.getRootPath() + "ofdtmp" + File.separatorChar;
        String filename = UUID.randomUUID() + ".ofd";
        File dir = new File(path);
        File file = new File(path + File.separatorChar + filename);
        FileOutputStream fos = null;
        OFDReader ofdReader = new OFDReader();
        try{
            // The directory is created when it is missing or when the path is not a directory.
            if (!dir.exists() || (dir.exists() && !dir.isDirectory())) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            byte[] b = new byte[1024];
            int length;
            // The stream is copied to disk in 1 KB chunks because OFDReader loads from a file path
            // rather than from a stream.
            while ((length = in.read(b)) > 0) {
                fos.write(b, 0, length);
            }
            in.close();
            fos.close();
            ofdReader.loadFile(path+filename);
            int count = ofdReader.getComponentCount();
            // Each component's text is followed by a space, so text from adjacent components never
            // runs together.
            for (int i=0;i< count;i++) {
                contents.append(ofdReader.getComponentTextAt(i)).append(" ");
            }
            ofdReader.close();
        } catch (Exception e) {
            logger.error("\u89e3\u6790ofd\u6587\u6863\u51fa\u9519:",e);
        } finally {
            // Runs even after a failure. It closes the output stream and the reader quietly, then
            // deletes the temp file. File.delete removes the directory only when it is empty, so
            // the directory stays while another call's file is still in it.
            IOUtils.closeQuietly(fos, ofdReader::close);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            if (dir.exists() && dir.isDirectory()) {
                dir.delete();
            }
        }
        return contents.toString();
    }



}
