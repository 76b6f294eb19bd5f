/*
 * Holds a status code, a message and a results object with seven slot settings: a banner, two
 * dialogs, a feed and three splashes. Each class is a mutable holder with public fields plus
 * matching getters and setters, none of which checks input. No field carries @SerializedName, so
 * any name-based mapping must use the field names as written, such as pos_interval. An int left
 * unset stays 0 and an object or list left unset stays null, so results and each slot can be null.
 */
package com.evbenor.yztq.net.entry;

import java.util.List;

public class NewsAdListBean {

    public int code;
    public String message;
    public ResultsBean results;

    /**
     * getCode and getMessage return the stored values unchanged; no status check happens in this
     * class.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null until setResults runs or results is otherwise filled in.
     */
    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * Declared static, so it can be created without an enclosing NewsAdListBean instance, as
     * reflective construction needs.
     */
    public static class ResultsBean {

        /**
         * Each of the seven slots may be null on its own when nothing was set for it.
         */
        public BannerBean banner;
        public DialogBean dialog;
        public Dialog1Bean dialog1;
        public FeedBean feed;
        public SplashBean splash;
        public Splash1Bean splash1;
        public Splash2Bean splash2;

        public BannerBean getBanner() {
            return banner;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public DialogBean getDialog() {
            return dialog;
        }

        public void setDialog(DialogBean dialog) {
            this.dialog = dialog;
        }

        public Dialog1Bean getDialog1() {
            return dialog1;
        }

        public void setDialog1(Dialog1Bean dialog1) {
            this.dialog1 = dialog1;
        }

        public FeedBean getFeed() {
            return feed;
        }

        public void setFeed(FeedBean feed) {
            this.feed = feed;
        }

        public SplashBean getSplash() {
            return splash;
        }

        public void setSplash(SplashBean splash) {
            this.splash = splash;
        }

        public Splash1Bean getSplash1() {
            return splash1;
        }

        public void setSplash1(Splash1Bean splash1) {
            this.splash1 = splash1;
        }

        public Splash2Bean getSplash2() {
            return splash2;
        }

        public void setSplash2(Splash2Bean splash2) {
            this.splash2 = splash2;
        }

        /**
         * Only the banner slot carries width and height besides id and posids.
         */
        public static class BannerBean {

            /**
             * width and height are plain ints, so an unset size reads as 0 rather than null.
             */
            public int height;
            public int id;
            public int width;
            /**
             * posids is stored and returned by reference, so changing the list from outside also
             * changes this bean.
             */
            public List<String> posids;

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public List<String> getPosids() {
                return posids;
            }

            public void setPosids(List<String> posids) {
                this.posids = posids;
            }
        }

        /**
         * DialogBean, Dialog1Bean, SplashBean, Splash1Bean and Splash2Bean share the same two
         * fields, id and posids, but are separate types, so a value of one cannot be passed where
         * another is expected.
         */
        public static class DialogBean {

            public int id;
            public List<String> posids;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getPosids() {
                return posids;
            }

            public void setPosids(List<String> posids) {
                this.posids = posids;
            }
        }

        public static class Dialog1Bean {

            public int id;
            public List<String> posids;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getPosids() {
                return posids;
            }

            public void setPosids(List<String> posids) {
                this.posids = posids;
            }
        }

        public static class FeedBean {

            /**
             * The feed slot is the only one with start_pos and pos_interval; both stay 0 when
             * unset.
             */
            public int id;
            public int pos_interval;
            public int start_pos;
            /**
             * An empty posids list and an unset one differ: the first reads as an empty list, the
             * second as null.
             */
            public List<String> posids;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPos_interval() {
                return pos_interval;
            }

            public void setPos_interval(int pos_interval) {
                this.pos_interval = pos_interval;
            }

            public int getStart_pos() {
                return start_pos;
            }

            public void setStart_pos(int start_pos) {
                this.start_pos = start_pos;
            }

            public List<String> getPosids() {
                return posids;
            }

            public void setPosids(List<String> posids) {
                this.posids = posids;
            }
        }

        public static class SplashBean {

            public int id;
            public List<String> posids;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getPosids() {
                return posids;
            }

            public void setPosids(List<String> posids) {
                this.posids = posids;
            }
        }

        /**
         * Same fields as SplashBean; splash, splash1 and splash2 are reached through separate
         * getters on ResultsBean.
         */
        public static class Splash1Bean {

            public int id;
            public List<String> posids;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getPosids() {
                return posids;
            }

            public void setPosids(List<String> posids) {
                this.posids = posids;
            }
        }

        public static class Splash2Bean {

            public int id;
            public List<String> posids;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getPosids() {
                return posids;
            }

            public void setPosids(List<String> posids) {
                this.posids = posids;
            }
        }
    }
}
