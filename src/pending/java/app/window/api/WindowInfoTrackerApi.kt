/*
 * Declares WindowInfoTrackerApi as a WindowInfoSource with no members of its own.
 */
package app.window.api

interface WindowInfoTrackerApi : WindowInfoSource
