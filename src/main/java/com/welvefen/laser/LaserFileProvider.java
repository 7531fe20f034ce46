/*
 * Subclass of the androidx FileProvider that adds no behavior of its own.
 */
package com.welvefen.laser;

import androidx.core.content.FileProvider;

public class LaserFileProvider extends FileProvider {

    public LaserFileProvider() {

    }
}
