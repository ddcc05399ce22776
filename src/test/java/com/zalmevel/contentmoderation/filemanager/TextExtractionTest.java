/*
 * Runs documents built by TestDocs, plus one .doc file from the test resources, through
 * ManagerFactory and checks that the extracted text contains the expected words. A parameterized
 * test reads every format from a stream. Another test reads a file, a ZIP and a RAR by path, and a
 * PPTX by URL. The last test checks that archive reading keeps each thread's archive apart and
 * lets go of the RAR's file. A static temporary folder holds the files and serves as the root path
 * for unpacking.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.sun.net.httpserver.HttpServer;
import com.zalmevel.contentmoderation.util.CompressionUtil;
import com.zalmevel.contentmoderation.util.GCONST;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

/** ManagerFactory and the analysis managers pull the text out of each format, by stream, path and link. */
@SpringJUnitConfig(TextExtractionTest.Config.class)
class TextExtractionTest {

    /**
     * Scans the filemanager package so that ManagerFactory and the managers it hands out are
     * beans.
     */
    @Configuration
    @ComponentScan("com.zalmevel.contentmoderation.filemanager")
    static class Config {
    }

    @TempDir
    static Path dir;

    @Autowired
    ManagerFactory factory;

    @BeforeAll
    static void rootPath() {
        // the host sets the root path; OFD files are unpacked under it
        GCONST.setRootPath(dir.toString() + "/");
    }

    /**
     * Read from the classpath; the text it holds appears in formats() as its expected value.
     */
    static byte[] doc() throws IOException {
        try (InputStream in = TextExtractionTest.class.getResourceAsStream("/files/marked.doc")) {
            return in.readAllBytes();
        }
    }

    /**
     * Each case gives a type, the file bytes and a piece of text that the result must contain.
     */
    static Stream<Arguments> formats() throws IOException {
        // The html case wraps this text in a head that holds a style rule; the txt case is GBK
        // with a CRLF that is expected back as a space; the OFD case expects its pages joined by a
        // space, in listed order.
        String text = "密级：机密★20年 正文";
        return Stream.of(
                arguments("html", ("<html><head><meta charset=\"utf-8\"><style>p{color:red}</style></head><body><p>"
                        + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8), text),
                arguments("txt", "秘密★\r\n第二行".getBytes("GBK"), "秘密★ 第二行"),
                arguments("csv", "名称,秘密★\n".getBytes(StandardCharsets.UTF_8), "名称,秘密★"),
                arguments("pdf", TestDocs.pdf("Quarterly report"), "Quarterly report"),
                arguments("doc", doc(), "密级：机密★20年 公司内部文件"),
                // an OOXML file named .doc is handed on to the docx reader
                arguments("doc", TestDocs.docx(text), text),
                arguments("docx", TestDocs.docx(text), text),
                arguments("xls", TestDocs.xls(text), text),
                arguments("xlsx", TestDocs.xlsx(text), text),
                arguments("ppt", TestDocs.ppt(text), text),
                arguments("pptx", TestDocs.pptx(text), text),
                arguments("ofd", TestDocs.ofd("第一页", text), "第一页 " + text));
    }

    @ParameterizedTest
    @MethodSource("formats")
    void readsEachFormatFromAStream(String type, byte[] file, String expected) throws Exception {
        // The same type goes to getManager and to the read, and contains allows extra text around
        // the match.
        String content = factory.getManager(type).getContentByStreamAttachType(new ByteArrayInputStream(file), type);
        assertTrue(content.contains(expected), content);
    }

    @Test
    void readsFilesAndArchivesByPathAndFilesByLink() throws Exception {
        // Every analysisWithPath call here passes doc first, then the path, the file name and the
        // type.
        Path docx = Files.write(dir.resolve("a.docx"), TestDocs.docx("正文 机密★"));
        assertTrue(factory.getManager("docx").analysisWithPath("doc", docx.toString(), "a.docx", "docx").contains("正文 机密★"));

        // every file of an archive made from a folder is read as the type the caller names
        Path zip = Files.write(dir.resolve("b.zip"), TestDocs.zip("reports/", "",
                "reports/1.docx", TestDocs.docx("第一个"), "reports/2.docx", TestDocs.docx("第二个 秘密★")));
        String zipText = factory.getManager("docx").analysisWithPath("doc", zip.toString(), "b.zip", "docx");
        assertTrue(zipText.contains("第一个") && zipText.contains("第二个 秘密★"), zipText);

        // The RAR holds the folder reports and the file reports\c.xlsx, whose sheet text is
        // expected back.
        Path rar = Files.write(dir.resolve("c.rar"), TestDocs.rar("reports", "c.xlsx", TestDocs.xlsx("表格 机密★")));
        String rarText = factory.getManager("xlsx").analysisWithPath("doc", rar.toString(), "c.rar", "xlsx");
        assertTrue(rarText.contains("表格 机密★"), rarText);

        HttpServer server = TestDocs.serve(TestDocs.pptx("幻灯片 秘密★"));
        // The server is stopped in finally, so a failed assertion does not leave it running.
        try {
            String urlText = factory.getManager("pptx").analysisByUrl(TestDocs.url(server, "/d.pptx"), "pptx");
            assertTrue(urlText.contains("幻灯片 秘密★"), urlText);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void eachRequestReadsItsOwnArchiveAndLeavesNoFileOpen() throws Exception {
        Path one = Files.write(dir.resolve("one.zip"), TestDocs.zip("1.txt", "第一个"));
        Path two = Files.write(dir.resolve("two.zip"), TestDocs.zip("2.txt", "第二个"));
        // The listing opens one.zip for this thread; the later getInnerZipStream call names only
        // the entry.
        assertEquals(List.of("1.txt"), CompressionUtil.findFileListWithZip(one.toString()));
        // another request reads its archive between this one's listing and reading
        Thread other = new Thread(() -> factory.getManager("txt").analysisWithPath("doc", two.toString(), "two.zip", "txt"));
        other.start();
        // join makes the other thread's read finish first, so the order of the two requests is
        // fixed.
        other.join();
        // The entry must still come from one.zip even though the other thread opened two.zip last.
        assertEquals("第一个", new String(CompressionUtil.getInnerZipStream("1.txt").readAllBytes(), StandardCharsets.UTF_8));
        // Cleared once the entry has been read, so later tests start with no cached archive.
        CompressionUtil.clearZipCache();

        Path rar = Files.write(dir.resolve("d.rar"), TestDocs.rar("reports", "d.xlsx", TestDocs.xlsx("表格")));
        assertTrue(factory.getManager("xlsx").analysisWithPath("doc", rar.toString(), "d.rar", "xlsx").contains("表格"));
        // Lists the process's open file descriptors through /proc/self/fd, which exists on Linux;
        // none may resolve to the RAR after it has been read.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
            for (Path fd : fds) {
                assertFalse(fd.toFile().getCanonicalPath().equals(rar.toRealPath().toString()), "rar left open");
            }
        }
    }
}
