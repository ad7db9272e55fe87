package com.talvobex.speaking.utils;

/**
 * Holds no members, and being final it cannot be subclassed.
 */
public final class ReservedUtils {
}
