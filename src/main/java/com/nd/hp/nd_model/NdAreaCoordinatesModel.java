/*
 * Plain text holder with no parsing or checks: every field is null until its setter runs, and
 * toString prints every field, with null for a field never set, for logging.
 */
package com.nd.hp.nd_model;

/**
 * Holds one point of a delivery area outline with its area details, all as text.
 */
public class NdAreaCoordinatesModel {

    /**
     * All twelve fields are Strings that only the default constructor creates, so a new instance
     * has every field null; no setter validates or trims its value.
     */
    private String distributorId;
    private String area;
    private String areaCode;
    private String areaName;
    private String areaRefNo;
    private String majorArea;
    /**
     * position and coordinates are kept as text; nothing in this class parses or orders by them.
     */
    private String position;
    private String coordinates;
    /**
     * lat and latitude, like lng and longitude, are separate fields; nothing here copies one into
     * the other, so each must be set on its own.
     */
    private String lat;
    private String latitude;
    private String lng;
    private String longitude;

    /**
     * Lists every field in declaration order with its value in single quotes; a field that was
     * never set prints as null.
     */
    @Override
    public String toString() {
        return "NdAreaCoordinatesModel{" +
                "distributorId='" + distributorId + '\'' +
                ", area='" + area + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", areaName='" + areaName + '\'' +
                ", areaRefNo='" + areaRefNo + '\'' +
                ", majorArea='" + majorArea + '\'' +
                ", position='" + position + '\'' +
                ", coordinates='" + coordinates + '\'' +
                ", lat='" + lat + '\'' +
                ", latitude='" + latitude + '\'' +
                ", lng='" + lng + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaRefNo() {
        return areaRefNo;
    }

    public void setAreaRefNo(String areaRefNo) {
        this.areaRefNo = areaRefNo;
    }

    public String getMajorArea() {
        return majorArea;
    }

    public void setMajorArea(String majorArea) {
        this.majorArea = majorArea;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
