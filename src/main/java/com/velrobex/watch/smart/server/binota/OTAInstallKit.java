/*
 * Declares an empty class with no fields or methods.
 */
package com.velrobex.watch.smart.server.binota;

public class OTAInstallKit {
}
