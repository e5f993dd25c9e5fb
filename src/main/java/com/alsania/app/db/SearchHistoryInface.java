package com.alsania.app.db;

import java.util.List;
import java.util.Map;

/**
 * listCache(String) only answers whether a name exists. The two-argument overload returns the
 * rows. Implementations report failure through their return value.
 */
public interface SearchHistoryInface {

    /**
     * 添加数据
     * @param name 名称
     * @return true：成功，false：失败
     */
    public boolean addCache(String name);

    /**
     * 删除所有数据
     * @return
     */
    public boolean deleteAllCache();

    /**
     * 删除选中数据
     * @param name
     * @return
     */
    public boolean deleteCache(String name);

    /**
     * 判断数据是否存在
     * @param name
     * @return
     */
    public boolean listCache(String name);
    /**
     * 获取数据
     * @param selection
     * @param selectionArgs
     * @return
     */
    public List<Map<String, String>> listCache(String selection, String[] selectionArgs);

}
