package com.zalmevel.contentmoderation.filecore.reader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Text of an OFD file (a zip of XML parts), one component per page: OFD.xml names each
 * document's Document.xml (DocBody/DocRoot), which lists its pages in order (Pages/Page@BaseLoc);
 * a page's text is the content of its TextCode elements.
 */
public class OFDReader {
    private ZipFile zip;
    private final List<String> pages = new ArrayList<>();

    public OFDReader loadFile(String path) throws Exception {
        zip = new ZipFile(path);
        NodeList roots = parse("OFD.xml").getElementsByTagNameNS("*", "DocRoot");
        for (int i = 0; i < roots.getLength(); i++) {
            String docPath = resolve("", roots.item(i).getTextContent());
            NodeList pageList = parse(docPath).getElementsByTagNameNS("*", "Page");
            for (int j = 0; j < pageList.getLength(); j++) {
                pages.add(resolve(docPath, ((Element) pageList.item(j)).getAttribute("BaseLoc")));
            }
        }
        return this;
    }

    public int getComponentCount() {
        return pages.size();
    }

    public String getComponentTextAt(int index) throws Exception {
        StringBuilder text = new StringBuilder();
        NodeList codes = parse(pages.get(index)).getElementsByTagNameNS("*", "TextCode");
        for (int i = 0; i < codes.getLength(); i++) {
            text.append(codes.item(i).getTextContent());
        }
        return text.toString();
    }

    public void close() throws IOException {
        if (zip != null) {
            zip.close();
        }
    }

    /** A location starting with "/" is from the package root, any other from the referring part's folder. */
    private static String resolve(String from, String loc) {
        loc = loc.trim();
        if (loc.startsWith("/")) {
            return loc.substring(1);
        }
        return from.substring(0, from.lastIndexOf('/') + 1) + loc;
    }

    private Document parse(String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException("OFD part not found: " + name);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        try (InputStream in = zip.getInputStream(entry)) {
            return factory.newDocumentBuilder().parse(in);
        }
    }
}
