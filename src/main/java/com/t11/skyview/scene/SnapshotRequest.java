package com.t11.skyview.scene;

/**
 * Marker interface for objects that can be queued to receive a snapshot of the scene.
 */
public interface SnapshotRequest
{
}
