/*
 * Platform hook for sharing a text message; MainScreen's share button calls it.
 */
package com.tellanix.pixelrain.interfaces;

public interface INativeTools {
    void showShare(String message);
}
