/*
 * Describes one news item and picks its list row type from how many thumbnails it carries; text
 * fields start empty and thumbnailList stays null until filled.
 */
package com.evbenor.yztq.net.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FeedEntry implements MultiItemEntity {

    /**
	 * 新闻标题
	 */
    public final String title;

    /**
	 * 新闻日期
	 */
    public final String date;

    /**
	 * 缩略图列表
	 */
    @SerializedName("thumbnail_pic")
    public List<ThumbnailInfo> thumbnailList;

    public final String category;

    /**
	 * 新闻地址链接
	 */
    public final String url;

    /**
	 * 新闻来源
	 */
    @SerializedName("author_name")
    public final String authorName;

    /**
     * thumbnailList is left null here, which getItemType treats like any count other than 3.
     */
    public FeedEntry() {
        this.category = "";
        this.date = "";
        this.title = "";
        this.url = "";
        this.authorName = "";
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDate() {
        return this.date;
    }

    public final List<ThumbnailInfo> getThumbnailList() {
        return this.thumbnailList;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    // Three thumbnails map to type -2, everything else to -1
    @Override
    public int getItemType() {
        final List<ThumbnailInfo> thumbnails = this.thumbnailList;
        final Integer size = thumbnails != null ? thumbnails.size() : null;
        // Only size == 3 decides: a null list gives a null size and falls to -1, one thumbnail
        // fails the first test, and two or four fail the last, so each of those returns -1.
        return ((size == null || size != 1) && size != null && size == 3) ? -2 : -1;
    }
}
