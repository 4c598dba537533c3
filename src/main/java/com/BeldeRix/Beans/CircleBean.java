package com.BeldeRix.Beans;

/**
 * Holds one circle's ID, code and name, set once at construction; the fields are also public.
 */
public class CircleBean {
    public String CircleID, Circlecode, CircleName;

    public CircleBean(String CircleID, String Circlecode, String CircleName) {
        this.CircleID = CircleID;
        this.Circlecode = Circlecode;
        this.CircleName = CircleName;
    }

    public String getCirclecode() {
        return Circlecode;
    }
}
