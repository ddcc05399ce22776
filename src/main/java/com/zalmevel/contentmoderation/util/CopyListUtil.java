/*
 * Builds a list of new objects of a given class, one per source element, each filled by copying
 * matching bean properties with Spring's BeanUtils.
 */
package com.zalmevel.contentmoderation.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;

/**
 * 列表的拷贝
 */
public class CopyListUtil {
    public static <T,M> List<T> copyList(List<M> sourceList,Class<T> clazz){
        // A null list, a null class or an empty list gives a new empty ArrayList, never null.
        if(Objects.isNull(sourceList) || Objects.isNull(clazz) || sourceList.isEmpty()){
            return new ArrayList<>();
        }
        List<T> targetList = new ArrayList<>(sourceList.size());
        T t = null;
        for(M m:sourceList){
            try {
                // Needs an accessible no-arg constructor; a failure to create the instance
                // surfaces as IllegalArgumentException.
                t = clazz.newInstance();
                BeanUtils.copyProperties(m,t);
            }catch (InstantiationException | IllegalAccessException e){
                throw new IllegalArgumentException(e);
            }
            targetList.add(t);
        }
        return targetList;
    }

}
