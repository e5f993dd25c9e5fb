/*
 * Keeps one shared search-history object in the static historyManage field and forwards saving,
 * listing and deleting of keywords to a SearchHistoryDao built from helper.getContext().
 */
package com.alsania.app.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchHistoryManage {

    public static SearchHistoryManage historyManage;
    private SearchHistoryDao historyDao;

    private SearchHistoryManage(SQLHelper helper) {
        if (null == historyDao) {
            historyDao = new SearchHistoryDao(helper.getContext());
        }
    }

    /**
     * Only the first call uses its helper; later calls return the stored instance and ignore the
     * argument.
     */
    public static SearchHistoryManage getManage(SQLHelper helper) {
        if (null == historyManage) {
            historyManage = new SearchHistoryManage(helper);
            return historyManage;
        } else {
            return historyManage;
        }
    }

    /**
     * 保存历史记录
     *
     * @param keyword 搜索关键字
     */
    public void saveHistory(String keyword) {
        historyDao.addCache(keyword);

    }

    /**
     * 获取历史记录
     *
     * @return 历史记录列表
     */
    public List<String> getHistory() {
        // A null selection asks the DAO for the five newest rows of all history, ordered by _id
        // descending.
        List<Map<String, String>> data = historyDao.listCache(null, null);
        List<String> history = new ArrayList<String>();
        if (null != data && !data.isEmpty()) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                history.add(data.get(i).get(SQLHelper.NAME));
            }
            return history;
        }
        // Reached only when the DAO list is empty, so the raw cast returns that empty list rather
        // than null.
        return (List) data;
    }

    /**
     * 删除选中历史记录
     *
     * @param s
     */
    public boolean deleteCache(String s) {
        return historyDao.deleteCache(s);
    }

    /**
     * 删除全部历史记录
     */
    public void deleteHistory() {
        historyDao.deleteAllCache();
    }
}
