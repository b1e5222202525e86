/*
 * Gson fills this from the API's JSON. AdsTest's sample shows the JSON keys are the field names
 * exactly as written, so renaming a field changes which key is read. Only position and the
 * inherited modelId have setters.
 */
package com.sybevia.model;

import com.midanix.BaseAdModelClass;

/**
 * One paper of a category, as the API server sends it. position is set by the app: the paper's
 * index in the server's list.
 */
public class Content extends BaseAdModelClass {
    private String header_message;
    private String title;
    /**
     * Holds HTML, as the tests' samples show, and the paper screen puts it into the body of a
     * WebView page.
     */
    private String description_mobile;
    private String image;
    private String pdf;
    private String link_text1;
    private String link_text2;
    private String link_text3;
    private String link_text4;
    private String link_text5;
    /**
     * Stays 0 until setPosition is called.
     */
    private int position;

    public String getHeader_message() {
        return header_message;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription_mobile() {
        return description_mobile;
    }

    public String getImage() {
        return image;
    }

    public String getPdf() {
        return pdf;
    }

    public String getLink_text1() {
        return link_text1;
    }

    public String getLink_text2() {
        return link_text2;
    }

    public String getLink_text3() {
        return link_text3;
    }

    public String getLink_text4() {
        return link_text4;
    }

    public String getLink_text5() {
        return link_text5;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
