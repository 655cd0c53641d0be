/*
 * Holds one row of four Strings: an id, a name, a count and an Rs amount. Values are set through
 * the four-argument constructor or the setters, and nothing is parsed, so counts and amounts stay
 * as text.
 */
package com.nd.hp.nd_model;

public class NdAllotedModel {
    private String strId;
    private String strName;
    private String strCount;
    private String strRs;
    /**
     * Leaves every field null until the setters run, so each getter returns null before then.
     */
    public NdAllotedModel(){

    }

    public NdAllotedModel(String strId, String strName, String strCount, String strRs) {
        this.strId = strId;
        this.strName = strName;
        this.strCount = strCount;
        this.strRs = strRs;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrCount() {
        return strCount;
    }

    public void setStrCount(String strCount) {
        this.strCount = strCount;
    }

    public String getStrRs() {
        return strRs;
    }

    public void setStrRs(String strRs) {
        this.strRs = strRs;
    }

    /**
     * Wraps each value in single quotes, and a field that was never set prints as strId='null'.
     */
    @Override
    public String toString() {
        return "NdAllotedModel{" +
                "strId='" + strId + '\'' +
                ", strName='" + strName + '\'' +
                ", strCount='" + strCount + '\'' +
                ", strRs='" + strRs + '\'' +
                '}';
    }
}
