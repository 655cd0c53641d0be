package com.nd.hp.nd_model;

/**
 * One row of a navigation drawer: its title and the drawable resource id of its icon.
 */
public class NavDrawerModel {

    private String title;
    private int icon;

    public NavDrawerModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
