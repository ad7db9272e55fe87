/*
 * Declares a concrete subclass of ExtendedSettingsBase that adds no members of its own.
 */
package lu

class ExtendedSettings : ExtendedSettingsBase()
