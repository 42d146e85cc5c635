// Stand-in for ShopGUIPlus' Callback: the answer of a data load.
package net.brcdev.shopgui.database;

public interface Callback {
    void onFailure(Object cause);

    void onSuccess(Object result);
}
