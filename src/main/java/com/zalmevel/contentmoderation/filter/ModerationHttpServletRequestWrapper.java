/*
 * Request wrapper that applies the scan's hits to everything downstream code reads. Each
 * SensitiveContentDTO has a process type: "2" deletes the content, "3" masks it with ****, "4"
 * swaps in its replace content, and "1" or any other value leaves it alone. The rules run in list
 * order over parameter values and over the JSON body rebuilt from transferParam. Parameters named
 * in ignoreKey come back raw, and added headers can be layered over the container's. The read
 * methods use the hit list, transferParam and ignoreKey without null checks, so the filter sets
 * all three before passing the wrapper on.
 */
package com.zalmevel.contentmoderation.filter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.contentmoderation.util.ParamTransferUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.dubbo.common.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModerationHttpServletRequestWrapper extends HttpServletRequestWrapper {

    private static final Logger logger = LoggerFactory.getLogger(ModerationHttpServletRequestWrapper.class);

    /**
     * Headers from addHeader or setHeader2; null until first used, and these values win in
     * getHeader.
     */
    private Map<String, String> header;
    private List<SensitiveContentDTO> sensitiveContentList;

    /**
     * Built by ParamTransferUtil.transferParam during the check; its "param" entry holds the body
     * as a JSONObject, and an empty map means there is no body to rewrite.
     */
    private Map<String, Object> transferParam;

    /**
     * Matched by searching for ",name,", so a name matches only when commas surround it; with
     * ",id,token," the parameter id is skipped but tok is not.
     */
    private String ignoreKey;

    private static String processTypeDefault = "1";
    private static String processTypeDel = "2";
    private static String processTypeDesensitization = "3";
    private static String processTypeReplace = "4";

    private static String desensitization = "****";

    public ModerationHttpServletRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    /**
     * Each call reads the container's body again as oldParam, and passes it to
     * ParamTransferUtil.resetParam together with the edited map.
     */
    @Override
    public ServletInputStream getInputStream() throws IOException {
        String bodyParam = "";
        ServletInputStream inputStream = super.getInputStream();
        // An empty map means the check parsed no JSON body, so the container's stream is returned
        // unread.
        if (transferParam.size() == 0) {
            return inputStream;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String oldParam = IOUtils.read(reader);
        JSONObject param = (JSONObject) transferParam.get("param");
        bodyParam = param.toJSONString();
        if (bodyParam != null && bodyParam.length() > 0) {
            // Replacements run on the serialized JSON text in list order, so a later entry sees
            // earlier edits; content abc with type "3" turns {"t":"xabcx"} into {"t":"x****x"}.
            for (SensitiveContentDTO sensitiveContent : sensitiveContentList) {
                if (processTypeDefault.equals(sensitiveContent.getProcessType())) {
                    continue;
                }
                if (processTypeDel.equals(sensitiveContent.getProcessType())) {
                    bodyParam = bodyParam.replace(sensitiveContent.getContent(), "");
                } else if (processTypeDesensitization.equals(sensitiveContent.getProcessType())) {
                    bodyParam = bodyParam.replace(sensitiveContent.getContent(), desensitization);
                } else if (processTypeReplace.equals(sensitiveContent.getProcessType())) {
                    bodyParam = bodyParam.replace(sensitiveContent.getContent(), sensitiveContent.getReplaceContent());
                }
            }
            // The edited text must still parse as a JSON object. If parsing or resetParam throws,
            // or resetParam returns null, the original body is sent.
            try {
                transferParam.put("param", JSONObject.parseObject(bodyParam));
                ParamTransferUtil paramTransferUtil = new ParamTransferUtil();
                JSONObject newParam = paramTransferUtil.resetParam(transferParam, oldParam);
                if (newParam == null) {
                    bodyParam = oldParam;
                } else {
                    // A body that arrived as a JSON array was wrapped under
                    // sensitiveJsonArrayParam during the check, so only the array is written back,
                    // keeping the original shape.
                    if (newParam.containsKey("sensitiveJsonArrayParam")) {
                        JSONArray arrayParam = (JSONArray) newParam.get("sensitiveJsonArrayParam");
                        bodyParam = arrayParam.toJSONString();
                    } else {
                        bodyParam = newParam.toJSONString();
                    }
                }
            } catch (Exception e) {
                logger.error("reset param error", e);
                bodyParam = oldParam;
            }
            // The rewritten text is served from memory as UTF-8 bytes, and read() returns -1 once
            // they are used up.
            ByteArrayInputStream stream = new ByteArrayInputStream(bodyParam.getBytes("UTF-8"));
            inputStream = new ServletInputStream() {
                @Override
                public boolean isFinished() {
                    return false;
                }

                @Override
                public boolean isReady() {
                    return false;
                }

                @Override
                public void setReadListener(ReadListener readListener) {
                }

                @Override
                public int read() throws IOException {
                    return stream.read();
                }
            };
            return inputStream;
        }
        return inputStream;
    }

    /**
     * The raw query string and URL pass through unchanged; only the parameter accessors filter
     * values.
     */
    @Override
    public String getQueryString() {
        return super.getQueryString();
    }

    @Override
    public StringBuffer getRequestURL() {
        return super.getRequestURL();
    }

    /**
     * Works on a copy, so the container's map is untouched. Putting new values under existing keys
     * while looping over keySet changes no structure, so the iteration stays valid.
     */
    @Override
    public Map getParameterMap() {
        Map<String, String[]> maps = new LinkedHashMap<>(super.getParameterMap());
        for (String key : maps.keySet()) {
            if (ignoreKey.indexOf("," + key + ",") != -1) {
                continue;
            }
            String[] vl = maps.get(key);
            maps.put(key, filterVl(vl));
        }
        return maps;
    }

    /**
     * Only values are rewritten, never names, so the container's names are returned as they are.
     */
    @Override
    public Enumeration getParameterNames() {
        return super.getParameterNames();
    }

    @Override
    public String[] getParameterValues(String name) {
        String[] vl = super.getParameterValues(name);
        if (ignoreKey.indexOf("," + name + ",") != -1) {
            return vl;
        }
        return filterVl(vl);
    }

    /**
     * Applies the same rules as filterVl to a single value; null or empty values come back as they
     * are.
     */
    @Override
    public String getParameter(String name) {
        String v = super.getParameter(name);
        if (ignoreKey.indexOf("," + name + ",") != -1) {
            return v;
        }
        if (v != null && v.length() > 0) {
            for (SensitiveContentDTO sensitiveContent : sensitiveContentList) {
                if (processTypeDefault.equals(sensitiveContent.getProcessType())) {
                    continue;
                }
                if (processTypeDel.equals(sensitiveContent.getProcessType())) {
                    v = v.replace(sensitiveContent.getContent(), "");
                } else if (processTypeDesensitization.equals(sensitiveContent.getProcessType())) {
                    v = v.replace(sensitiveContent.getContent(), desensitization);
                } else if (processTypeReplace.equals(sensitiveContent.getProcessType())) {
                    v = v.replace(sensitiveContent.getContent(), sensitiveContent.getReplaceContent());
                }
            }
        }
        return v;
    }

    /**
     * Goes through getInputStream, so readers also get the rewritten body.
     */
    @Override
    public BufferedReader getReader() throws IOException {
        return new BufferedReader(new InputStreamReader(this.getInputStream(), StandardCharsets.UTF_8));
    }

    /**
     * An added header hides the container's value for the same name.
     */
    @Override
    public String getHeader(String name) {
        if (header != null && header.containsKey(name)) {
            return header.get(name);
        }
        return super.getHeader(name);
    }

    public void addHeader(String name, String value) {
        if (header == null) {
            header = new HashMap<>();
        }
        header.put(name, value);
    }

    /**
     * Added names are appended, so a name the container already has is listed twice.
     */
    @Override
    public Enumeration<String> getHeaderNames() {
        List<String> names = Collections.list(super.getHeaderNames());
        if (header != null) {
            for (String name : header.keySet()) {
                names.add(name);
            }
        }
        return Collections.enumeration(names);
    }

    /**
     * Unlike getHeader, the added value is appended after the container's values instead of
     * replacing them.
     */
    @Override
    public Enumeration<String> getHeaders(String name) {
        List<String> values = Collections.list(super.getHeaders(name));
        if (header != null) {
            if (header.containsKey(name)) {
                values.add(header.get(name));
            }
        }
        return Collections.enumeration(values);
    }

    public void setSensitiveContentList(List<SensitiveContentDTO> sensitiveContentList) {
        this.sensitiveContentList = sensitiveContentList;
    }

    public void setTransferParam(Map<String, Object> transferParam) {
        this.transferParam = transferParam;
    }

    /**
     * Returns the live map, not a copy; setHeader2 likewise installs the caller's map as it is.
     */
    public Map<String, String> getHeader2() {
        return header;
    }

    public void setHeader2(Map<String, String> header) {
        this.header = header;
    }

    public void setIgnoreKey(String ignoreKey) {
        this.ignoreKey = ignoreKey;
    }

    /**
     * Clones first so the container's arrays stay intact, then each rule rewrites every element in
     * list order. Null or empty input is returned unchanged.
     */
    private String[] filterVl(String[] vl) {
        if (vl != null && vl.length > 0) {
            vl = vl.clone();
            for (SensitiveContentDTO sensitiveContent : sensitiveContentList) {
                if (processTypeDefault.equals(sensitiveContent.getProcessType())) {
                    continue;
                }
                if (processTypeDel.equals(sensitiveContent.getProcessType())) {
                    for (int i = 0; i < vl.length; i++) {
                        vl[i] = vl[i].replace(sensitiveContent.getContent(), "");
                    }
                } else if (processTypeDesensitization.equals(sensitiveContent.getProcessType())) {
                    for (int i = 0; i < vl.length; i++) {
                        vl[i] = vl[i].replace(sensitiveContent.getContent(), desensitization);
                    }
                } else if (processTypeReplace.equals(sensitiveContent.getProcessType())) {
                    for (int i = 0; i < vl.length; i++) {
                        vl[i] = vl[i].replace(sensitiveContent.getContent(), sensitiveContent.getReplaceContent());
                    }
                }
            }
        }
        return vl;
    }
}
