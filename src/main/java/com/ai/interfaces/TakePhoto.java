/*
 * Callback interface with one no-argument method, selectPhoto, for implementers.
 */
package com.ai.interfaces;

public interface TakePhoto {

    public void selectPhoto();

}
