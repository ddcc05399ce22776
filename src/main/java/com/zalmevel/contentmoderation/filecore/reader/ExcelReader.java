/*
 * Extracts the plain text of an Excel workbook from a stream, with a different POI model per
 * format: binary xls through getPureText, OOXML xlsx through getTextOFXlsx.
 */
package com.zalmevel.contentmoderation.filecore.reader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.extractor.XSSFExcelExtractor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Text of Excel workbooks: xls through HSSF, xlsx through XSSF.
 */
public class ExcelReader {

    /**
     * 处理xls文本
     */
    public String getPureText(InputStream in) throws IOException {
        // Closing the extractor at the end of the try block also releases the workbook it wraps.
        try (ExcelExtractor extractor = new ExcelExtractor(new HSSFWorkbook(in))) {
            return extractor.getText();
        }
    }

    /**
     * 处理xlsx文本
     */
    public String getTextOFXlsx(InputStream in) throws Exception {
        try (XSSFExcelExtractor extractor = new XSSFExcelExtractor(new XSSFWorkbook(in))) {
            return extractor.getText();
        }
    }
}
