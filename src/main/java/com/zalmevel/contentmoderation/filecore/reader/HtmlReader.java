package com.zalmevel.contentmoderation.filecore.reader;

import java.io.IOException;
import java.io.Reader;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Collects the text of an HTML page while the parser from WeaverHtmlParser walks it.
 */
public class HtmlReader extends HTMLEditorKit.ParserCallback {
    private final Reader reader;
    private final StringBuilder text = new StringBuilder();
    private boolean inStyle;

    public HtmlReader(Reader reader) {
        this.reader = reader;
    }

    /**
     * 解析html，返回 callback 收集到的文本
     */
    public String processHtmlDoc(HtmlReader callback) throws IOException {
        try {
            // The reader is already decoded, so a charset named in the page is ignored.
            new WeaverHtmlParser().getParser().parse(reader, callback, true);
        } finally {
            reader.close();
        }
        return callback.text.toString().trim();
    }

    @Override
    public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
        inStyle |= t == HTML.Tag.STYLE;
    }

    @Override
    public void handleEndTag(HTML.Tag t, int pos) {
        inStyle &= t != HTML.Tag.STYLE;
    }

    @Override
    public void handleText(char[] data, int pos) {
        // Style sheets are not page text (the parser hands script bodies to handleComment).
        if (!inStyle) {
            text.append(data).append(' ');
        }
    }
}
