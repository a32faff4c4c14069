package com.pelmetro.beans;

/**
 * One gas station service type: display name and its code, a String ("" means all).
 */
public class ServiceType2 {

    private String ServiceName;
    /**
     * A String rather than an int so the all-types entry fits. Compare codes with equals, not ==.
     */
    private String ServiceType;

    public ServiceType2(String serviceName, String serviceType) {
        this.ServiceName = serviceName;
        this.ServiceType = serviceType;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String ServiceType) {
        this.ServiceType = ServiceType;
    }
}
