/*
 * Page contract: a name for its asset, plus reload, clear and release hooks.
 */
package com.tellanix.pixelrain.actors.Panels;

public interface IPanel {

    String getPanelName();

    void reloadTable();

    void clear();

    void releasePanel();
}
