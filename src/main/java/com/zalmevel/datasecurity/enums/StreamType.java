package com.zalmevel.datasecurity.enums;

/**
 * 待识别文件类型，one per file type ManagerFactory has a reader for.
 */
public enum StreamType {
    HTML("html"),
    HTM("htm"),
    PDF("pdf"),
    PPT("ppt"),
    PPTX("pptx"),
    TXT("txt"),
    TEXT("text"),
    LOG("log"),
    PROPERTIES("properties"),
    DOC("doc"),
    DOCX("docx"),
    WPS("wps"),
    XLS("xls"),
    XLSX("xlsx"),
    CSV("csv"),
    OFD("ofd");

    /**
     * Lowercase file extension, the type ManagerFactory.getManager takes. FileReaderUtils looks a
     * constant up again by its upper-cased name.
     */
    private final String name;

    StreamType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
