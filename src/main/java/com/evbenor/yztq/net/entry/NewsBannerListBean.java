/*
 * A plain holder for parsed data: results wraps the h5 list, and every field is public and may be
 * null, so readers must check each level.
 */
package com.evbenor.yztq.net.entry;

import java.util.List;

/**
 * The H5 entry list kept under the "H5" preference: up to four entries, each an image, a text and a
 * link.
 */
public class NewsBannerListBean {

    public ResultsBean results;

    public static class ResultsBean {

        public List<H5Bean> h5;

        public static class H5Bean {
            public String img;
            public String text;
            public String url;
        }
    }
}
