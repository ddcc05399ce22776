/*
 * Groups file extensions by the text-analysis route they take and names the search index used;
 * each extension group is one comma-separated, lower-case string.
 */
package com.zalmevel.contentmoderation.util;

public class Const {
  /**
   * @Description 文件的分析类型
   */
  public static final String FIELD_HTML_ANALYSIS = "html,htm";
  public static final String FIELD_PDF_ANALYSIS = "pdf";
  public static final String FIELD_PPT_ANALYSIS = "ppt,pptx";
  public static final String FIELD_TXT_ANALYSIS = "text,txt,log,properties";
  public static final String FIELD_WORD_ANALYSIS = "doc,docx,wps";
  public static final String FIELD_XLS_ANALYSIS = "xls,xlsx";
  public static final String FIELD_CSV_ANALYSIS = "csv";
  public static final String FIELD_OFD_ANALYSIS = "ofd";
  /**
   * @Description ES的基本配置
   */
  public static final String FIELD_INDEX_NAME = "analysis_new";
  /**
   * Document type name paired with the index name above.
   */
  public static final String FIELD_INDEX_TYPE = "_doc";
}
