package com.lp.recruiment.business.vo;

/**
 * 人才列表（收藏、推荐）
 */
public class HomeBusiVo extends HomeBusiParam {
    private String idkey;

    public String getIdkey() {
        return idkey;
    }
}
