/*
 * Industry node in a tree: item holds children of the same type, so nesting can go to any depth,
 * and it stays null unless filled.
 */
package com.lp.recruiment.vo;

import java.util.List;

/**
 * 行业（item 为下级行业）
 */
public class HyVo {
    private String id;
    private String title;
    private List<HyVo> item;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<HyVo> getItem() {
        return item;
    }
}
