package com.BeldeRix.Beans;

/**
 * Holds one member's details; all fields start null until set. Only type, name, mobile and status
 * have getters, and those four are what MemberListAdapter shows.
 */
public class MemberListBean {
    /**
     * memberid, email and address can be set but cannot be read back through this class.
     */
    private String membertype, memberid, name, email, mobile, status, address;

    public String getMembertype() {
        return membertype;
    }

    public void setMembertype(String membertype) {
        this.membertype = membertype;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
