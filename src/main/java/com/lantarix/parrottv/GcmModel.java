package com.lantarix.parrottv;

public class GcmModel {
    private int id;
    private String projectId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    private String gcmId;
    private String descr;

    public GcmModel() {
    }

    public GcmModel(int id,String projectId,String gcmId,String descr) {

        this.id=id;
        this.projectId=projectId;
        this.gcmId=gcmId;
        this.descr=descr;
    }


}
