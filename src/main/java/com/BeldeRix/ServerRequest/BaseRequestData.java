package com.BeldeRix.ServerRequest;

/**
 * What one request is: the web service name, a tag the caller tells answers apart by, and the
 * service type (2 = POST, else GET).
 */
public class BaseRequestData {
    private String webservice;
    private int tag;
    private int serviceType;

    public String getWebservice() {
        return webservice;
    }

    public void setWebservice(String webservice) {
        this.webservice = webservice;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
