/*
 * Show and hide contract shared by the list filter panels.
 */
package com.telmedor.expandtabview;

public interface ViewBaseAction {
    
    public void show();
    
    public void hide();
}
