/*
 * Runs ModerationUtil.detectionFile4Weaver in a small Spring context that holds the filemanager
 * readers, with caches, the async client and the file-log service mocked. Each test checks the
 * result code (401 when a classification mark is found, 200 otherwise), the reported marks and
 * context snippets, and whether the file log was saved. Files arrive as bytes, as an input stream,
 * or as a download link served by a local HTTP server. weaver.file.size=1 sets the size limit that
 * the oversized case crosses.
 */
package com.zalmevel.contentmoderation.util;

import com.sun.net.httpserver.HttpServer;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.common.baseserver.info.BaseEnvInfoService;
import com.zalmevel.common.cache.base.BaseCache;
import com.zalmevel.common.i18n.tool.util.I18nContextUtil;
import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.cache.WordSearchCache;
import com.zalmevel.contentmoderation.filemanager.TestDocs;
import com.zalmevel.contentmoderation.remote.DSSensitiveLogRemotingService;
import com.zalmevel.contentmoderation.service.impl.ModerationScanServiceImpl;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.datasecurity.enums.StreamType;
import com.zalmevel.framework.rpc.support.RpcReferenceBeanPostProcessor;

import java.io.ByteArrayInputStream;

import org.apache.dubbo.rpc.RpcException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

/** ModerationUtil.detectionFile4Weaver finds the classification marks in a file's text and name. */
@SpringJUnitConfig(FileLeakDetectionTest.Config.class)
@TestPropertySource(properties = "weaver.file.size=1")
@MockBean({WordSearchCache.class, DSSensitiveWordBaseSettingCache.class, AsyncClient.class, BaseEnvInfoService.class, BaseCache.class})
class FileLeakDetectionTest {

    // Only the file readers are found by scanning; ModerationUtil, the scan service and the
    // context helpers are imported directly.
    @Configuration
    @ComponentScan("com.zalmevel.contentmoderation.filemanager")
    @Import({ModerationUtil.class, ModerationScanServiceImpl.class, I18nContextUtil.class, RpcReferenceBeanPostProcessor.class})
    static class Config {
    }

    // Mocked so that saveFileLog calls can be verified or made to fail.
    @MockBean
    DSSensitiveLogRemotingService logService;
    @Autowired
    ModerationUtil moderationUtil;
    @Autowired
    ApplicationContext context;

    @BeforeEach
    void context() {
        // FileReaderUtils finds the ManagerFactory through this context
        new I18nContextUtil().setApplicationContext(context);
    }

    // The size is what the scan weighs against the weaver.file.size limit, and the file id 7 is
    // expected back in the result.
    static SensitiveScanParam file(String name, StreamType type, long size) {
        SensitiveScanParam param = new SensitiveScanParam();
        param.setFileName(name);
        param.setStreamType(type);
        param.setFileSize(size);
        param.setFielId(7L);
        return param;
    }

    @Test
    void reportsMarksInBytesStreamsAndLinksAndSavesTheFileLog() throws Exception {
        // The filler is 10 characters repeated 15 times, 150 in all, so the mark sits well away
        // from both ends of the text.
        String filler = "这是一段很长的正文。".repeat(15);
        SensitiveScanParam bytes = file("季度报告.docx", StreamType.DOCX, 1000);
        bytes.setInputStream(TestDocs.docx(filler + "密级：机密★20年" + filler));
        SensitiveScanResult result = moderationUtil.detectionFile4Weaver(bytes);
        assertEquals(401, result.getSensitiveScanCode());
        assertEquals(7L, result.getFileId());
        // Both the short mark and the longer one with its term are reported, the short one first.
        assertEquals("机密★,机密★20年", result.getSensitiveData().getSensitiveWords());
        // 100 characters on each side of each mark, not the whole text
        assertEquals(filler.substring(53) + "密级：机密★20年" + filler.substring(0, 100), result.getSensitiveData().getWordList().get(1));
        // The log receives the same comma-joined marks as the result.
        verify(logService).saveFileLog(bytes, "机密★,机密★20年");

        // a mark in the file name alone counts
        SensitiveScanParam stream = file("秘密★10年 通知.pdf", StreamType.PDF, 1000);
        // setIs hands over an InputStream, while setInputStream takes bytes. The text holds no
        // mark, yet the returned context still includes it.
        stream.setIs(new ByteArrayInputStream(TestDocs.pdf("Quarterly report")));
        result = moderationUtil.detectionFile4Weaver(stream);
        assertEquals(401, result.getSensitiveScanCode());
        assertEquals("秘密★,秘密★10年", result.getSensitiveData().getSensitiveWords());
        assertTrue(result.getSensitiveData().getWordList().get(0).contains("Quarterly report"));

        // an xlsx named .xls fails the xls reader and is read again as xlsx
        HttpServer server = TestDocs.serve(TestDocs.xlsx("预算 机密★"));
        try {
            SensitiveScanParam link = file("预算.xls", StreamType.XLS, 1000);
            link.setLoadLink(TestDocs.url(server, "/file/9"));
            result = moderationUtil.detectionFile4Weaver(link);
            assertEquals(401, result.getSensitiveScanCode());
            assertEquals("机密★", result.getSensitiveData().getSensitiveWords());
            verify(logService).saveFileLog(link, "机密★");
        } finally {
            server.stop(0);
        }
    }

    @Test
    void passesCleanUnreadableAndOversizedFiles() throws Exception {
        // Three cases: clean text; bytes that are no document, whose mark is not picked up from
        // the raw text; and a file one byte over 1024 * 1024 with the limit at 1. Each gets 200,
        // no data and no saved log.
        SensitiveScanParam clean = file("通知.docx", StreamType.DOCX, 1000);
        clean.setInputStream(TestDocs.docx("普通通知"));
        SensitiveScanParam unreadable = file("通知.docx", StreamType.DOCX, 1000);
        unreadable.setInputStream("机密★ not a document".getBytes());
        SensitiveScanParam oversized = file("通知.docx", StreamType.DOCX, 1024 * 1024 + 1);
        oversized.setInputStream(TestDocs.docx("机密★"));
        for (SensitiveScanParam param : new SensitiveScanParam[] {clean, unreadable, oversized}) {
            SensitiveScanResult result = moderationUtil.detectionFile4Weaver(param);
            assertEquals(200, result.getSensitiveScanCode());
            assertEquals(null, result.getSensitiveData());
        }
        verify(logService, never()).saveFileLog(any(), any());
    }

    @Test
    void aMarkIsReportedWhenTheFileLogCannotBeSaved() throws Exception {
        // The save fails, yet the mark in the name is still reported with 401.
        doThrow(new RpcException("down")).when(logService).saveFileLog(any(), any());
        SensitiveScanParam param = file("机密★ 通知.pdf", StreamType.PDF, 1000);
        param.setIs(new ByteArrayInputStream(TestDocs.pdf("Quarterly report")));
        assertEquals(401, moderationUtil.detectionFile4Weaver(param).getSensitiveScanCode());
    }
}
