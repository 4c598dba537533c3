package com.BeldeRix.Beans;

/**
 * Holds one operator's code, name, service type ID and opcname, fixed at construction; only the
 * code and opcname can be read back.
 */
public class OperatorBean {
    private String OperatorCode, OperatorName, ServiceTypeID, opcname;

    public OperatorBean(String OperatorCode, String OperatorName, String ServiceTypeID, String opcname) {
        this.OperatorCode = OperatorCode;
        this.OperatorName = OperatorName;
        this.ServiceTypeID = ServiceTypeID;
        this.opcname = opcname;
    }

    public String getOperatorCode() {
        return OperatorCode;
    }

    public String getOpcname() {
        return opcname;
    }
}
