/*
 * Empty subclass of the AndroidX FileProvider that gives the app its own provider class.
 */
package com.velrobex.watchapp.fileprovider;

import androidx.core.content.FileProvider;

public class MTFileProvider extends FileProvider {
}
