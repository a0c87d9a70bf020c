/*
 * Declares an empty screen; the splash tests expect it as the usual next screen.
 */
package com.app.webdroidx.activities;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

}
