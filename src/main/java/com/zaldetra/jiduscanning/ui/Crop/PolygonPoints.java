package com.zaldetra.jiduscanning.ui.Crop;

/**
 * The corner points of one drag on the crop frame, as CameraIdentifyResultActivity's
 * allDraggedPointsStack holds them.
 */
public class PolygonPoints {
}
