/*
 * A slot description filled by setters before a request; templates build up across calls.
 */
package com.evrovan.feedads.data.entity.request;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot of a request: publisher id, slot (mid), accepted templates and how many ads.
 */
public class Muti {
    public String pid;
    public String mid;
    public int count = 1;
    public List<TplInfo> templates = new ArrayList<>();

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addAdTemplates(List<TplInfo> tplInfos) {
        // Appends and never replaces, so adding the same list twice sends each template twice.
        templates.addAll(tplInfos);
    }
}
