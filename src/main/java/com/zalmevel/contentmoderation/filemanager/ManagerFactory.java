package com.zalmevel.contentmoderation.filemanager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ManagerFactory {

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
     * type is matched as a substring of each list, tried in this order. So "ml" returns the HTML
     * manager and "x" returns the PPT manager. Matching is case-sensitive, an empty type matches
     * the first list, null throws, and no match returns null.
     */
    public AbstractAnalysisManager getManager(String type){
        if ("html,htm".contains(type)){
            return htmlAnalysisManager;
        }
        if ("pdf".contains(type)){
            return pdfAnalysisManager;
        }
        if ("ppt,pptx".contains(type)){
            return pptAnalysisManager;
        }
        if ("text,txt,log,properties".contains(type)){
            return txtAnalysisManager;
        }
        if ("doc,docx,wps".contains(type)){
            return wordAnalysisManager;
        }
        if ("xls,xlsx".contains(type)){
            return xlsAnalysisManager;
        }
        if ("csv".contains(type)){
            return csvAnalysisManager;
        }
        if ("ofd".contains(type)) {
            return ofdAnalysisManager;
        }
        return null;
    }
}
