/*
 * Merchant category holding only a name, read through getCname.
 */
package com.lp.recruiment.vo;

/**
 * 商家分类
 */
public class MerchantCateoryModel {
    private String cname;

    public String getCname() {
        return cname;
    }
}
