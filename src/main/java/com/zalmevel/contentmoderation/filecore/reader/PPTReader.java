/*
 * Extracts the plain text of a slide show from a stream: binary ppt through HSLF in getPureText,
 * OOXML pptx through XSLF in getPureTextFromPPTX.
 */
package com.zalmevel.contentmoderation.filecore.reader;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.extractor.SlideShowExtractor;
import org.apache.poi.xslf.usermodel.XMLSlideShow;

/**
 * Text of PowerPoint slide shows: ppt through HSLF, pptx through XSLF.
 */
public class PPTReader {

    /**
     * 处理ppt文本
     */
    public String getPureText(InputStream in) throws IOException {
        // The extractor is closed by try-with-resources, which releases the slide show as well.
        try (SlideShowExtractor<?, ?> extractor = new SlideShowExtractor<>(new HSLFSlideShow(in))) {
            return extractor.getText();
        }
    }

    /**
     * 处理pptx文本
     */
    public String getPureTextFromPPTX(InputStream in) throws Exception {
        try (SlideShowExtractor<?, ?> extractor = new SlideShowExtractor<>(new XMLSlideShow(in))) {
            return extractor.getText();
        }
    }
}
