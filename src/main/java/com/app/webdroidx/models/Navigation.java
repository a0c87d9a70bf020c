/*
 * One config menu entry, stored by DbNavigation as a menu row.
 */
package com.app.webdroidx.models;

public class Navigation {

    public String name;
    public String url;

}
