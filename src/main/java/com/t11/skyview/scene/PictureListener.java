package com.t11.skyview.scene;

/**
 * A marker interface that declares no members.
 */
public interface PictureListener
{
}
