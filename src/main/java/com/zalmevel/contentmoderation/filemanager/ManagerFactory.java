/*
 * Maps a file type string to the Spring-injected analysis manager that parses it, testing the
 * Const type lists in a fixed order.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.zalmevel.contentmoderation.util.Const;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ManagerFactory {

    /**
     * Each manager is a Spring component bean injected here, so all callers of the factory share
     * the same instances.
     */
    @Autowired
    private HtmlAnalysisManager htmlAnalysisManager;
    @Autowired
    private PdfAnalysisManager pdfAnalysisManager;
    @Autowired
    private PPTAnalysisManager pptAnalysisManager;
    @Autowired
    private TxtAnalysisManager txtAnalysisManager;
    @Autowired
    private WordAnalysisManager wordAnalysisManager;
    @Autowired
    private XlsAnalysisManager xlsAnalysisManager;
    @Autowired
    private CSVAnalysisManager csvAnalysisManager;
    @Autowired
    private OFDAnalysisManager ofdAnalysisManager;
    /**
     * The first matching check wins, so a type listed in two constants goes to the earlier manager
     * (html before pdf, and so on). A type in none of the lists returns null, which callers must
     * handle before calling any manager method.
     */
    public AbstractAnalysisManager getManager(String type){
        if (Const.FIELD_HTML_ANALYSIS.contains(type)){
            return htmlAnalysisManager;
        }
        if (Const.FIELD_PDF_ANALYSIS.contains(type)){
            return pdfAnalysisManager;
        }
        if (Const.FIELD_PPT_ANALYSIS.contains(type)){
            return pptAnalysisManager;
        }
        if (Const.FIELD_TXT_ANALYSIS.contains(type)){
            return txtAnalysisManager;
        }
        if (Const.FIELD_WORD_ANALYSIS.contains(type)){
            return wordAnalysisManager;
        }
        if (Const.FIELD_XLS_ANALYSIS.contains(type)){
            return xlsAnalysisManager;
        }
        if (Const.FIELD_CSV_ANALYSIS.contains(type)){
            return csvAnalysisManager;
        }
        if (Const.FIELD_OFD_ANALYSIS.contains(type)) {
            return ofdAnalysisManager;
        }
        return null;
    }
}
