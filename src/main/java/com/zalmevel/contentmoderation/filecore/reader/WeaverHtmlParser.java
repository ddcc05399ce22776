/*
 * Subclasses Swing's HTMLEditorKit so that getParser, protected in the kit, becomes public while
 * still returning the kit's own default parser.
 */
package com.zalmevel.contentmoderation.filecore.reader;

import javax.swing.text.html.HTMLEditorKit;

class WeaverHtmlParser extends HTMLEditorKit {
    private static final long serialVersionUID = -5752086858153852779L;

    @Override
    public Parser getParser()
    {
        return super.getParser();
    }
}
