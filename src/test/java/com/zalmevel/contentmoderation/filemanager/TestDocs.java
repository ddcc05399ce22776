/*
 * Builds small documents in memory for the extraction tests, one method per format, each returning
 * the file's bytes. Office formats go through Apache POI, PDF through PDFBox, ZIP through
 * java.util.zip, OFD as a ZIP of XML parts, and RAR 4 byte by byte. serve and url publish a byte
 * array over a local HTTP server, so readers that fetch by link can be tested. The class keeps no
 * state; each method builds its output from its arguments alone.
 */
package com.zalmevel.contentmoderation.filemanager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/** Documents made on the fly for the extraction and leak-detection tests. */
public final class TestDocs {
    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private TestDocs() {
    }

    public static byte[] docx(String text) throws IOException {
        try (XWPFDocument doc = new XWPFDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // A single paragraph with a single run holds the whole text.
            doc.createParagraph().createRun().setText(text);
            doc.write(out);
            return out.toByteArray();
        }
    }

    public static byte[] xls(String text) throws IOException {
        return sheet(new HSSFWorkbook(), text);
    }

    public static byte[] xlsx(String text) throws IOException {
        return sheet(new XSSFWorkbook(), text);
    }

    /**
     * try (wb; ...) closes the workbook passed in as well as the buffer; the text goes into cell
     * A1 of sheet S.
     */
    private static byte[] sheet(Workbook wb, String text) throws IOException {
        try (wb; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            wb.createSheet("S").createRow(0).createCell(0).setCellValue(text);
            wb.write(out);
            return out.toByteArray();
        }
    }

    public static byte[] ppt(String text) throws IOException {
        try (HSLFSlideShow ss = new HSLFSlideShow(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ss.createSlide().createTextBox().setText(text);
            ss.write(out);
            return out.toByteArray();
        }
    }

    public static byte[] pptx(String text) throws IOException {
        try (XMLSlideShow ss = new XMLSlideShow(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ss.createSlide().createTextBox().setText(text);
            ss.write(out);
            return out.toByteArray();
        }
    }

    /** Helvetica has Latin glyphs only, so the text must be Latin. */
    public static byte[] pdf(String text) throws IOException {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            // The inner try closes the content stream before doc.save, so the text is already part
            // of the page when it is saved.
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(PDType1Font.HELVETICA, 12);
                cs.newLineAtOffset(50, 700);
                cs.showText(text);
                cs.endText();
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** Entries as name, content, name, content, ... */
    public static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // Entries must come in pairs: i steps by 2 and reads entries[i + 1] as the content.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                Object data = entries[i + 1];
                // A byte[] is written as is and anything else is cast to String and written as
                // UTF-8, so a folder entry such as "reports/" takes "" for an empty body.
                out.write(data instanceof byte[] ? (byte[]) data : ((String) data).getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /** An OFD package whose pages (listed in reverse storage order) hold the texts given. */
    public static byte[] ofd(String... pages) throws IOException {
        String ns = " xmlns:ofd=\"http://www.ofdspec.org/2016\"";
        StringBuilder list = new StringBuilder();
        // Four slots hold the OFD.xml and Document.xml name and content, then two slots follow for
        // each page.
        Object[] entries = new Object[4 + 2 * pages.length];
        entries[0] = "OFD.xml";
        entries[1] = "<ofd:OFD" + ns + "><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>";
        // With pages 第一页 and text, i = 0 gives ID 1 stored at Page_1 and i = 1 gives ID 2 stored
        // at Page_0, so Document.xml lists the pages in argument order while the folder numbers
        // run backwards.
        for (int i = 0; i < pages.length; i++) {
            int id = pages.length - 1 - i;
            list.append("<ofd:Page ID=\"").append(i + 1).append("\" BaseLoc=\"Pages/Page_").append(id).append("/Content.xml\"/>");
            entries[4 + 2 * i] = "Doc_0/Pages/Page_" + id + "/Content.xml";
            entries[5 + 2 * i] = "<ofd:Page" + ns + "><ofd:Content><ofd:Layer><ofd:TextObject><ofd:TextCode X=\"0\" Y=\"0\">"
                    + pages[i] + "</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>";
        }
        // Document.xml is filled in after the loop because its page list is built inside it.
        entries[2] = "Doc_0/Document.xml";
        entries[3] = "<ofd:Document" + ns + "><ofd:Pages>" + list + "</ofd:Pages></ofd:Document>";
        return zip(entries);
    }

    /** A RAR 4 archive holding a folder header, then one stored (method 0x30) file in that folder. */
    public static byte[] rar(String folder, String name, byte[] data) {
        // The 13-byte archive header leaves its first two bytes at zero for withCrc to fill.
        ByteBuffer archive = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
        archive.putShort((short) 0).put((byte) 0x73).putShort((short) 0).putShort((short) 13).putShort((short) 0).putInt(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed seven-byte signature that opens the archive.
        out.writeBytes(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00});
        out.writeBytes(withCrc(archive.array()));
        // The folder comes first as an entry with no data; then the file, named folder\name, is
        // followed directly by its data.
        out.writeBytes(rarHeader(folder, new byte[0], 0x80E0, 0x10));
        out.writeBytes(rarHeader(folder + "\\" + name, data, 0x8000, 0x20));
        out.writeBytes(data);
        // The closing block is checksummed by withCrc as well.
        out.writeBytes(withCrc(new byte[] {0, 0, 0x7B, 0x00, 0x40, 0x07, 0x00}));
        return out.toByteArray();
    }

    /**
     * The header is 32 fixed bytes plus the name; packed and unpacked sizes are both data.length
     * because the data is stored, and the CRC32 of the data goes into the header.
     */
    private static byte[] rarHeader(String name, byte[] data, int flags, int attributes) {
        byte[] fileName = name.getBytes(StandardCharsets.UTF_8);
        CRC32 crc = new CRC32();
        crc.update(data);
        ByteBuffer file = ByteBuffer.allocate(32 + fileName.length).order(ByteOrder.LITTLE_ENDIAN);
        file.putShort((short) 0).put((byte) 0x74).putShort((short) flags).putShort((short) (32 + fileName.length))
                .putInt(data.length).putInt(data.length).put((byte) 2).putInt((int) crc.getValue())
                .putInt(0x00210000).put((byte) 20).put((byte) 0x30).putShort((short) fileName.length).putInt(attributes).put(fileName);
        return withCrc(file.array());
    }

    /**
     * Computes CRC32 over every byte after the first two and writes its low 16 bits into bytes 0
     * and 1, low byte first; the array is changed in place and returned.
     */
    private static byte[] withCrc(byte[] header) {
        CRC32 crc = new CRC32();
        crc.update(header, 2, header.length - 2);
        header[0] = (byte) crc.getValue();
        header[1] = (byte) (crc.getValue() >> 8);
        return header;
    }

    /** Serves body at every path of a server on 127.0.0.1 (ephemeral port); stop it when done. */
    public static HttpServer serve(byte[] body) throws IOException {
        // Port 0 lets the system choose a free port, which url reads back from the server address;
        // a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A nonzero length fixes the response size; an empty body passes 0, which HttpExchange
            // treats as a chunked reply.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        // path is appended as given, so it should start with a slash; the server answers the same
        // body for any path.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
