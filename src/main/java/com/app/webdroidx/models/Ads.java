/*
 * Config's ads object; Gson leaves ad_status false when the key is absent.
 */
package com.app.webdroidx.models;

public class Ads {

    public boolean ad_status;

}
