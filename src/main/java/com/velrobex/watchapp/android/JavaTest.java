/*
 * Prints the tail of a fixed firmware download URL, from character index 56 onward, to standard
 * output.
 */
package com.velrobex.watchapp.android;

public class JavaTest {

    public static void main(String[] args){
        String url = "https://firmware-storage-bucket-ota-updates.example/OTA/AG3335_FOTA.3.7.0_20244012164053.bin";

        String s = url.substring(56);

        System.out.println(s);

    }

}
