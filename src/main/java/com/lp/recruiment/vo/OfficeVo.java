/*
 * Adds interview-invitation details to a job-list row. The nested Buinfo is Serializable too,
 * because Java serialization requires every object reachable from the row to be Serializable.
 */
package com.lp.recruiment.vo;

import java.io.Serializable;

/**
 * 我的职位（面试邀请）
 */
public class OfficeVo extends OfficeParam {
    private static final long serialVersionUID = 1L;

    /**
     * Buinfo is a static nested class, so it holds no hidden reference to an outer OfficeVo and
     * serializes along with this row.
     */
    private Buinfo buinfo;

    public Buinfo getBuinfo() {
        return buinfo;
    }

    /**
     * 面试邀请信息
     */
    public static class Buinfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String phone;
        private String datetime;
        private String address;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getAddress() {
            return address;
        }
    }
}
