/*
 * Holds the words and matched content found by a sensitive-content scan, in several shapes: one
 * word string, a word list, matched items as SensitiveContent or as SensitiveContentDTO, and a
 * list of string maps. The accessors store and return the list references directly, so callers and
 * this object share the same lists.
 */
package com.zalmevel.datasecurity.entity.sensitive;

import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.datasecurity.entity.SensitiveContent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResultData implements Serializable {
    /**
     * Java serialization of an instance whose lists are not empty also needs the element types to
     * be serializable.
     */
    private static final long serialVersionUID = 1L;
    private String sensitiveWords;
    private List<String> wordList;
    private List<SensitiveContent> sensitiveObjs;
    /**
     * Declared public, so it can be read or replaced without the setter; sensitiveWordList is
     * public in the same way.
     */
    public List<SensitiveContentDTO> sensitiveObjNew;
    public List<Map<String, String>> sensitiveWordList;

    public List<SensitiveContent> getSensitiveObjs() {
        return sensitiveObjs;
    }

    public void setSensitiveObjs(List<SensitiveContent> sensitiveObjs) {
        this.sensitiveObjs = sensitiveObjs;
    }

    public String getSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(String sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public List<SensitiveContentDTO> getSensitiveObjNew() {
        return sensitiveObjNew;
    }

    public List<Map<String, String>> getSensitiveWordList() {
        return sensitiveWordList;
    }

    public void setSensitiveWordList(List<Map<String, String>> sensitiveWordList) {
        this.sensitiveWordList = sensitiveWordList;
    }

    public void setSensitiveObjNew(List<SensitiveContentDTO> sensitiveObjNew) {
        this.sensitiveObjNew = sensitiveObjNew;
    }

    public List<String> getWordList() {
        return wordList;
    }

    public void setWordList(List<String> wordList) {
        this.wordList = wordList;
    }

}
