/*
 * Config app object; tests treat status 1 as live, 0 as redirect.
 */
package com.app.webdroidx.models;

public class App {

    public int status;
    public String redirect_url;

}
