package com.jd.honeybee.model;

import java.util.List;

/**
 * Paged list of pictures.
 */
public class PicturesBean {
    /**
     * curPage : 0
     * limit : 0
     * maxPage : 0
     * rows : [{"id":"string","pictureUrl":"string","title":"string"}]
     * size : 0
     * start : 0
     * totalRecords : 0
     */

    public int curPage;
    public int limit;
    public int maxPage;
    public int size;
    public int start;
    public int totalRecords;
    /**
     * Null when the data has no rows. Check before iterating.
     */
    public List<RowsBean> rows;

    /**
     * Each row holds only an id, a picture URL and a title.
     */
    public static class RowsBean {
        /**
         * id : string
         * pictureUrl : string
         * title : string
         */

        public String id;
        public String pictureUrl;
        public String title;
    }
}
