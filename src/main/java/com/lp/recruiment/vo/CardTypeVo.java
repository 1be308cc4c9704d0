package com.lp.recruiment.vo;

/**
 * 证件类型
 */
public class CardTypeVo {
}
