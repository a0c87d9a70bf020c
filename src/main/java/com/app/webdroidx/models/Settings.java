/*
 * Config's settings object; AdsManager.saveSettings copies dark_theme into SharedPref.
 */
package com.app.webdroidx.models;

public class Settings {

    public boolean dark_theme;

}
