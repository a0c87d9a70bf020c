/*
 * Config's ads_placement object, copied to AdsPref by AdsManager.saveAdsPlacement.
 */
package com.app.webdroidx.models;

public class Placement {

    public boolean app_open_ad_on_start;

}
