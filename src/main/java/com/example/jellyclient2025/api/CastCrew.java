package com.example.jellyclient2025.api;

/**
 * The cast and crew shown with an item; the player only keeps it for the screen.
 */
public final class CastCrew {
}
